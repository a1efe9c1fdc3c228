/*
 * Prints each screen as an indented tree of views and asserts nothing. start goes through the
 * pager's pages, then opens the first category and FEATURED's two more links and prints each
 * screen they start. show runs the looper for two seconds so answers can arrive, and print walks
 * down from the decor view, skipping hidden views and views with no width.
 */
package com.dralelio.new_adspage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import gifts.dralelio.new_adspage2.API;

import org.junit.Test;

/**
 * Starts the app under Robolectric against the stand-in back end and prints each tab's screen as
 * text: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        AdsMainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.vp_3);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            show(activity, ", tab " + pager.getAdapter().getPageTitle(page));
        }
        // Prints how many downloads the back end has counted for the host package since launch.
        System.out.println("==== downloads counted for " + API.PACKAGE_NAME + ": " + server.downloads(API.PACKAGE_NAME));
        // What the first category and FEATURED's two "more" links open.
        ((GridView) activity.findViewById(R.id.category_gridview)).performItemClick(null, 0, 0);
        // Robolectric only records a started activity, so the category screen is built by hand
        // from the recorded intent.
        Intent category = started();
        show(open(category), ", category " + category.getStringExtra("category"));
        pager.setCurrentItem(0, false);
        // One step lets the pager settle on FEATURED before its more links are clicked.
        step();
        activity.findViewById(R.id.more_hot2).performClick();
        show(open(started()), "");
        activity.findViewById(R.id.miss_more).performClick();
        show(open(started()), "");
    }

    /** Lets the back end answer, then prints the screen. */
    private static void show(Activity activity, String what) throws InterruptedException {
        // A fixed wait is used because no single sign shows that a screen has finished loading.
        long until = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < until) {
            step();
        }
        System.out.println("==== " + activity.getLocalClassName() + what);
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Zero width also drops views that were never laid out.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) {
            return;
        }
        // An id of zero or below, such as View.NO_ID, has no resource name to look up.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof ImageView ? (((ImageView) view).getDrawable() != null ? " [image]" : " [no image]") : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of the pager's pages, only the one on screen.
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    // A page whose left edge equals the pager's scroll offset is the one in view;
                    // the other pages lie beside it.
                    print(child, indent + "  ");
                }
            }
        }
    }
}
