#!/bin/sh
# Android build step, run by Maven in generate-sources: javac can't read an .aar, so each AAR that
# Maven copied to target/aar is unzipped, its classes.jar goes into target/classes, and aapt makes R
# (for the app's packages and each AAR's own) and the resource package that Robolectric loads.
set -e
aars=target/aar-unpacked
rm -rf "$aars"
mkdir -p "$aars" target/classes target/generated-sources/r
res="-S src/main/res"
pkgs="com.dralelio.new_adspage:gifts.dralelio.new_adspage2"
for aar in target/aar/*.aar; do
    dir="$aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res="$res -S $dir/res"
        pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $res \
    -J target/generated-sources/r --extra-packages "$pkgs" -F target/vmplayer.ap_
