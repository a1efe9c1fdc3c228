/*
 * Binds a list of App_catwise_item records to grid cells. getCount sizes the grid from the list.
 * getView inflates gift_appcatwise_item for a position and has Picasso load that item's image
 * location, used exactly as given, into the cell's image view.
 */
package gifts.dralelio.new_adspage2.Adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gifts.dralelio.new_adspage2.Model.App_catwise_item;
import gifts.dralelio.new_adspage2.R;
import gifts.dralelio.new_adspage2.Utils.ViewFindUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Appcatwise_adapter extends BaseAdapter
{

	Context ctx;
	ArrayList<App_catwise_item> mListItem;
	/**
	 * Static, so every instance of this adapter shares it, and each constructor call replaces it
	 * with the newest context's inflater.
	 */
	private static LayoutInflater inflater = null;

	public Appcatwise_adapter(Context ct, ArrayList<App_catwise_item> mListItem)
	{
		// Caches the LayoutInflater
		ctx = ct;
		
		this.mListItem = mListItem;
		 inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListItem.size();
	}

	// Grid item position
	@Override
	public Object getItem(int position) {
		return position;
	}

	// Grid item position
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("NewApi")
	@TargetApi(10)
	@Override
	public View getView(int position, View vw, ViewGroup parent)
	{
		View view;

		
		// A fresh view is inflated on every call and the recycled vw is ignored, so each position
		// repeats the lookups and the image load.
		view = inflater.inflate(R.layout.gift_appcatwise_item, null);
		
		
		
		

		TextView te_appname=ViewFindUtils.find(view, R.id.appcatwise_txt);
		ImageView ima_img=ViewFindUtils.find(view, R.id.appcatwise_img);
		
		Picasso.with(ctx).load(mListItem.get(position).getApp_img()).into(ima_img);
		
		

		return view;
	}

}
