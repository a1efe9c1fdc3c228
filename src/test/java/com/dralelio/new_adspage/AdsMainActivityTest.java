/*
 * Checks AdsMainActivity's own behaviour after a launcher start: the window, the tabs and pager,
 * Skip, Back, the privacy link and the exit screen. The Skip and Back tests run twice, first with
 * API.ADCONST true and then false, and expect the interstitial to be loaded only when it is true.
 * The interstitial is read by reflection from the private mInterstitialAd field.
 */
package com.dralelio.new_adspage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.gms.ads.InterstitialAd;

import gifts.dralelio.new_adspage2.API;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import valtalio.maxvid.vmplayer.ValtalioMedia_Const;

/** The main screen's own flows, each through AdsMainActivity started from the launcher intent. */
public class AdsMainActivityTest extends AppTestBase {

    @After
    public void restoreAds() {
        // ADCONST is static and shared by every test, so a value one test leaves behind would
        // carry into the next.
        API.ADCONST = ValtalioMedia_Const.isActive_adMob;
    }

    static InterstitialAd interstitial(AdsMainActivity activity) throws Exception {
        // getDeclaredField finds only fields declared on AdsMainActivity itself, not inherited
        // ones.
        Field field = AdsMainActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    @Test
    public void launcherOpensFullScreenWithoutTitleAndItsMenu() throws Exception {
        AdsMainActivity activity = launch();
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A null action bar means the screen has no title bar.
        assertNull(activity.getSupportActionBar());
        for (int id : new int[]{R.id.ad_inter_recycle_view, R.id.ll_skip, R.id.ll_privacypolicy, R.id.tl_3, R.id.vp_3}) {
            assertNotNull(activity.findViewById(id));
        }
        Menu menu = new RoboMenu(activity);
        // RoboMenu gives a real Menu without a toolbar, so the menu can be inflated and the
        // settings item checked directly.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void tabsAndPagerMoveTogether() throws Exception {
        AdsMainActivity activity = launch();
        CommonTabLayout tabs = activity.findViewById(R.id.tl_3);
        ViewPager pager = activity.findViewById(R.id.vp_3);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"FEATURED", "TOP", "CATEGORY"}[i], tabs.getTitleView(i).getText().toString());
        }
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // This waits until the pager has made the third page before the pager is moved back.
        page(activity, FragmentCatwiseApps.class);
        pager.setCurrentItem(1);
        // Moving the pager must move the tab as well.
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void skipMarksLocalAdsLoadedAndOpensTheHostScreen() throws Exception {
        for (boolean ads : new boolean[]{true, false}) {
            API.ADCONST = ads;
            AdsMainActivity activity = launch();
            SharedPreferences prefs = activity.getSharedPreferences("localadsprefs", 0);
            // Before Skip, the launch has already written no under localadsloaded.
            assertEquals("no", prefs.getString("localadsloaded", null));
            // The interstitial is expected to be loaded exactly when ADCONST is on.
            assertEquals(ads, interstitial(activity).isLoaded());
            activity.findViewById(R.id.ll_skip).performClick();
            // With an ad, it was shown and closed first.
            assertFalse(interstitial(activity).isLoaded());
            assertEquals("yes", prefs.getString("localadsloaded", null));
            Intent host = started();
            // Skip names the host's screen by package and class.
            assertEquals(new ComponentName(API.PACKAGE_NAME, API.CLASS_NAME), host.getComponent());
            // The start only succeeds if the manifest declares an activity that this intent
            // resolves to.
            assertNotNull(activity.getPackageManager().resolveActivity(host, 0));
        }
    }

    @Test
    public void backFinishesAndEndsOnTheExitScreen() throws Exception {
        for (boolean ads : new boolean[]{true, false}) {
            API.ADCONST = ads;
            AdsMainActivity activity = launch();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            Intent exit = started();
            assertEquals(AdExitActivity.class.getName(), exit.getComponent().getClassName());
            // CLEAR_TOP is checked through a mask because other flags may be set as well.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With an ad, a fresh one is requested once the shown one has closed.
            assertEquals(ads, interstitial(activity).isLoaded());
        }
    }

    @Test
    public void privacyLinkOpensThePolicyInABrowser() throws Exception {
        launch().findViewById(R.id.ll_privacypolicy).performClick();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(API.PRIVACY_POLICY, intent.getDataString());
    }

    @Test
    public void exitScreenButtonClosesIt() throws Exception {
        // The exit screen is opened on its own, without the main screen below it.
        Activity exit = open(new Intent(RuntimeEnvironment.getApplication(), AdExitActivity.class));
        exit.findViewById(R.id.btn_exit).performClick();
        assertTrue(exit.isFinishing());
    }
}
