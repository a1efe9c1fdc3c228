/*
 * Shows a page of promoted apps: four hot-app tiles, four editors'-pick tiles, one banner and two
 * links to fuller lists. onCreateView binds the views and wires the clicks. When a network is
 * available, it also starts two independent POST requests whose callbacks fill the tiles and the
 * banner. The hot-apps callback writes store package names into pn, slots 0 to 3 for hot apps and
 * 4 to 7 for picks, and loads each tile image; the banner callback sets banner_package, its texts
 * and its icon. Every tile or banner tap hands one of those package names to gotoAppStore, which
 * opens the store listing.
 */
package com.dralelio.new_adspage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import gifts.dralelio.new_adspage2.API;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHotApps extends Fragment {

    private Context mContext;
    /**
     * Package name per tile, filled by the hot-apps success callback and read by the tile click
     * listener with the same index. Slots stay null until a response sets them, and a slot that is
     * never set leaves its tile inert.
     */
    public String pn[] = new String[8];
    TextView epicktxt1, epicktxt2, epicktxt3, epicktxt4;
    TextView hottxt1, hottxt2, hottxt3, hottxt4;
    ImageView hotimg1, hotimg2, hotimg3, hotimg4;
    ImageView epickimg1, epickimg2, epickimg3, epickimg4;
    ImageView new_app_img;
    TextView more1, more2;
    LinearLayout ll_banner, hot1, hot2, hot3, hot4, epick1, epick2, epick3, epick4;
    /**
     * Starts as a fixed package set in onCreateView, so the banner opens something before or
     * without a banner response; getlocalbanner replaces it with the fetched package on success.
     */
    private String banner_package;
    private TextView banner_desc, banner_name;
    private ImageView banner_icon;
    /**
     * Tries the store app's market scheme first. If no activity handles it, it falls back to the
     * store's web page for the same package. The appname argument is not used. A tile tapped
     * before its package has been fetched has none and opens nothing.
     */
    private void gotoAppStore(String appname, String pack_name) {
        if (pack_name == null) {
            return;
        }
        try {
            // Uses the context stored in onCreateView; the click listeners that call this method
            // are registered only after that assignment.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pack_name)));

        } catch (ActivityNotFoundException e) {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + pack_name)));
            } catch (ActivityNotFoundException noBrowser) {
                noBrowser.printStackTrace();
            }
        }
    }

    /*<start> for fetching hot apps and editors pick apps*/
    public void gethot_fet() {
        // Sends an empty POST to the hot-apps endpoint; the body is read as a JSON object holding
        // two arrays, hot_apps and epicks, of at least four objects each.
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(API.APIHOTFET, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // The response can arrive after the fragment is detached, when getContext() is
                // null; returning here avoids loading images or showing a toast with no context.
                if (getContext() == null) {
                    return;
                }
                try {

                    // getJSONArray throws if either key is missing or is not an array, so then the
                    // rest of this body is skipped and no tile is filled.
                    JSONArray mArray = response.getJSONArray("hot_apps");
                    JSONArray eArray = response.getJSONArray("epicks");
                    String img, name;
                    if (eArray == null) {
                        Toast.makeText(getContext(), "Something went Wrong Failed to load some data..!", Toast.LENGTH_LONG).show();
                    }

                    /*<start>For hot apps*/
                    for (int i = 0; i < 1; i++) {

                        JSONObject mObject = mArray.getJSONObject(i);
                        pn[i] = mObject.getString("package_name");
                        name = mObject.getString("app_name");
                        img = mObject.getString("app_banner");
                        // Picasso fetches the image in the background and sets it on the view when
                        // it arrives, so this call returns before the image shows.
                        Picasso.with(getContext()).load(img).into(hotimg1);

                    }

                    for (int i = 1; i < 2; i++) {

                        JSONObject m2Object = mArray.getJSONObject(i);
                        pn[i] = m2Object.getString("package_name");
                        name = m2Object.getString("app_name");
                        img = m2Object.getString("app_banner");
                        Picasso.with(getContext()).load(img).into(hotimg2);
                    }

                    for (int i = 2; i < 3; i++) {

                        JSONObject m3Object = mArray.getJSONObject(i);
                        pn[i] = m3Object.getString("package_name");
                        name = m3Object.getString("app_name");
                        img = m3Object.getString("app_banner");
                        Picasso.with(getContext()).load(img).into(hotimg3);
                    }

                    for (int i = 3; i < 4; i++) {

                        JSONObject m4Object = mArray.getJSONObject(i);
                        pn[i] = m4Object.getString("package_name");
                        name = m4Object.getString("app_name");
                        img = m4Object.getString("app_banner");
                        Picasso.with(getContext()).load(img).into(hotimg4);
                    }
                    /*<end>For hot apps*/


                    /*<start>For Editors pick*/
                    for (int i = 0; i < 1; i++) {

                        JSONObject eObject = eArray.getJSONObject(i);
                        pn[4] = eObject.getString("package_name");
                        name = eObject.getString("app_name");
                        img = eObject.getString("app_banner");
                        Picasso.with(getContext()).load(img).into(epickimg1);
                    }

                    for (int i = 1; i < 2; i++) {

                        JSONObject e2Object = eArray.getJSONObject(i);
                        pn[5] = e2Object.getString("package_name");
                        name = e2Object.getString("app_name");
                        img = e2Object.getString("app_banner");
                        Picasso.with(getContext()).load(img).into(epickimg2);
                    }

                    for (int i = 2; i < 3; i++) {

                        JSONObject e3Object = eArray.getJSONObject(i);
                        pn[6] = e3Object.getString("package_name");
                        name = e3Object.getString("app_name");
                        img = e3Object.getString("app_banner");
                        Picasso.with(getContext()).load(img).into(epickimg3);
                    }

                    for (int i = 3; i < 4; i++) {

                        JSONObject e4Object = eArray.getJSONObject(i);
                        pn[7] = e4Object.getString("package_name");
                        name = e4Object.getString("app_name");
                        img = e4Object.getString("app_banner");
                        Picasso.with(getContext()).load(img).into(epickimg4);
                    }
                    /*<end>For Editors pick*/


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable error) {
                // Same detached-fragment guard as in onSuccess.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {

            }


        });
    }
    /*<end> for fetching hot apps and editors pick apps*/

    public void getlocalbanner() {
        // Sends an empty POST for the banner and uses only the first entry of its bannerads array.
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(API.APIHBANNER, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                if (getContext() == null) {
                    return;
                }
                try {

                    JSONArray mArray = response.getJSONArray("bannerads");
                    // An empty array makes getJSONObject(0) throw, so the banner keeps its default
                    // package and the layout's own text.
                    JSONObject mObj = mArray.getJSONObject(0);
                    String app_pkg = mObj.getString("app_package");
                    String app_name = mObj.getString("app_name");
                    String app_desc = mObj.getString("app_desc");
                    String app_icon = mObj.getString("app_icon");
                    // From here on, banner taps open the fetched package instead of the default.
                    banner_package = app_pkg;
                    banner_desc.setText(app_desc);
                    banner_name.setText(app_name);

                    Picasso.with(getContext()).load(app_icon).into(banner_icon);


                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {

            }


        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.frag_hot, container, false);
        banner_package = "photography.inc.maxplayer";
        new_app_img = v.findViewById(R.id.new_app_img);
        more1 = v.findViewById(R.id.more_hot2);
        more2 = v.findViewById(R.id.miss_more);
        hot1 = v.findViewById(R.id.imagehot1);
        hot2 = v.findViewById(R.id.imagehot2);
        hot3 = v.findViewById(R.id.imagehot3);
        hot4 = v.findViewById(R.id.imagehot4);
        epick1 = v.findViewById(R.id.imageepick1);
        epick2 = v.findViewById(R.id.imageepick2);
        epick3 = v.findViewById(R.id.imageepick3);
        epick4 = v.findViewById(R.id.imageepick4);
        ll_banner = v.findViewById(R.id.ll_banner);
        banner_desc = v.findViewById(R.id.banner_desc);
        banner_name = v.findViewById(R.id.banner_name);
        banner_icon = v.findViewById(R.id.banner_icon);

        /*Image views for Hot apps and Editors pick*/


        hotimg1 = v.findViewById(R.id.hotimg1);
        hotimg2 = v.findViewById(R.id.hotimg2);
        hotimg3 = v.findViewById(R.id.hotimg3);
        hotimg4 = v.findViewById(R.id.hotimg4);
        epickimg1 = v.findViewById(R.id.epickimg1);
        epickimg2 = v.findViewById(R.id.epickimg2);
        epickimg3 = v.findViewById(R.id.epickimg3);
        epickimg4 = v.findViewById(R.id.epickimg4);


        // Stored for gotoAppStore; it is assigned before any click listener below is registered,
        // so every tap sees it.
        mContext = getContext();

        /*<start> Image Loading for hot apps and editors*/

        if (AppUtil.isNetworkAvailable(getContext())) {
            gethot_fet();
            getlocalbanner();

        } else {
            Toast.makeText(getContext(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }

        /*<end> Image Loading for hot apps and editors*/

        more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ActivityHotAppsMore.class));
            }
        });
        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ActivityEditorsPickMore.class));
            }
        });
        // Each listener reads its pn slot at tap time, not at registration, so a tile starts
        // working once a response has filled its slot.
        hot1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoAppStore("", pn[0]);

            }
        });
        hot2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoAppStore("", pn[1]);

            }
        });
        hot3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoAppStore("", pn[2]);

            }
        });
        hot4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoAppStore("", pn[3]);

            }
        });
        epick1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoAppStore("", pn[4]);

            }
        });
        epick2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoAppStore("", pn[5]);

            }
        });
        epick3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoAppStore("", pn[6]);

            }
        });
        epick4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoAppStore("", pn[7]);

            }
        });
        // Before getlocalbanner succeeds, this opens the default package set above.
        ll_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAppStore("", banner_package);
            }
        });

        // The zoom animation repeats without end on the new-app image for as long as the view
        // lives.
        Animation mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom);
        mAnimation.setRepeatCount(Animation.INFINITE);

        new_app_img.startAnimation(mAnimation);


        return v;
    }



}
