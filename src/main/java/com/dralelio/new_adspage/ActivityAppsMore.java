/*
 * Loads one JSON array from the ads back end into a grid and sends a tapped cell to a store page.
 * onCreate binds the grid, calls getapps only when AppUtil reports a network, and then sets the
 * click listener. On success getapps fills mlistitem and gives the grid a new Appcatwise_adapter
 * over it. Each subclass chooses the URL, the response key that holds the array and the key of
 * each entry's image. Tap positions index mlistitem directly, so the adapter must show the list in
 * its own order.
 */
package com.dralelio.new_adspage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import gifts.dralelio.new_adspage2.Adapter.Appcatwise_adapter;
import gifts.dralelio.new_adspage2.Model.App_catwise_item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A grid of every app in one list of the ads back end; a tap opens that app's store page. The
 * "category" extra, when given, is posted as the request's category.
 */
public abstract class ActivityAppsMore extends AppCompatActivity {
    /**
     * The request is posted to url; listKey names the array in the response; imageKey names each
     * entry's image field, for example app_banner for hot apps and app_img for a category.
     */
    private final String url, listKey, imageKey;
    GridView grid;
    /**
     * Only getapps's success handler adds to this list, and the click listener reads it by grid
     * position.
     */
    ArrayList<App_catwise_item> mlistitem = new ArrayList<>();

    ActivityAppsMore(String url, String listKey, String imageKey) {
        this.url = url;
        this.listKey = listKey;
        this.imageKey = imageKey;
    }

    private void gotoAppStore(String pack_name) {
        try {
            // The market: scheme needs an installed store app. If none handles it, the web address
            // is tried, and if that fails too the tap only logs.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack_name)));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + pack_name)));
            } catch (ActivityNotFoundException noBrowser) {
                noBrowser.printStackTrace();
            }
        }
    }

    public void getapps() {
        RequestParams params = new RequestParams();
        // When the extra is absent no field is added, so hot apps and editors' picks post an empty
        // form.
        String category = getIntent().getStringExtra("category");
        if (category != null) {
            params.add("category", category);
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A missing key or a wrong field type throws JSONException, which skips
                    // setAdapter and leaves the grid empty. Entries added before the bad one stay
                    // in mlistitem.
                    JSONArray mArray = response.getJSONArray(listKey);
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject mObject = mArray.getJSONObject(i);
                        App_catwise_item item = new App_catwise_item();
                        item.setApp_name(mObject.getString("app_name"));
                        item.setPackage_name(mObject.getString("package_name"));
                        item.setApp_img(mObject.getString(imageKey));
                        mlistitem.add(item);
                    }
                    // The adapter is set only after the whole array has been read, so the grid
                    // never shows part of an answer.
                    grid.setAdapter(new Appcatwise_adapter(ActivityAppsMore.this, mlistitem));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Toast.makeText(ActivityAppsMore.this, "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_more);
        grid = findViewById(R.id.more_gridview);
        // Without a network no request is sent and the grid gets no adapter, but the click
        // listener is still set.
        if (AppUtil.isNetworkAvailable(this)) {
            getapps();
        } else {
            Toast.makeText(this, "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoAppStore(mlistitem.get(position).getPackage_name());
            }
        });
    }
}
