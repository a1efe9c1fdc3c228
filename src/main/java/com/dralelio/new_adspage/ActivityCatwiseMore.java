package com.dralelio.new_adspage;

import gifts.dralelio.new_adspage2.API;

/**
 * Shows the apps of the category named by the "category" extra in a grid.
 */
public class ActivityCatwiseMore extends ActivityAppsMore {
    /**
     * The category comes from the intent's "category" extra, which getapps posts.
     */
    public ActivityCatwiseMore() {
        super(API.APICATAPPS, "apps", "app_img");
    }
}
