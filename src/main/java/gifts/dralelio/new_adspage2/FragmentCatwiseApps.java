/*
 * Fetches a list of categories from a remote endpoint, shows them in a grid, and opens a
 * per-category screen when a cell is tapped. onCreateView inflates the layout and binds the grid,
 * then calls getcategories if a network is available. The asynchronous reply is parsed entry by
 * entry into Cat_item objects in mlistitem, and a new Cat_Adapter over that list is set on the
 * grid. The click listener reads mlistitem by position, so it relies on the grid showing that same
 * list.
 */
package gifts.dralelio.new_adspage2;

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

import com.dralelio.new_adspage.ActivityCatwiseMore;
import com.dralelio.new_adspage.AppUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import gifts.dralelio.new_adspage2.Adapter.Cat_Adapter;
import gifts.dralelio.new_adspage2.Model.Cat_item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCatwiseApps extends Fragment {
    GridView grid;
    /**
     * Shared by the adapter and the click handler. It is cleared at the start of each fetch and
     * filled only in the success callback.
     */
    ArrayList<Cat_item> mlistitem = new ArrayList<>();
    int pos;

    /**
     * Posts an empty parameter set to the category endpoint. The list is cleared when the request
     * is sent, not when the reply arrives.
     */
    public void getcategories(){
        mlistitem.clear();
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(API.APICAT, params ,new JsonHttpResponseHandler() {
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
                    // A missing "category_details" key or entry field throws JSONException. The
                    // grid then keeps its previous adapter, or none at all, and a toast says so.
                    JSONArray array= response.getJSONArray("category_details");
                    for(int i=0; i< array.length();i++) {
                        JSONObject c = array.getJSONObject(i);
                        String cat_id = c.getString("cat_id");
                        String cat_name = c.getString("cat_name");
                        String cat_img = c.getString("cat_img");
                        Cat_item item = new Cat_item();
                        item.setCat_id(cat_id);
                        item.setCat_name(cat_name);
                        item.setCat_img(cat_img);
                        mlistitem.add(item);
                    }
                    // A fresh adapter is built over the filled list on every successful reply,
                    // rather than notifying an existing one.
                    Cat_Adapter adapter = new Cat_Adapter(getActivity(),mlistitem);
                    grid.setAdapter(adapter);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                if (getContext() == null) {
                    // As in onSuccess, a detached fragment gets no toast.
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
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.gift_frag_category_apps, container, false);
        grid=rootView.findViewById(R.id.category_gridview);
        // Without a network no request is made, so the grid stays empty and a tap has no item to
        // open.
        if (AppUtil.isNetworkAvailable(getContext())) {
            getcategories();
        } else {
            Toast.makeText(getContext(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes mlistitem directly, which matches the grid because the
                    // adapter was built over this list. Only the category name is passed on, under
                    // the extra key "category".
                    String cat = mlistitem.get(position).getCat_name();
                    Intent i = new Intent(getContext(), ActivityCatwiseMore.class);
                    i.putExtra("category", cat);
                    startActivity(i);
            }
        });
        return rootView;
    }
}
