package com.dralelio.new_adspage;

import gifts.dralelio.new_adspage2.API;

/**
 * Shows every hot app in a grid.
 */
public class ActivityHotAppsMore extends ActivityAppsMore {
    /**
     * Reads "hot_apps" from the hotfeatured answer, using app_banner as the picture.
     */
    public ActivityHotAppsMore() {
        super(API.APIHOTFET, "hot_apps", "app_banner");
    }
}
