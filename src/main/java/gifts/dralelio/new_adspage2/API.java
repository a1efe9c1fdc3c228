package gifts.dralelio.new_adspage2;

import valtalio.maxvid.vmplayer.ValtalioMedia_Const;

/**
 * Addresses of the ads back end and the host app's own names.
 */
public class API {
    // The ads back end; on this machine it is stubs/adserver/AdServer.java.
    public static final String BASE_URL = "http://localhost:8765/";

    /**
     * Together with CLASS_NAME, this names the component Skip starts, and the tests check that it
     * resolves.
     */
    public static final String PACKAGE_NAME = "valtalio.maxvid.vmplayer";
    // The host app's main screen, which Skip starts.
    public static final String CLASS_NAME = "valtalio.maxvid.vmplayer.MainActivity";
    /**
     * Not final, because tests overwrite it to force the ad and no-ad paths and then restore it.
     */
    public static boolean ADCONST = ValtalioMedia_Const.isActive_adMob;

    public static final String APIALLADS = BASE_URL + "allads";
    public static final String APIDOWNLOADCOUNT = BASE_URL + "downloadcount";
    public static final String APIHOTFET = BASE_URL + "hotfeatured";
    public static final String APIHBANNER = BASE_URL + "banner";
    public static final String APITOPAPPS = BASE_URL + "topapps";
    public static final String APICAT = BASE_URL + "categories";
    /**
     * Prefix for Cat_item's relative image name.
     */
    public static final String APICATPATH = BASE_URL + "img/";
    public static final String APICATAPPS = BASE_URL + "categoryapps";
    public static final String PRIVACY_POLICY = BASE_URL + "privacy";
}
