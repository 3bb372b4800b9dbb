/*
 * Supplies the rows of the news list from a list of RSSItem that the caller owns. The constructor
 * keeps the passed list itself rather than a copy, so when NewsListActivity clears and refills
 * that list and calls notifyDataSetChanged, the rows follow. getView inflates a row only when no
 * recycled view is given and caches its views in a ViewHolder stored as the row's tag. Image,
 * title and date are rebound on every call.
 */
package alnovel.com.newshunters.india.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivia.imageloader.CareImageLoader;

import java.util.ArrayList;

import alnovel.com.newshunters.india.R;
import alnovel.com.newshunters.india.Utility.SetMyFont;
import alnovel.com.newshunters.india.rss.RSSItem;

/**
 * Custom adapter to show news 
 *
 */
public class NewsListingAdapter extends BaseAdapter {
    /**
     * This empty list is replaced by the constructor's argument.
     */
    ArrayList<RSSItem> items = new ArrayList<RSSItem>();
    Context context;
    CareImageLoader imageLoader;
   int language;

    public NewsListingAdapter(Context c, ArrayList<RSSItem> items, int language) {
        this.context = c;
         this.items = items;
        this.language = language;
       // Each adapter builds its own loader, with the default news image set as the cache image.
       imageLoader = new CareImageLoader(context);
        imageLoader.setCacheImage(R.drawable.default_news_image);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {

        return items.get(position);
    }

    public long getItemId(int position) {
        // indexOf returns the first equal element, so if positions 2 and 5 hold equal items,
        // position 5 gets id 2.
        return items.indexOf(items.get(position));
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        ViewHolder holder;
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.rss_item_list_row, null);
            holder = new ViewHolder();

            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.pub_date);
           holder.tv_link= (TextView) convertView.findViewById(R.id.link);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.page_url);
            SetMyFont obj = SetMyFont.getInstance(context);
            Log.i("hello", "Mylanguage:"+language);
            // The font is applied only when a row is inflated; recycled rows keep it, since
            // language is fixed for the adapter's life.
            obj.setMyFont(holder.tv_title, language);
            holder.iv_news_img = (ImageView) convertView.findViewById(R.id.iv_news);
          convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String imgUrl = items.get(position).img;
        if (!TextUtils.isEmpty(imgUrl)) {
            // Strips double and single quotes, so a value such as 'a.jpg' wrapped in quotes
            // becomes a.jpg; null or empty URLs reach the loader unchanged.
            imgUrl = imgUrl.replace("\"", "").replace("'","");
        }
        Log.i("hello","Devan:100:"+imgUrl);
        imageLoader.DisplayImageFromUrl(imgUrl, holder.iv_news_img);


            // Blank text is set for a null title so a recycled row never shows the previous item's
            // title; the date check below does the same for a null or empty date.
            if (items.get(position).title != null) {

                holder.tv_title.setText(items.get(position).title);
            }else {
                holder.tv_title.setText("");
            }


                if (TextUtils.isEmpty(items.get(position).date))
                    holder.tv_date.setText("");
                else
                    holder.tv_date.setText(items.get(position).date);

           setListners(holder, position);


        return convertView;
    }

    /**
     * Hook for setting listeners on a row; currently does nothing
     */
    private void setListners(ViewHolder holder, int position) {


    }


    private class ViewHolder {
        ImageView iv_news_img;
        RelativeLayout rl_main;
        TextView tv_title, tv_date, tv_link, tv_desc;
    }


}
