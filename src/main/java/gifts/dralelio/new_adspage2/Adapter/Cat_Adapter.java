/*
 * Feeds a grid of Cat_item categories. getCount follows the list size, and getView inflates
 * gift_cat_item and loads API.APICATPATH joined with the item's image name into the iv image view
 * through Picasso.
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

import com.squareup.picasso.Picasso;

import gifts.dralelio.new_adspage2.API;
import gifts.dralelio.new_adspage2.Model.Cat_item;
import gifts.dralelio.new_adspage2.R;
import gifts.dralelio.new_adspage2.Utils.ViewFindUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Cat_Adapter extends BaseAdapter
{

	Context ctx;
	ArrayList<Cat_item> mListItem;
	/**
	 * This static field is shared across instances, and the adapter built most recently sets it.
	 */
	private static LayoutInflater inflater = null;

	public Cat_Adapter(Context ct, ArrayList<Cat_item> mListItem)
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
		// Returns the position itself as a boxed Integer, not the Cat_item at that index.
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

		
		view = inflater.inflate(R.layout.gift_cat_item, null);

		ImageView iv_grid=ViewFindUtils.find(view, R.id.iv);
		
		// This is plain string joining, so a null image name appends the text null to the prefix.
		Picasso.with(ctx).load(API.APICATPATH+mListItem.get(position).getCat_img()).into(iv_grid);
		

		return view;
	}

}
