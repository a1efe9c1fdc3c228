/*
 * Shows a promotion screen for other apps, with a three-page tab pager, a 4-column grid of
 * advertised apps fetched from the ads endpoint, and an interstitial ad that is shown before
 * leaving. onCreate sets up the interstitial, the skip and privacy buttons, the tabs and the grid,
 * and on first run it posts a download count on a background task. The field adsmob records which
 * action showed the interstitial: 1 for back and 2 for skip. When the ad closes, onAdClosed reads
 * it to continue to AdExitActivity or to launch the host component named by API.PACKAGE_NAME and
 * API.CLASS_NAME. The "localadsloaded" preference is reset to "no" on every creation and set to
 * "yes" on each skip path before the host is launched.
 */
package com.dralelio.new_adspage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import gifts.dralelio.new_adspage2.API;
import gifts.dralelio.new_adspage2.Entity.TabEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsMainActivity extends AppCompatActivity {

    /**
     * Filled by load1stpageads and getAdDataExit, and backs the grid adapter; a click position in
     * the grid indexes straight into this list.
     */
    ArrayList<AdData> arrAdDataExit = new ArrayList<>();
    ArrayList<AdData> arrAdData = new ArrayList<>();
    RecyclerView ad_exit_recycle_view;
    ViewPager vp_3;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private static String INSTALL_PREF = "install_pref_infius";
    private Context mContext;
    private CommonTabLayout mTabLayout;
    /**
     * Starts at 0; back press sets it to 1 and the skip button sets it to 2, and onAdClosed
     * branches on it to pick where to go after the interstitial.
     */
    int adsmob;
    /**
     * Written from the "success" field of the getAdDataExit response; only the value 1 lets that
     * method parse the data array.
     */
    int success = 0;
    /**
     * Holds the raw response body of the last download-counter POST.
     */
    String result = "";

    ListView listView;
    View mDecorView;
    ImageView new_app_img;
    private String[] mTitles_3 = {"FEATURED", "TOP", "CATEGORY"};
    private Activity activity;
    private InterstitialAd mInterstitialAd;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    /**
     * Only its size is read, as the pager's page count of 3; the pages themselves are new
     * instances created in SectionsPagerAdapter.getItem.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Gets one entry per title in mTitles_3, in the same order as the pager positions 0 to 2, so a
     * tab index and a page index mean the same page.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_CODE_READ = 2;
    /**
     * Inflates frag_hot for every instance; newInstance stores the section number in the arguments
     * bundle under ARG_SECTION_NUMBER.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.frag_hot, container, false);
            return rootView;
        }
    }

    // Returns whether the app was started before, and marks it as started.
    private boolean checkNewInstall() {
        // Stored in a private preferences file named after API.PACKAGE_NAME; the first call reads
        // false and writes true, so only the very first call returns false.
        SharedPreferences installPrefs = getApplicationContext().getSharedPreferences(API.PACKAGE_NAME, Context.MODE_PRIVATE);
        boolean installed = installPrefs.getBoolean(INSTALL_PREF, false);
        if (!installed) {
            // commit() writes synchronously, so the flag is on disk before the method returns.
            installPrefs.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return installed;
    }

    //Ads calls

    private void getAdDataExit() {
        // Blocking HTTP POST on the calling thread, so it has to run off the main thread, where
        // Android refuses network I/O.
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(API.APIALLADS);
        try {
            List<NameValuePair> nameValuePair = new ArrayList<>(3);
            nameValuePair.add(new BasicNameValuePair("packagename", API.PACKAGE_NAME));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            HttpResponse response = httpclient.execute(httppost);
            String responseBody = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + responseBody);
            JSONObject object = new JSONObject(responseBody);
            this.success = object.getInt("success");
            // Any other success value leaves the list untouched; network and JSON errors are
            // swallowed, so a partial parse keeps the items added before the error.
            if (this.success == 1) {
                JSONArray array_data = object.getJSONArray("data");
                for (int i = 0; i < array_data.length(); i++) {
                    JSONObject subJsonObj = array_data.getJSONObject(i);
                    String app_name = subJsonObj.getString("app_name");
                    String packageName = subJsonObj.getString("package_name");
                    String iconurl = subJsonObj.getString("app_icon");
                    AdData libData = new AdData();
                    libData.setApp_name(app_name);
                    libData.setPackage_name(packageName);
                    libData.setApp_icon(iconurl);
                    arrAdDataExit.add(libData);
                    // Points the static AdData list at this same list object, so both names see
                    // later additions.
                    AdData.setArrAdDataExit(arrAdDataExit);
                }
            }
        } catch (ClientProtocolException ex) {
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Tries the store app's market URI first, then the web details page for the same package; if
     * neither can be handled, the stack trace is printed and nothing opens.
     */
    private void gotoAppStore(String searchString, String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException noBrowser) {
                noBrowser.printStackTrace();
            }
        }
    }

    /**
     * Fills a 4-column vertical grid from the same endpoint as
     * getAdDataExit. Items are appended to arrAdDataExit, so calling this again repeats entries.
     */
    private void load1stpageads() {
        this.ad_exit_recycle_view = findViewById(R.id.ad_inter_recycle_view);
        this.ad_exit_recycle_view.setHasFixedSize(true);
        this.ad_exit_recycle_view.setLayoutFrozen(true);
        // Four spans per row, so for example 10 apps fill three rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        this.ad_exit_recycle_view.setLayoutManager(layoutManager);
        RequestParams params = new RequestParams();
        params.add("packagename", API.PACKAGE_NAME);

        AsyncHttpClient client = new AsyncHttpClient();
        // Asynchronous request: loopj delivers the callbacks on the thread that created the
        // handler, here the UI thread, so the views can be set inside onSuccess.
        client.post(API.APIALLADS, params, new JsonHttpResponseHandler() {
            public void onStart() {
                super.onStart();
            }

            public void onFinish() {
                super.onFinish();
            }

            // Unlike getAdDataExit, the "success" field is not checked; a missing "data" array or
            // field throws JSONException, which is logged, and the grid then gets no adapter.
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONArray array_data = response.getJSONArray("data");
                    Log.e("data==", array_data.toString());
                    for (int i = 0; i < array_data.length(); i++) {
                        JSONObject subJsonObj = array_data.getJSONObject(i);

                        String app_name = subJsonObj.getString("app_name");
                        String packageName = subJsonObj.getString("package_name");

                        String iconurl = subJsonObj.getString("app_icon");

                        AdData libData = new AdData();
                        libData.setApp_name(app_name);
                        libData.setPackage_name(packageName);
                        libData.setApp_icon(iconurl);
                        arrAdDataExit.add(libData);
                    }
                    // The adapter keeps a reference to arrAdDataExit rather than a copy of it, so
                    // list positions and grid positions stay aligned for the click handler below.
                    AdViewAdapter adViewAdapter = new AdViewAdapter(AdsMainActivity.this.mContext, AdsMainActivity.this.arrAdDataExit);
                    AdsMainActivity.this.ad_exit_recycle_view.setAdapter(adViewAdapter);
                    ItemClickSupport.addTo(AdsMainActivity.this.ad_exit_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // The app name is passed as the search argument and the package name
                            // builds the store link.
                            AdsMainActivity.this.gotoAppStore(AdsMainActivity.this.arrAdDataExit.get(position).getApp_name(), AdsMainActivity.this.arrAdDataExit.get(position).getPackage_name());
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // On failure the grid is left without an adapter and only a long toast is shown.
                Toast.makeText(AdsMainActivity.this, "Something went Wrong " + "Failed to load data..!", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void requestNewInterstitial() {
        // Each call builds a new request and starts a load; isLoaded() turns true only once it
        // finishes, which is why back and skip check it before show().
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        this.mInterstitialAd.loadAd(adRequest);
    }

    private void tl_3() {
        // Links the pager and the tab bar both ways: a tab tap moves the pager, and a swipe
        // updates the selected tab. mTabEntities must already be filled, as onCreate does before
        // calling this.
        this.vp_3.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        this.mTabLayout.setTabData(this.mTabEntities);
        this.mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) {
                AdsMainActivity.this.vp_3.setCurrentItem(position);
            }

            public void onTabReselect(int position) {
            }
        });
        this.vp_3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                AdsMainActivity.this.mTabLayout.setCurrentTab(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        this.vp_3.setCurrentItem(0);
    }

    /**
     * Blocking POST that only reports the install to API.APIDOWNLOADCOUNT; it runs inside
     * UpdateDownloadCounter.doInBackground, and network errors are ignored.
     */
    private void updateDownloadCounter() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(API.APIDOWNLOADCOUNT);
        try {
            List<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("packagename", API.PACKAGE_NAME));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            HttpResponse response = httpclient.execute(httppost);
            this.result = EntityUtils.toString(response.getEntity());
            Log.i("updateDownloadCounter: ", "" + API.PACKAGE_NAME);
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }


    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first; the ad or the exit screen is then
        // started on top of the finishing task.
        super.onBackPressed();
        adsmob = 1;

        // When API.ADCONST is false, no ad unit is set and no load is requested, so isLoaded()
        // stays false and the exit screen is opened directly.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent exitIntent = new Intent(this, AdExitActivity.class);
            // An AdExitActivity already on the stack is brought forward and the activities above
            // it are cleared.
            exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(exitIntent);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_main);

        mContext = this;
        activity = this;
        // Created even when ads are off, so the isLoaded() calls in onBackPressed and the skip
        // handler always have an object to use.
        mInterstitialAd = new InterstitialAd(this);
        if (API.ADCONST) {
            this.mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            this.mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdClosed() {
                    // Back-press path: it opens the exit screen and preloads the next interstitial
                    // for later use.
                    if (AdsMainActivity.this.adsmob == 1) {
                        Intent exitIntent = new Intent(AdsMainActivity.this, AdExitActivity.class);
                        exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AdsMainActivity.this.startActivity(exitIntent);
                        AdsMainActivity.this.requestNewInterstitial();
                    }
                    // Skip path: it repeats the no-ad skip branch, marking local ads as loaded and
                    // then launching the host component.
                    if (AdsMainActivity.this.adsmob == 2) {
                        SharedPreferences.Editor admobLoaded = AdsMainActivity.this.getSharedPreferences("localadsprefs", Context.MODE_PRIVATE).edit();
                        admobLoaded.putString("localadsloaded", "yes");
                        admobLoaded.commit();
                        Intent mainIntent = new Intent();
                        // Explicit component built from the host package and class constants in
                        // API, so only that activity is launched.
                        mainIntent.setComponent(new ComponentName(API.PACKAGE_NAME, API.CLASS_NAME));
                        AdsMainActivity.this.startActivity(mainIntent);
                        AdsMainActivity.this.overridePendingTransition(R.anim.stay, R.anim.slide_down);
                    }
                }
            });
            requestNewInterstitial();
        }


        SharedPreferences.Editor admobLoaded = getSharedPreferences("localadsprefs", Context.MODE_PRIVATE).edit();
        // Reset to "no" on every creation; only the two skip paths set it back to "yes".
        admobLoaded.putString("localadsloaded", "no");
        admobLoaded.commit();
        findViewById(R.id.ll_skip).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdsMainActivity.this.adsmob = 2;
                // The ad is shown if it is ready; otherwise the work onAdClosed would do for
                // adsmob 2 is done here right away.
                if (AdsMainActivity.this.mInterstitialAd.isLoaded()) {
                    AdsMainActivity.this.mInterstitialAd.show();
                } else {
                    SharedPreferences.Editor admobLoaded = AdsMainActivity.this.getSharedPreferences("localadsprefs", Context.MODE_PRIVATE).edit();
                    admobLoaded.putString("localadsloaded", "yes");
                    admobLoaded.commit();
                    Intent mainIntent = new Intent();
                    mainIntent.setComponent(new ComponentName(API.PACKAGE_NAME, API.CLASS_NAME));
                    AdsMainActivity.this.startActivity(mainIntent);
                    AdsMainActivity.this.overridePendingTransition(R.anim.stay, R.anim.slide_down);
                }
            }
        });

        findViewById(R.id.ll_privacypolicy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse(API.PRIVACY_POLICY);
                AdsMainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

        RelativeLayout rl_ad1 = findViewById(R.id.rl_ad1);
        RelativeLayout rl_ad2 = findViewById(R.id.rl_ad2);
        new_app_img = findViewById(R.id.img1);
        vp_3 = findViewById(R.id.vp_3);
        mTabLayout = findViewById(R.id.tl_3);
        for (String title : mTitles_3) {
            mTabEntities.add(new TabEntity(title));
        }
        // Three entries give getCount() a value of 3, matching the three titles and the three
        // getItem cases.
        mFragments.add(new FragmentHotApps());
        mFragments.add(new FragmentTopApps());
        mFragments.add(new FragmentCatwiseApps());
        tl_3();

        // checkNewInstall() returns false only on the first run, so the download counter is posted
        // once per install.
        if (!checkNewInstall()) {
            new UpdateDownloadCounter().execute();
        }
        // Started last, after the views are set up; its result arrives asynchronously and fills
        // the grid later.
        load1stpageads();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FragmentPagerAdapter keeps each created page in the FragmentManager by position, so getItem
     * builds a page the first time its position is needed.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions 0, 1 and 2 map to the featured, top and category pages in mTitles_3 order;
            // any other position returns null, and getCount() stops at 3.
            switch (position) {
                case 0:
                    fragment = new FragmentHotApps();
                    break;
                case 1:
                    fragment = new FragmentTopApps();
                    break;
                case 2:
                    fragment = new FragmentCatwiseApps();
                    break;
            }
            return fragment;
        }

        public int getCount() {
            return AdsMainActivity.this.mFragments.size();
        }

        public CharSequence getPageTitle(int position) {
            // Indexes the title array directly, so a position must be below its length of 3.
            return AdsMainActivity.this.mTitles_3[position];
        }
    }

    /**
     * Holder for one advertised app, with name, package and icon URL all defaulting to the empty
     * string; the static lists are shared by every instance and the whole process.
     */
    public static class AdData {
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataInterstitial = new ArrayList<>();
        String app_icon = "";
        String app_name = "";
        String package_name = "";

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }

        public String getApp_name() {
            return this.app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return this.package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return this.app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }

    /**
     * Binds each AdData to an adview_listitem row; with the no-argument constructor the list stays
     * empty and the grid shows nothing.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        int layoutResourceId;
        Context context;
        ArrayList<AdData> data = new ArrayList<>();

        public AdViewAdapter() {

        }

        public AdViewAdapter(Context context, ArrayList<AdData> data) {
            this.data = data;
            this.context = context;
        }

        public int getItemCount() {
            return this.data.size();
        }

        public void onBindViewHolder(AdViewHolderView holder, int position) {
            AdData item = this.data.get(position);
            // Picasso fetches the icon from its URL in the background and sets it into the row's
            // ImageView once it loads.
            Picasso.with(AdsMainActivity.this.mContext).load(item.getApp_icon()).into(holder.appicon);
            holder.appname.setText(item.getApp_name());
            // setTextSize(float) uses scaled pixels, so the name is 12sp.
            holder.appname.setTextSize(12.0f);
        }

        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent, false);
            return new AdViewHolderView(itemView);
        }
    }

    /**
     * Runs updateDownloadCounter on a background thread; the pre- and post-execute hooks only call
     * their super methods.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... unused) {
            AdsMainActivity.this.updateDownloadCounter();
            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }
    }

}
