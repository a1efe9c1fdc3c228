package com.dralelio.new_adspage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.WindowManager;

import org.junit.Test;

public class AdsMainActivityTest extends AppTestBase {

    @Test
    public void launcherOpensFullScreenWithoutTitle() throws Exception {
        AdsMainActivity activity = launch();
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNull(activity.getSupportActionBar());
        for (int id : new int[]{R.id.ad_inter_recycle_view, R.id.ll_skip, R.id.ll_privacypolicy, R.id.tl_3, R.id.vp_3}) {
            assertNotNull(activity.findViewById(id));
        }
    }
}
