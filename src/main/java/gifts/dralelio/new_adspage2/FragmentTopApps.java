/*
 * Fetches a list of top apps, shows them in a grid, and opens an app's store listing when its cell
 * is tapped. onCreateView binds the grid and captures the context, then calls gettopapps when a
 * network is available. The reply is parsed into Top_apps_item objects in mlistitem, and a new
 * Topapps_Adapter is set over that list. Each item's download count is shown as a rounded figure
 * derived from the reply's nod value scaled by a random factor. A tap reads mlistitem by position
 * and passes that item's package to gotoAppStore.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dralelio.new_adspage.AppUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import gifts.dralelio.new_adspage2.Adapter.Topapps_Adapter;
import gifts.dralelio.new_adspage2.Model.Top_apps_item;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTopApps extends Fragment{
    GridView grid;
    ArrayList<Top_apps_item> mlistitem = new ArrayList<>();
    private Context mContext;

    /**
     * Tries the market URI first, then the web address. If neither has a handler, the failure is
     * only logged.
     */
    private void gotoAppStore(String appName, String packageName) {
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

    public void gettopapps(){
        // The list is cleared when the request is sent, not when the reply arrives.
        mlistitem.clear();
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(API.APITOPAPPS, params ,new JsonHttpResponseHandler() {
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
                    // Every entry needs app_name, category, package_name, app_banner and nod. A
                    // missing key throws JSONException and the grid's adapter is not replaced,
                    // though items parsed before the bad entry remain in mlistitem.
                    JSONArray array= response.getJSONArray("top_apps");
                    for(int i=0; i< array.length();i++) {
                        JSONObject c = array.getJSONObject(i);
                        String app_name = c.getString("app_name");
                        String cat_name = c.getString("category");
                        String pn = c.getString("package_name");
                        String img = c.getString("app_banner");
                        String nod=c.getString("nod");
                        Top_apps_item item = new Top_apps_item();
                        item.setApp_name(app_name);
                        item.setCategory(cat_name);
                        item.setApp_img(img);
                        item.setPackage_name(pn);

                        //converting nod into str

                        String sum_m = "";
                        long main_no = 0, n=0, n1 = 0;
                        Random r = new Random();
                        // nextInt(20) returns 0 to 19, so n ends up between 130 and 149. For
                        // example, nod 10 with n 135 gives a product of 1350.
                        n=r.nextInt(20);
                        n=120+n+10;
                        // A nod that is not an integer throws NumberFormatException, which the
                        // catch below handles like a JSON error.
                        main_no=Long.parseLong(nod);
                        // Long multiply, so a large nod does not wrap past Integer.MAX_VALUE.
                        main_no=main_no*n;
                        sum_m=""+main_no;

                        //trimming the main_no down to its leading digit
                        int len = sum_m.length();
                        // For 1350: len=4, len2=3, and substring(1) gives "350", the digits after
                        // the first. For a nod of 0 there are none.
                        int len2 = len - 1;
                        String trimmed2=sum_m.substring(len-len2);
                        main_no=Long.parseLong(sum_m);
                        // Subtracting the trailing digits leaves the leading digit followed by
                        // zeros: 1350 - 350 = 1000. For a nod of 0 the product is 0 and len2 is 0,
                        // so there are no trailing digits and n1 is set to 0 without parsing.
                        n1=len2 == 0 ? 0 : Long.parseLong(trimmed2);
                        main_no=main_no-n1;
                        String formatted="%0"+len+"d";
                        // The format width is len, so the result keeps the digit count of the
                        // product: %04d on 1000 gives 1000, which is then shown as 1000+.
                        sum_m=String.format(formatted,main_no);


                        item.setNum_downloads(sum_m+"+");
                        mlistitem.add(item);

                    }
                    // A new adapter is built only after every entry has parsed.
                    Topapps_Adapter adapter = new Topapps_Adapter(getActivity(),mlistitem);
                    grid.setAdapter(adapter);
                }
                catch (JSONException | NumberFormatException e){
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

@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.gift_frag_topapps, container, false);
        grid=rootView.findViewById(R.id.gridview);
        mContext = getContext();
        // Without a network nothing is fetched, and the grid stays empty.
        if (AppUtil.isNetworkAvailable(getContext())) {
            gettopapps();
        } else {
            Toast.makeText(getContext(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The package is read from mlistitem at the tapped position. The adapter shows
                    // this same list, so the positions line up.
                    String packageName = mlistitem.get(position).getPackage_name();
                    String appName = mlistitem.get(position).getApp_name();
                    gotoAppStore(appName, packageName);
            }
        });
        return rootView;
    }

}
