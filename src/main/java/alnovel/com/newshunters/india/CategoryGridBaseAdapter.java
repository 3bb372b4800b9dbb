/*
 * Supplies a fixed grid of twelve image tiles, one per language category, and decides what a tap
 * on a tile does. getView reuses a tile through its ViewHolder tag, then binds the drawable and
 * click listener for that position. A tap counts the rows in TablePapers. With fewer than five it
 * starts FetchDataFromParseAsyncTask for that position; otherwise, if the network is up, it opens
 * HomeActivity with the position and the matching name from languages_array.
 */
package alnovel.com.newshunters.india;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import alnovel.com.newshunters.india.SQLite.TablePapers;
import alnovel.com.newshunters.india.Utility.AnalyticsApp;
import alnovel.com.newshunters.india.Utility.MyNetorkUtility;

public class CategoryGridBaseAdapter extends BaseAdapter {
	Context context;

	public CategoryGridBaseAdapter(Context c) {
		context = c;
	}

	@Override
	public int getCount() {
		// The positions 0 to 11 match those handled in setCorrespondingImage. The position is also
		// an index into languages_array on tap, so that array needs at least this many entries.
		return 12;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		LayoutInflater infalate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only the newly inflated branch fills this holder and stores it as the tag; a recycled
		// tile replaces it with the one saved earlier.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			
			convertView = infalate.inflate(R.layout.grid_view_row, null, false);

			holder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
         
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Bound on every call, so a recycled tile takes this position's image and listener.
		setClickListner(holder,holder.iv_image,position);
		setCorrespondingImage(holder.iv_image,position);
		// Must stay after setClickListner, which leaves the tile disabled; without this line every
		// tile would ignore taps.
		holder.iv_image.setEnabled(true);

		return convertView;
	}
	public static class ViewHolder {
		public ImageView iv_image;
		public TextView tv_title;
	}
	private void setClickListner(ViewHolder holder, ImageView iv_image,
			final int position) {
		holder.iv_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The query has no filter, so the count covers every row in TablePapers. Below
				// five rows a tap starts a fetch instead of navigating, and the cursor is closed
				// on both branches.
				Cursor c=context.getContentResolver().query(TablePapers.CONTENT_URI, null, null, null, null);
				Log.i("DB COUNT", "DB COUNT:"+c.getCount());
				
				if(c.getCount()<5){
					c.close();
					FetchDataFromParseAsyncTask fetch=new FetchDataFromParseAsyncTask(context,position);
					fetch.execute();
				}else{
					c.close();
					MyNetorkUtility network=MyNetorkUtility.newInstance(context);
					if(network.isConnected()){
						String[] s = context
								.getResources()
								.getStringArray(R.array.languages_array);
						String categoryName = s[position];
						// The cast requires the adapter to be built with an Activity context, as
						// DashBoardActivity does.
						AnalyticsApp
								.trackScreen(((Activity)context), "HomePage/selected :"+categoryName);
						
						Intent i = new Intent(context,
								HomeActivity.class);
						// Move to HomeActivity
						Bundle bd = new Bundle();
						// HomeActivity reads lang_pos to choose its rows: 0 selects favourite
						// papers, and any other position, e.g. 3, selects papers whose category id
						// is 3.
						bd.putInt("lang_pos", position);
						bd.putString("lang_name", categoryName);
						i.putExtras(bd);
						context.startActivity(i);
					}else{
						// With no connection nothing is opened; the user only sees this toast.
						Toast.makeText(context, "Network error, Please check your internet connection.", Toast.LENGTH_LONG).show();
					}
			
				}
			}
		});
		holder.iv_image.setEnabled(false);
	}
	
	/**
	 * Maps each position to one selector drawable, e.g. 3 to english_selector; a position outside
	 * 0 to 11 leaves the image as it was.
	 */
	private void setCorrespondingImage(ImageView iv_image,int position) {
		if(position==0){
			iv_image.setImageResource(R.drawable.fav_selector);

		}else if(position==1){
			iv_image.setImageResource(R.drawable.malayalam_selector);

		
		}else if(position==2){
			iv_image.setImageResource(R.drawable.hindi_selector);

		}else if(position==3){
			iv_image.setImageResource(R.drawable.english_selector);

		
		}else if(position==4){
			iv_image.setImageResource(R.drawable.tamil_selector);

		
		}else if(position==5){
			iv_image.setImageResource(R.drawable.marati_selector);

		
		}else if(position==6){
			iv_image.setImageResource(R.drawable.kannada_selector);

		}else if(position==7){
			iv_image.setImageResource(R.drawable.telugu_selector);

		
		}else if(position==8){
			iv_image.setImageResource(R.drawable.gujarati_selector);

		}else if(position==9){
			iv_image.setImageResource(R.drawable.punjabi_selector);

		}else if(position==10){
			iv_image.setImageResource(R.drawable.bangla_selector);

		
		}else if(position==11){
			iv_image.setImageResource(R.drawable.urdu_selector);

		}
		
	}
}
