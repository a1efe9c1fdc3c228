package com.dralelio.new_adspage;

import gifts.dralelio.new_adspage2.API;

/**
 * Shows every editors' pick in a grid.
 */
public class ActivityEditorsPickMore extends ActivityAppsMore {
    /**
     * Reads "epicks" from the same answer that the hot apps screen reads.
     */
    public ActivityEditorsPickMore() {
        super(API.APIHOTFET, "epicks", "app_banner");
    }
}
