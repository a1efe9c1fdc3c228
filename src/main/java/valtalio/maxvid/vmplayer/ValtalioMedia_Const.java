package valtalio.maxvid.vmplayer;

public class ValtalioMedia_Const {
    // Enables or disables AdMob ads
    public static boolean isActive_adMob = true;

}
