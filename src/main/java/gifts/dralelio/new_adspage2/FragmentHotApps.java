/*
 * Builds a promotional page with four hot apps, four picks and one banner ad, each of which opens
 * that app's store listing when tapped. onCreateView binds every view and seeds banner_package
 * with a default. When a network is available it fires two independent requests, gethot_fet and
 * getlocalbanner, whose callbacks fill the images, the texts and the shared package fields. The
 * click listeners read those fields at tap time, so they see whatever the callbacks have stored by
 * then. The pn array links the hot/picks reply to the eight tiles.
 */
package gifts.dralelio.new_adspage2;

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

import com.dralelio.new_adspage.ActivityEditorsPickMore;
import com.dralelio.new_adspage.ActivityHotAppsMore;
import com.dralelio.new_adspage.AppUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHotApps extends Fragment {

    ImageView new_app_img;
    TextView more1,more2;
    ImageView hotimg1,hotimg2,hotimg3,hotimg4;
    TextView hottxt1,hottxt2,hottxt3,hottxt4;
    ImageView epickimg1,epickimg2,epickimg3,epickimg4;
    TextView epicktxt1,epicktxt2,epicktxt3,epicktxt4;
    LinearLayout hot1,hot2,hot3,hot4;
    LinearLayout epick1,epick2,epick3,epick4;
    private LinearLayout ll_banner;
    private TextView banner_name, banner_desc;
    private ImageView banner_icon;
    /**
     * Package opened by a banner tap. It starts as the default set in onCreateView and is replaced
     * once getlocalbanner reads a reply.
     */
    private String banner_package;
    /**
     * Captured in onCreateView and used by gotoAppStore to start the store intents.
     */
    private Context mContext;

    /**
     * Package names for the eight tiles in tile order: indexes 0 to 3 come from hot_apps and 4 to
     * 7 from epicks. An entry stays null until gethot_fet fills it.
     */
    public String pn[] = new String[8];

    /**
     * Tries the store app's market URI first. If no activity handles it, it retries with the
     * store's web address over http, and if that has no handler either, the exception is only
     * logged. A null package returns at once, so a tap on a tile whose slot is still empty does
     * nothing.
     */
    private void gotoAppStore(String appName, String packageName) {
        if (packageName == null) {
            return;
        }
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName) ));
        } catch (ActivityNotFoundException anfe) {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName) ));
            } catch (ActivityNotFoundException noBrowser) {
                noBrowser.printStackTrace();
            }
        }
    }
    //hot feteaured :

    public void gethot_fet(){
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // Posts with no parameters to the hot/featured endpoint. The reply must hold both a
        // hot_apps and an epicks array, each with at least four entries.
        client.post(API.APIHOTFET, params ,new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // called when response HTTP status is "200 OK"
                if (getContext() == null) {
                    // A fragment detached before the reply arrives leaves the views untouched.
                    return;
                }
                try{
                    // Both arrays are read before any tile is filled, so a missing key throws here
                    // and no image is loaded at all.
                    JSONArray array= response.getJSONArray("hot_apps");
                    JSONArray array2= response.getJSONArray("epicks");
                    if(array2==null){
                        Toast.makeText(getContext(), "Something went Wrong Failed to load some data..!", Toast.LENGTH_LONG).show();
                    }
                    // Entries are read by the fixed indexes 0 to 3. If an array has fewer than
                    // four, getJSONObject throws JSONException; tiles already filled stay as they
                    // are and the later pn slots stay null. Every entry must also carry
                    // package_name, app_name and app_banner, because getString throws on a missing
                    // key.
                    JSONObject c = array.getJSONObject(0);
                    // pn is written before the image load, so the tile opens its listing even
                    // while the banner image is still downloading.
                    pn[0] = c.getString("package_name");
                    c.getString("app_name");
                    String banner = c.getString("app_banner");
                    // Picasso fetches the image asynchronously and sets it into the view when it
                    // arrives.
                    Picasso.with(getContext()).load(banner).into(hotimg1);

                    JSONObject c1 = array.getJSONObject(1);
                    pn[1] = c1.getString("package_name");
                    c1.getString("app_name");
                    String b = c1.getString("app_banner");
                    Picasso.with(getContext()).load(b).into(hotimg2);

                    JSONObject c2 = array.getJSONObject(2);
                    pn[2] = c2.getString("package_name");
                    c2.getString("app_name");
                    String b1 = c2.getString("app_banner");
                    Picasso.with(getContext()).load(b1).into(hotimg3);

                    JSONObject c3 = array.getJSONObject(3);
                    pn[3] = c3.getString("package_name");
                    c3.getString("app_name");
                    String b3 = c3.getString("app_banner");
                    Picasso.with(getContext()).load(b3).into(hotimg4);

                    // The pick tiles continue the same pn array from slot 4.
                    JSONObject c4 = array2.getJSONObject(0);
                    pn[4] = c4.getString("package_name");
                    c4.getString("app_name");
                    String b4 = c4.getString("app_banner");
                    Picasso.with(getContext()).load(b4).into(epickimg1);

                    JSONObject c5 = array2.getJSONObject(1);
                    pn[5] = c5.getString("package_name");
                    c5.getString("app_name");
                    String b5 = c5.getString("app_banner");
                    Picasso.with(getContext()).load(b5).into(epickimg2);

                    JSONObject c6 = array2.getJSONObject(2);
                    pn[6] = c6.getString("package_name");
                    c6.getString("app_name");
                    String b6 = c6.getString("app_banner");
                    Picasso.with(getContext()).load(b6).into(epickimg3);

                    JSONObject c7 = array2.getJSONObject(3);
                    pn[7] = c7.getString("package_name");
                    c7.getString("app_name");
                    String b7 = c7.getString("app_banner");
                    Picasso.with(getContext()).load(b7).into(epickimg4);




                }
                catch (JSONException e){
                    // Parse errors are only logged. Unlike a failed request, they show no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {

                // called when request is finished

            }
        });
    }

    public void getlocalbanner(){
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // Fetches the single banner ad from the banner endpoint. Only the first entry of bannerads
        // is used.
        client.post(API.APIHBANNER, params ,new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // called when response HTTP status is "200 OK"
                if (getContext() == null) {
                    return;
                }
                try{
                    JSONArray array= response.getJSONArray("bannerads");
                    // An empty bannerads array throws JSONException here, and the banner keeps its
                    // default package and layout content.
                    JSONObject c = array.getJSONObject(0);
                    // banner_package is set before the other fields are read. If a later key is
                    // missing, the tap target has already changed, while the name, description and
                    // icon keep their layout values.
                    banner_package = c.getString("app_package");
                    String app_name = c.getString("app_name");
                    String app_desc = c.getString("app_desc");
                    String app_icon = c.getString("app_icon");


                    banner_desc.setText(app_desc);
                    banner_name.setText(app_name);
                    Picasso.with(getContext()).load(app_icon).into(banner_icon);

                   }
                catch (JSONException e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                if (getContext() == null) {
                    return;
                }
                // A failed banner request leaves the default package as the tap target.
                Toast.makeText(getContext(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {

                // called when request is finished

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.gift_frag_hot, container, false);

        // Default banner target, used until getlocalbanner replaces it, and kept if that request
        // fails.
        banner_package="photography.inc.maxplayer";
        new_app_img = rootView.findViewById(R.id.new_app_img);
        more1=rootView.findViewById(R.id.more_hot2);
        more2=rootView.findViewById(R.id.miss_more);
        hot1=rootView.findViewById(R.id.imagehot1);
        hot2=rootView.findViewById(R.id.imagehot2);
        hot3=rootView.findViewById(R.id.imagehot3);
        hot4=rootView.findViewById(R.id.imagehot4);
        epick1=rootView.findViewById(R.id.imageepick1);
        epick2=rootView.findViewById(R.id.imageepick2);
        epick3=rootView.findViewById(R.id.imageepick3);
        epick4=rootView.findViewById(R.id.imageepick4);
        ll_banner=rootView.findViewById(R.id.ll_banner);
        banner_desc=rootView.findViewById(R.id.banner_desc);
        banner_name=rootView.findViewById(R.id.banner_name);
        banner_icon=rootView.findViewById(R.id.banner_icon);


        hotimg1=rootView.findViewById(R.id.hotimg1);
        hotimg2=rootView.findViewById(R.id.hotimg2);
        hotimg3=rootView.findViewById(R.id.hotimg3);
        hotimg4=rootView.findViewById(R.id.hotimg4);

        epickimg1=rootView.findViewById(R.id.epickimg1);
        epickimg2=rootView.findViewById(R.id.epickimg2);
        epickimg3=rootView.findViewById(R.id.epickimg3);
        epickimg4=rootView.findViewById(R.id.epickimg4);


        // Must be set before any tap can reach gotoAppStore, which uses it to start activities.
        mContext = getContext();

        // The two requests run independently and may complete in either order. Each one fills only
        // its own views and fields.
        if (AppUtil.isNetworkAvailable(getContext())) {
            gethot_fet();
            getlocalbanner();
        } else {
            Toast.makeText(getContext(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }
        //more click listenet :
        more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the full hot apps screen; no data is passed along.
                Intent more1click = new Intent(getContext(), ActivityHotAppsMore.class);
                startActivity(more1click);
            }
        });
        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent more2click = new Intent(getContext(), ActivityEditorsPickMore.class);
                startActivity(more2click);
            }
        });
        hot1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping before gethot_fet succeeds passes a null package, which gotoAppStore
                    // ignores.
                    gotoAppStore("",pn[0]);
                }
        });
        // Each hot tile reads its pn slot at tap time, not when the listener is registered.
        hot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAppStore("",pn[1]);
            }
        });
        hot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAppStore("",pn[2]);
            }
        });
        hot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAppStore("",pn[3]);
            }
        });

        // Pick tiles map to pn slots 4 to 7, matching the order in which gethot_fet fills them.
        epick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAppStore("",pn[4]);
            }
        });
        epick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAppStore("",pn[5]);
            }
        });
        epick3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAppStore("",pn[6]);
            }
        });
        epick4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAppStore("",pn[7]);
            }
        });

        //local resource banner click
        ll_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens whichever package is current at tap time: the default until getlocalbanner
                // replaces it.
                gotoAppStore("",banner_package);
            }
        });

        // animation in the hot banner
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.zoom);
        // The zoom animation repeats without end on new_app_img and is independent of either
        // request.
        animation.setRepeatCount(Animation.INFINITE);
        new_app_img.startAnimation(animation);


        return rootView;
    }
}
