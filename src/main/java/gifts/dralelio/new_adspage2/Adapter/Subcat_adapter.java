/*
 * Shows Subcat_item subcategories in a grid the same way categories are shown. It reuses the
 * gift_cat_item layout and the API.APICATPATH prefix; only the getter differs, reading getSc_img
 * for each position.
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
import gifts.dralelio.new_adspage2.Model.Subcat_item;
import gifts.dralelio.new_adspage2.R;
import gifts.dralelio.new_adspage2.Utils.ViewFindUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Subcat_adapter extends BaseAdapter
{

	Context ctx;
	ArrayList<Subcat_item> mListItem;
	private static LayoutInflater inflater = null;

	public Subcat_adapter(Context ct, ArrayList<Subcat_item> mListItem)
	{
		// Caches the LayoutInflater
		ctx = ct;
		
		// The list is held by reference rather than copied, so getCount reports the caller's list
		// size at the moment of each call.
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

		
		view = inflater.inflate(R.layout.gift_cat_item, null);

		ImageView iv_grid=ViewFindUtils.find(view, R.id.iv);
		
		// position must lie in 0..getCount()-1. For example, position 3 with a 3-item list makes
		// get throw IndexOutOfBoundsException.
		Picasso.with(ctx).load(API.APICATPATH+mListItem.get(position).getSc_img()).into(iv_grid);
		
		

		return view;
	}

}
