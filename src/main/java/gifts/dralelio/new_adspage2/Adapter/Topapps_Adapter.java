/*
 * Fills a top-apps grid from Top_apps_item records. Each getView inflates gift_grid_top_apps,
 * writes the download count as text and loads the app image with Picasso. It also sets a rating
 * picture drawn at random from im_rate, not taken from the item's data.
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

import gifts.dralelio.new_adspage2.Model.Top_apps_item;
import gifts.dralelio.new_adspage2.R;
import gifts.dralelio.new_adspage2.Utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("NewApi")
public class Topapps_Adapter extends BaseAdapter
{

	Context ctx;
	ArrayList<Top_apps_item> mListItem;
	private static LayoutInflater inflater = null;
	
	/**
	 * Holds three rating drawables. The index drawn in getView must stay below this length, and
	 * nextInt(3) keeps it to 0, 1 or 2.
	 */
	int im_rate[]={R.drawable.ic_four_star,R.drawable.ic_fh_star,R.drawable.ic_five_star,};

	public Topapps_Adapter(Context ct, ArrayList<Top_apps_item> mListItem)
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

		
		view = inflater.inflate(R.layout.gift_grid_top_apps, null);
		
		
		
		// A new Random on each call means one position can show a different rating whenever its
		// view is rebuilt, for example after scrolling away and back.
		Random rand = new Random();

		// Picks one of the rating images at random
		int randomNum = rand.nextInt(3);

		

		TextView te_download=ViewFindUtils.find(view, R.id.topapptext);
		ImageView ima_img=ViewFindUtils.find(view, R.id.gridtopimage);
		ImageView ima_rating=ViewFindUtils.find(view, R.id.iv_rating);
		
		ima_rating.setImageResource(im_rate[randomNum]);
		
		// getNum_downloads is a String, so the text overload of setText runs and the value appears
		// as stored.
		te_download.setText(mListItem.get(position).getNum_downloads());
		Picasso.with(ctx).load(mListItem.get(position).getApp_img()).into(ima_img);
		
		

		return view;
	}

}
