/*
 * Drives the main screen and the list screens and compares what they show with rows read through
 * apps(). Columns are used by index: 0 package name, 1 app name, 2 category, 3 download count, 4
 * the lists an app is in, 5 description. Each test launches a screen and uses await for the
 * adapter or text that shows an answer was handled. It then taps and reads the intent that was
 * started. Tests that need other answers call serve, which answers 500 wherever the given function
 * returns null.
 */
package com.dralelio.new_adspage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import gifts.dralelio.new_adspage2.API;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The screens that load from the ads back end, checked against its data file. */
public class AdsBackEndTest extends AppTestBase {

    /**
     * started() takes the next recorded start, so each call checks exactly one tap. Only the
     * market: address passes, so a start of the web address fails the check.
     */
    static void assertOpensStorePage(String pkg) {
        assertEquals("market://details?id=" + pkg, started().getDataString());
    }

    /**
     * A fixed 1000 by 4000 pixel size lets the RecyclerView lay out and attach its children;
     * unmeasured, it has none to count or click.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
    }

    @Test
    public void otherAppsGridListsEveryOtherAppAndOpensItsStorePage() throws Exception {
        // The host package itself is left out of the other-apps grid.
        List<String[]> others = apps(app -> !app[0].equals(API.PACKAGE_NAME));
        RecyclerView grid = launch().findViewById(R.id.ad_inter_recycle_view);
        await(() -> grid.getAdapter() != null);
        layOut(grid);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The tall layout makes every cell a child, so the number of children must equal the
        // number of apps.
        assertEquals(others.size(), grid.getChildCount());
        for (int i = 0; i < others.size(); i++) {
            assertEquals(others.get(i)[1], ((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText().toString());
        }
        // The click reaches the listener that ItemClickSupport set on attach. The data must hold
        // at least six other apps.
        grid.getChildAt(5).performClick();
        assertOpensStorePage(others.get(5)[0]);
    }

    @Test
    public void onlyTheFirstStartCountsADownload() throws Exception {
        launch();
        // The first launch's single download is counted before the second launch starts.
        await(() -> server.downloads(API.PACKAGE_NAME) == 1);
        RecyclerView grid = launch().findViewById(R.id.ad_inter_recycle_view);
        await(() -> grid.getAdapter() != null);
        // The half-second wait gives any second count request time to reach the server before the
        // count is checked.
        Thread.sleep(500);
        assertEquals(1, server.downloads(API.PACKAGE_NAME));
    }

    @Test
    public void featuredTilesBannerAndMoreLinksOpenTheirTargets() throws Exception {
        FragmentHotApps page = page(launch(), FragmentHotApps.class);
        View view = page.getView();
        TextView name = view.findViewById(R.id.banner_name);
        // The page is ready once the eighth pn entry and the banner name are both set.
        await(() -> page.pn[7] != null && name.length() > 0);
        List<String[]> hot = apps(app -> app[4].contains("hot"));
        List<String[]> picks = apps(app -> app[4].contains("pick"));
        // Tiles follow the order of the data file: the i-th hot tile and the i-th pick tile open
        // the i-th matching rows.
        for (int i = 0; i < 4; i++) {
            view.findViewById(new int[]{R.id.imagehot1, R.id.imagehot2, R.id.imagehot3, R.id.imagehot4}[i]).performClick();
            assertOpensStorePage(hot.get(i)[0]);
            view.findViewById(new int[]{R.id.imageepick1, R.id.imageepick2, R.id.imageepick3, R.id.imageepick4}[i]).performClick();
            assertOpensStorePage(picks.get(i)[0]);
        }
        String[] banner = apps(app -> app[4].contains("banner")).get(0);
        assertEquals(banner[1], name.getText().toString());
        assertEquals(banner[5], ((TextView) view.findViewById(R.id.banner_desc)).getText().toString());
        view.findViewById(R.id.ll_banner).performClick();
        assertOpensStorePage(banner[0]);
        // The more links start list screens, not store pages.
        view.findViewById(R.id.more_hot2).performClick();
        assertEquals(ActivityHotAppsMore.class.getName(), started().getComponent().getClassName());
        view.findViewById(R.id.miss_more).performClick();
        assertEquals(ActivityEditorsPickMore.class.getName(), started().getComponent().getClassName());
    }

    static String figure(GridView grid, int position) {
        // getView with a null convertView builds a new cell, so any position's figure can be read
        // without laying out the grid.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.topapptext)).getText().toString();
    }

    @Test
    public void topListsMostDownloadedFirstWithLeadingDigitFigures() throws Exception {
        FragmentTopApps page = page(launch(), FragmentTopApps.class);
        GridView grid = page.getView().findViewById(R.id.gridview);
        await(() -> grid.getAdapter() != null);
        List<String[]> top = apps(app -> true);
        // Rows are sorted by column 3 as a number, highest first. List.sort is stable, so equal
        // counts keep their file order.
        top.sort(Comparator.comparingInt((String[] app) -> Integer.parseInt(app[3])).reversed());
        assertEquals(top.stream().map(app -> app[0]).collect(Collectors.toList()),
                page.mlistitem.stream().map(item -> item.getPackage_name()).collect(Collectors.toList()));
        for (int i = 0; i < top.size(); i++) {
            String figure = figure(grid, i);
            // A figure is one nonzero digit, any number of zeros, then a plus sign, for example
            // 5000+.
            assertTrue(figure, figure.matches("[1-9]0*\\+"));
            long shown = Long.parseLong(figure.substring(0, figure.length() - 1));
            long downloads = Long.parseLong(top.get(i)[3]);
            int digit = figure.charAt(0) - '0';
            // The count times 130 to 149, cut to its leading digit.
            assertTrue(figure, shown <= downloads * 149 && downloads * 130 < (digit + 1) * (shown / digit));
        }
        // performItemClick calls the grid's item listener with position 3 directly, without a
        // laid-out child.
        grid.performItemClick(null, 3, 3);
        assertOpensStorePage(top.get(3)[0]);
    }

    @Test
    public void categoryShowsEachCategoryAndOpensItsApps() throws Exception {
        AdsMainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.vp_3)).setCurrentItem(2, false);
        // The category page is looked up only after the pager has moved to it, because the pager
        // has not made that page before then.
        FragmentCatwiseApps page = page(activity, FragmentCatwiseApps.class);
        GridView grid = page.getView().findViewById(R.id.category_gridview);
        await(() -> grid.getAdapter() != null);
        // distinct keeps the order in which categories first appear, which the grid must match;
        // tapping position 1 must carry the second category.
        List<String> categories = apps(app -> true).stream().map(app -> app[2]).distinct().collect(Collectors.toList());
        assertEquals(categories.size(), grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent intent = started();
        assertEquals(ActivityCatwiseMore.class.getName(), intent.getComponent().getClassName());
        assertEquals(categories.get(1), intent.getStringExtra("category"));
    }

    /** Opens a list screen as the app does, checks that it lists exactly these apps, and taps one. */
    static void assertListsAndOpens(Intent intent, List<String[]> expected) throws Exception {
        // open runs setup, so onCreate has already sent the request by the time the grid is looked
        // up.
        ActivityAppsMore screen = (ActivityAppsMore) open(intent);
        GridView grid = screen.findViewById(R.id.more_gridview);
        await(() -> grid.getAdapter() != null);
        assertEquals(expected.stream().map(app -> app[0]).collect(Collectors.toList()),
                screen.mlistitem.stream().map(item -> item.getPackage_name()).collect(Collectors.toList()));
        assertEquals(expected.size(), grid.getAdapter().getCount());
        // Tapping the last cell needs every row in place, and the screen picks the store address
        // from mlistitem at that position.
        grid.performItemClick(null, expected.size() - 1, 0);
        assertOpensStorePage(expected.get(expected.size() - 1)[0]);
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void moreHotAppsListsEveryHotApp() throws Exception {
        assertListsAndOpens(intent(ActivityHotAppsMore.class), apps(app -> app[4].contains("hot")));
    }

    @Test
    public void moreEditorsPicksListsEveryPick() throws Exception {
        assertListsAndOpens(intent(ActivityEditorsPickMore.class), apps(app -> app[4].contains("pick")));
    }

    @Test
    public void categoryAppsListsOnlyThatCategory() throws Exception {
        // The extra is posted as the category, and only rows whose column 2 is Music are expected
        // back.
        assertListsAndOpens(intent(ActivityCatwiseMore.class).putExtra("category", "Music"), apps(app -> app[2].equals("Music")));
    }

    @Test
    public void errorAnswersToastThatLoadingFailed() throws Exception {
        // Every path answers 500 from here on, so every request from the main screen fails.
        serve(path -> null);
        launch();
        // The other-apps grid, the hot apps, the banner and the top apps.
        await(() -> ShadowToast.shownToastCount() == 4);
        // The server is swapped back on the same port. A fifth toast then shows that a category
        // the back end does not know also ends in the failure message.
        fake.stop(0);
        startBackEnd();
        open(intent(ActivityCatwiseMore.class).putExtra("category", "Unknown"));
        await(() -> ShadowToast.shownToastCount() == 5);
        assertEquals("Something went Wrong Failed to load data..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
        // setup runs the activity through resume, and the pages are taken while it is still alive.
        ActivityController<AdsMainActivity> controller = Robolectric.buildActivity(AdsMainActivity.class).setup();
        FragmentHotApps hot = page(controller.get(), FragmentHotApps.class);
        FragmentTopApps top = page(controller.get(), FragmentTopApps.class);
        ((ViewPager) controller.get().findViewById(R.id.vp_3)).setCurrentItem(2, false);
        FragmentCatwiseApps category = page(controller.get(), FragmentCatwiseApps.class);
        // After destroy the pages have no views, and any answer to their requests must be ignored.
        controller.pause().stop().destroy();
        Runnable ask = () -> {
            hot.gethot_fet();
            hot.getlocalbanner();
            top.gettopapps();
            category.getcategories();
        };
        // The first round gets normal answers and the second gets only 500s; neither round may
        // show a toast.
        ask.run();
        settle();
        serve(path -> null);
        ask.run();
        settle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * Builds a top_apps answer with one entry per count. The count also goes into the name and the
     * package, so each entry is different.
     */
    static String topApps(String... counts) {
        return Arrays.stream(counts).map(count -> "{\"app_name\":\"App " + count + "\",\"category\":\"Video\",\"package_name\":\"app.n"
                + count + "\",\"app_banner\":\"" + API.BASE_URL + "img/app.png\",\"nod\":\"" + count + "\"}")
                .collect(Collectors.joining(",", "{\"top_apps\":[", "]}"));
    }

    @Test
    public void topFiguresHoldForHugeAndZeroCountsAndABadCountCrashesNothing() throws Exception {
        // The AtomicReference lets the test change what the serve function returns between
        // requests.
        AtomicReference<String> answer = new AtomicReference<>(topApps("20000000", "0"));
        serve(path -> path.equals("/topapps") ? answer.get() : null);
        FragmentTopApps page = page(launch(), FragmentTopApps.class);
        GridView grid = page.getView().findViewById(R.id.gridview);
        await(() -> grid.getAdapter() != null);
        // 20000000 times 130 to 149 is past the int range.
        assertEquals("2000000000+", figure(grid, 0));
        // A count of zero shows as 0+, which the leading-digit pattern in the other test would not
        // accept.
        assertEquals("0+", figure(grid, 1));
        // A count that is not a number is asked for again, and afterwards mlistitem is expected to
        // be empty with nothing thrown.
        answer.set(topApps("12k"));
        page.gettopapps();
        settle();
        assertTrue(page.mlistitem.isEmpty());
    }

    @Test
    public void withoutNetworkPagesToastAndSendNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both network types set to null, the pages find no network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        AdsMainActivity activity = launch();
        FragmentHotApps hot = page(activity, FragmentHotApps.class);
        FragmentTopApps top = page(activity, FragmentTopApps.class);
        RecyclerView grid = activity.findViewById(R.id.ad_inter_recycle_view);
        // The other-apps grid getting its adapter marks that start-up is over.
        await(() -> grid.getAdapter() != null);
        // FEATURED and TOP, the pages that exist so far.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Internet not Available..!!", ShadowToast.getTextOfLatestToast());
        // No hot entry and an empty top list show that those pages sent nothing.
        assertNull(hot.pn[0]);
        assertTrue(top.mlistitem.isEmpty());
    }
}
