/*
 * Binds a list of paper entries to rows that show the name, a logo loaded from its URL and a
 * favourite icon. Tapping the icon flips the entry's favourite flag, inserts or deletes the
 * matching FAV row, writes the flag to PAPER_LIST through the content resolver and refreshes the
 * list. When the language field is 0 the tapped entry is also removed, and the static HomeActivity
 * views switch to an empty-state image once the list is empty. Tapping the row opens
 * NewsListActivity for that paper's feed, but only when the network is connected and the feed URL
 * is non-empty.
 */
package alnovel.com.newshunters.india;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivia.imageloader.CareImageLoader;

import java.util.ArrayList;

import alnovel.com.newshunters.india.SQLite.TableFavourites;
import alnovel.com.newshunters.india.SQLite.TablePapers;
import alnovel.com.newshunters.india.Utility.MyNetorkUtility;
import alnovel.com.newshunters.india.news.NewsListActivity;

public class PapersListBaseAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load drawables, reach the content resolver and start activities.
     */
    Context context;
    /**
     * With 0, toggling a favourite removes the row from this list; any other value keeps it.
     */
    int language = 0;
    ArrayList<PapersListitems> items = new ArrayList<PapersListitems>();
    /**
     * One loader serves every row of this adapter.
     */
    CareImageLoader imageLoader;

    public PapersListBaseAdapter(Context c, ArrayList<PapersListitems> items, int language) {
        this.context = c;
        this.items = items;
        this.language = language;
        imageLoader = new CareImageLoader(context);
        imageLoader.setCacheImage(R.drawable.default_logo);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }


    /**
     * Uses the ViewHolder pattern: findViewById runs only when a row is first inflated, and
     * recycled rows reuse the holder stored in their tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflator.inflate(R.layout.papers_list_row, null);
            holder = new ViewHolder();
            holder.tv_paperName = (TextView) convertView.findViewById(R.id.tv_paperName);
            holder.iv_paper_logo = (ImageView) convertView.findViewById(R.id.iv_paperLogo);
            holder.iv_fav = (ImageView) convertView.findViewById(R.id.iv_fav);
            holder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            // A TextView only scrolls a marquee ellipsis while it is selected, so this enables
            // scrolling for long names if the layout asks for it.
            holder.tv_paperName.setSelected(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the value 1 shows the selected icon; 0 or any other value shows the unselected one.
        int fav_status = items.get(position).getFavourite();
        Log.i("hello", "FAV:" + fav_status);
        if (fav_status == 1) {
            holder.iv_fav.setImageResource (R.drawable.fav_selected_selector);
        } else {
            holder.iv_fav.setImageResource (R.drawable.fav_un_selected_selector);
        }

        // Set on every bind so that a recycled row does not keep the logo of the paper it showed
        // before.
        imageLoader.DisplayImageFromUrl(items.get(position).getIcon(), holder.iv_paper_logo);
        holder.tv_paperName.setText(items.get(position).getPaperName().toString());
        // Listeners are attached on every bind so they capture this row's current position, not
        // the position the recycled view was first built for.
        setListners(holder,position);
        return convertView;
    }

    private void setListners(final ViewHolder holder,final int position) {
        holder.iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int paperId=items.get(position).getPaper_id();
                int fav_status = items.get(position).getFavourite();
                items.get(position).getPosition();
                // startTransition(500) animates from the first layer to the second over 500 ms,
                // and reverseTransition(500) plays it back.
                TransitionDrawable trans = (TransitionDrawable) context.getResources().getDrawable(R.drawable.favourite_transition);

                // Example: a status of 0 inserts a FAV row for this paper and becomes 1; a status
                // of 1 deletes its FAV rows and becomes 0; any other value changes no FAV row and
                // is written back unchanged.
                if (fav_status == 0) {
                    trans.startTransition(500);
                    fav_status = 1;

                    ContentValues cv = new ContentValues();
                    cv.put(TableFavourites.FAV_PAPER_ID, paperId);
                    context.getContentResolver().insert(TableFavourites.CONTENT_URI, cv);
                    Toast.makeText(context, "Added to favourites.", Toast.LENGTH_LONG).show();

                } else if (fav_status == 1) {
                    trans.reverseTransition(500);
                    fav_status = 0;
                    // The delete matches every FAV row with this paper_id, so duplicate rows for
                    // one paper are all removed.
                    String where = TableFavourites.FAV_PAPER_ID+"="+paperId;
                    context.getContentResolver().delete(TableFavourites.CONTENT_URI, where, null);
                    Toast.makeText(context, "Removed from favourites", Toast.LENGTH_LONG).show();

                }
                holder.iv_fav.setImageDrawable(trans);

                // Persists the new flag to PAPER_LIST and to the in-memory item, so the next
                // getView draws the matching icon.
                ContentValues cv = new ContentValues();
                cv.put(TablePapers.PAPER_FAVOURITE, fav_status);
                String where = TablePapers.PAPER_ID + "=" +items.get(position).getPaper_id();
                context.getContentResolver().update(TablePapers.CONTENT_URI, cv, where, null);
                items.get(position).setFavourite(fav_status);

                // The entry at this position is removed, so later rows shift up by one until the
                // refresh below rebinds them.
                if (language == 0)
                    items.remove(position);

                // An empty list shows iv_noFav and hides the list; otherwise the list is shown.
                // Nothing changes when either static view is null.
                if (items.size() <= 0 && (HomeActivity.iv_noFav != null && HomeActivity.lv_papersList != null)) {
                    HomeActivity.iv_noFav.setVisibility(View.VISIBLE);
                    HomeActivity.lv_papersList.setVisibility(View.GONE);
                } else if (HomeActivity.iv_noFav != null && HomeActivity.lv_papersList != null) {
                    HomeActivity.iv_noFav.setVisibility(View.GONE);
                    HomeActivity.lv_papersList.setVisibility(View.VISIBLE);
                }


               // Rebinds the visible rows, which also reattaches their listeners with positions
               // that match the list after any removal.
               notifyDataSetChanged();


            }

        });
        holder.rl_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both checks must pass before the news screen opens; each failure shows its own
                // toast.
                if (MyNetorkUtility.newInstance(context).isConnected()) {
                    String feedUrl = items.get(position).getFeedUrl();
                    if (feedUrl != null && !TextUtils.isEmpty(feedUrl)) {

                        // Passes category, paper_name and feed_url to NewsListActivity as extras.
                        Intent i = new Intent(context, NewsListActivity.class);
                        Bundle bd = new Bundle();
                        bd.putInt("category", items.get(position).getCategory());
                        Log.v("hello", "category:" + items.get(position).getCategory());
                        bd.putString("paper_name", items.get(position).getPaperName());
                        bd.putString("feed_url", items.get(position).getFeedUrl());
                        i.putExtras(bd);
                        context.startActivity(i);
                        // Stops the shared HomeActivity timer and clears it, so later null checks
                        // see it as gone.
                        if(HomeActivity.timer!=null){
                            HomeActivity.timer.cancel();
                            HomeActivity.timer=null;
                        }
                    } else {
                        Toast.makeText(context, "This News Portal currently not available, try again after some time.", Toast.LENGTH_LONG).show();
                    }



                } else
                    Toast.makeText(context, "Network error, Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * PapersListitems keeps Object identity equality, so this returns position unless the same
     * instance also appears earlier in the list.
     */
    public long getItemId(int position) {
        return items.indexOf(items.get(position));
    }

    /**
     * Caches the views of one row, stored as that row's tag.
     */
    private class ViewHolder {
        TextView tv_paperName;
        ImageView iv_paper_logo, iv_fav;
        RelativeLayout rl_main;

    }
}
