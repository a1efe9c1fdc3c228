/*
 * Shows a grid of app categories loaded from API.APICAT, and tapping one opens ActivityCatwiseMore
 * with that category's name. onCreateView starts the fetch only when a network is available;
 * otherwise it shows a toast and leaves the grid empty. The response handler fills mlistitem and
 * builds the adapter from it, and the click listener reads the same list by position, so grid
 * order and list order stay the same.
 */
package com.dralelio.new_adspage;

import android.content.Intent;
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
import gifts.dralelio.new_adspage2.Adapter.Cat_Adapter;
import gifts.dralelio.new_adspage2.Model.Cat_item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCatwiseApps extends Fragment {
    GridView grid;
    int pos;
    ArrayList<Cat_item> mlistitem = new ArrayList<>();

    /**
     * Clears the list before each request so a recreated view does not add the categories twice;
     * the POST is sent with no parameters.
     */
    public void getcategories() {
        mlistitem.clear();
        RequestParams params = new RequestParams();

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(API.APICAT, params, new JsonHttpResponseHandler() {
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // getActivity() and getContext() are null if the fragment has been detached
                // before the async response arrives.
                if (getContext() == null) {
                    return;
                }
                try {
                    // A missing "category_details" array or a missing field throws JSONException,
                    // which is logged and shown as the failure toast.
                    JSONArray array_data = response.getJSONArray("category_details");
                    for (int i = 0; i < array_data.length(); i++) {
                        JSONObject subJsonObj = array_data.getJSONObject(i);

                        String cat_id = subJsonObj.getString("cat_id");
                        String cat_name = subJsonObj.getString("cat_name");
                        String cat_img = subJsonObj.getString("cat_img");

                        Cat_item libData = new Cat_item();
                        libData.setCat_id(cat_id);
                        libData.setCat_name(cat_name);
                        libData.setCat_img(cat_img);
                        mlistitem.add(libData);
                    }
                    // The adapter is set once, after the loop, so the grid appears with all
                    // categories parsed from this response.
                    Cat_Adapter cadapter = new Cat_Adapter(getActivity(), mlistitem);
                    grid.setAdapter(cadapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went Wrong " + "Failed to load data..!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went Wrong " + "Failed to load data..!", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_category_apps, container, false);
        grid = rootView.findViewById(R.id.category_gridview);

        // The listener below is attached either way; with no connection the list stays empty and
        // there is nothing to tap.
        if (AppUtil.isNetworkAvailable(getContext()))
        {
            getcategories();
        }
        else
        {
            Toast.makeText(getContext(),"Internet not Available..!!",Toast.LENGTH_LONG).show();
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

             @Override
             public void onItemClick(AdapterView<?>parent, View view, int position, long id)
             {
                 // The category name, not cat_id, is passed in the "category" extra, and the
                 // position indexes mlistitem directly.
                 String category = mlistitem.get(position).getCat_name();
                 Intent intent = new Intent(getContext(), ActivityCatwiseMore.class);
                 intent.putExtra("category", category);
                 startActivity(intent);

             }
        });
      return rootView;
    }

}
