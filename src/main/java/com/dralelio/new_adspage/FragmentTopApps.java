/*
 * Loads a list of top apps from a POST endpoint, turns each JSON entry into a Top_apps_item and
 * shows the list in a grid through Topapps_Adapter. Before display, each download count is scaled
 * by a random factor and cut to its leading digit followed by zeros. mlistitem is the one list
 * shared by the adapter and the click listener, so a grid position indexes it directly. A tap
 * opens that app's store page, falling back to the web page when no store app handles the market
 * link.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import gifts.dralelio.new_adspage2.API;
import gifts.dralelio.new_adspage2.Adapter.Topapps_Adapter;
import gifts.dralelio.new_adspage2.Model.Top_apps_item;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTopApps  extends Fragment {

    GridView grid;
    /**
     * Backs both the adapter and the item click handler; a grid position indexes it directly.
     */
    ArrayList<Top_apps_item> mlistitem = new ArrayList<Top_apps_item>();
    private Context mContext;

    /**
     * Tries the market scheme first and falls back to the web store page if no activity handles
     * it; appname is not used.
     */
    private void gotoAppStore(String appname, String pack_name) {
        try {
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

    public void gettopapps() {
        // Cleared before the request so a repeated call does not append a second copy of the list.
        mlistitem.clear();
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(API.APITOPAPPS, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // The response can arrive after the fragment is detached, when getContext() is
                // null, so the grid is left untouched then.
                if (getContext() == null) {
                    return;
                }
                try {

                    JSONArray mArray = response.getJSONArray("top_apps");

                    // All keys are required per item. A missing key or a count that is not a
                    // number throws, and the catch skips the adapter, so nothing is shown, not even
                    // items parsed earlier.
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject mObject = mArray.getJSONObject(i);
                        String app_name = mObject.getString("app_name");
                        String app_category = mObject.getString("category");
                        String app_package_name = mObject.getString("package_name");
                        String app_icon = mObject.getString("app_banner");
                        String app_dnum = mObject.getString("nod");
                        Top_apps_item mitem = new Top_apps_item();
                        mitem.setApp_name(app_name);
                        mitem.setCategory(app_category);
                        mitem.setApp_img(app_icon);
                        mitem.setPackage_name(app_package_name);
                        // Scale the count by a random factor, then drop all but the leading digit
                        Random ran = new Random();
                        // The multiplier is drawn from 130 to 149, so the shown figure changes
                        // between loads. A long holds counts times 149 past the int range.
                        int trending = ran.nextInt(20) + 130;
                        String num = "" + Long.parseLong(app_dnum) * trending;
                        int slen = num.length();
                        // This drops the first digit, leaving the remaining digits. For example,
                        // "1234" times 140 gives 172760, so slen is 6 and partial is "72760". A
                        // count of 0 leaves no remaining digits.
                        String partial = num.substring(slen - (slen - 1));
                        // Continuing the example, tonum is 72760, so fnum is 172760 minus 72760,
                        // or 100000, and the item shows "100000+". For a count of 0, num is "0",
                        // partial is empty, tonum and fnum are 0, and the item shows "0+".
                        long tonum = partial.isEmpty() ? 0 : Long.parseLong(partial);
                        long allnumber = Long.parseLong(num);
                        long fnum = allnumber - tonum;
                        String finalnum = String.format("%0" + slen + "d", fnum);
                        mitem.setNum_downloads(finalnum + "+");
                        mlistitem.add(mitem);

                    }
                    // Built only after every item parses, from the same list object that
                    // onItemClick reads.
                    Topapps_Adapter adapter = new Topapps_Adapter(getActivity(), mlistitem);
                    grid.setAdapter(adapter);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();

                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable error) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_topapps, container, false);
        grid = v.findViewById(R.id.gridview);

        // Stored for gotoAppStore before the item listener below can fire.
        mContext = getContext();

        if (AppUtil.isNetworkAvailable(getContext())) {
            // The request is made only when a network is found; otherwise the grid gets no adapter
            // and stays empty.
            gettopapps();

        } else {
            Toast.makeText(getContext(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }
        // Reads the clicked item from mlistitem at the same position the adapter shows it.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pkg = mlistitem.get(position).getPackage_name();
                String app_name = mlistitem.get(position).getApp_name();
                gotoAppStore(app_name, pkg);
            }
        });
        return v;
    }
}
