/*
 * Binds a list of DetailMatch entries, held as plain Objects, to the rows of a match timeline.
 * When getType() is "1", a row shows an image loaded from getPub_url. Otherwise it shows a comment
 * with the minute, any added time and at most one event icon. Row views are inflated once and
 * their children cached in a ViewHolder in the view's tag. For that reason each bind sets the
 * visibility of the added time, of both containers and, in comment rows, of the icon. Text follows
 * Languages.myLocale: "fr" picks getDescriptionfr and any other value picks getDescriptionar.
 */
package com.zenlavel.ttcan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.model.DetailMatch;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailMatchListAdapter extends BaseAdapter {

    protected static final String TAG = DetailMatchListAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    /**
     * Every item must be a DetailMatch, because getView casts each one and any other type throws
     * ClassCastException.
     */
    private List<Object>  mItems;

    private int mItemResId;

    private int rowItem = 0;


    public DetailMatchListAdapter(Context context, ArrayList<Object> myData, int headerResId, int itemResId) {
        init(context, myData, headerResId, itemResId);
    }

    public DetailMatchListAdapter(Context context, Object[] items, int headerResId, int itemResId) {
        init(context, Arrays.asList(items), headerResId, itemResId);
    }

    private void init(Context context, List<Object> list, int headerResId, int itemResId) {
        mItems = list;
        mItemResId = itemResId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows.
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable if the list is reordered.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }




    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups, typefaces and line spacing run only on inflation. They stay with the view when
        // it is recycled.
        if (convertView == null) {


            convertView = mInflater.inflate(mItemResId, parent, false);

            holder = new ViewHolder();

            holder.over_times     = (TextView)convertView.findViewById(R.id.over_times);
            holder.minutes        = (TextView)convertView.findViewById(R.id.minutes);
            holder.comment        = (TextView)convertView.findViewById(R.id.comment);
            holder.img            = (ImageView)convertView.findViewById(R.id.img);
            holder.pub_img        = (ImageView)convertView.findViewById(R.id.pub_img);
            LhachTypeFace.setTypeFaceRegular(holder.over_times);
            LhachTypeFace.setTypeFaceRegular(holder.minutes);
            LhachTypeFace.setTypeFaceRegular(holder.comment);
            // Adds 0.3 px of extra spacing and multiplies line height by 1.3.
            holder.comment.setLineSpacing(0.3f, 1.3f);

            holder.support        = (LinearLayout)convertView.findViewById(R.id.support);
            holder.support_comment        = (LinearLayout)convertView.findViewById(R.id.support_comment);
            holder.support_pub        = (LinearLayout)convertView.findViewById(R.id.support_pub);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if(rowItem == 0){
            holder.support.setBackgroundColor(holder.support.getResources().getColor(R.color.color_comment_bg));
            rowItem = 1;
        }else{
            holder.support.setBackgroundColor(holder.support.getResources().getColor(R.color.color_comment_bg));
            rowItem = 0;
        }

        DetailMatch mDetailMatch = (DetailMatch) getItem(position);

        String cmnt = "";
        if(Languages.myLocale.equals("fr")){
            cmnt = mDetailMatch.getDescriptionfr();
        }else{
            cmnt = mDetailMatch.getDescriptionar();
        }

        // An added-time value of "0" hides the field. A value of "3" shows as "+3" and makes the
        // field visible again on a recycled row.
        if(mDetailMatch.getMinutePlus().equals("0")){
            holder.over_times.setVisibility(View.GONE);
        }else{
            holder.over_times.setText("+"+mDetailMatch.getMinutePlus());
            holder.over_times.setVisibility(View.VISIBLE);
        }


        // A minute value of "45" is shown as "45'".
        holder.minutes.setText(mDetailMatch.getMinuteJouee()+"'");

        // The comment is written for both row types, though rows of type "1" hide its container.
        holder.comment.setText(cmnt);
        if(mDetailMatch.getType().equals("1")){

            holder.support_comment.setVisibility(View.GONE);
            holder.support_pub.setVisibility(View.VISIBLE);

            // Ion shows equipe_vide while the image loads and again if it fails.
            Ion.with(holder.pub_img)
                    .placeholder(R.drawable.equipe_vide)
                    .error(R.drawable.equipe_vide)
                    .load(mDetailMatch.getPub_url());

        }else{
            holder.support_comment.setVisibility(View.VISIBLE);
            holder.support_pub.setVisibility(View.GONE);

            // Exactly one icon is shown, taken from the first getter whose value is not "0", in
            // this order: getCarteJaune, getCarteRouge, getBut, getBlessure, getRemplacement,
            // getPenalty. For example, with "0", "0", "1" for the first three and "1" for
            // getPenalty, the but drawable is shown. When all six are "0" the icon is hidden.
            if(!mDetailMatch.getCarteJaune().equals("0")){
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.carton_jaune));
            }else{
                if(!mDetailMatch.getCarteRouge().equals("0")){
                    holder.img.setVisibility(View.VISIBLE);
                    holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.carton_rouge));
                }else{
                    if(!mDetailMatch.getBut().equals("0")){
                        holder.img.setVisibility(View.VISIBLE);
                        holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.but));
                    }else{
                        if(!mDetailMatch.getBlessure().equals("0")){
                            holder.img.setVisibility(View.VISIBLE);
                            holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.blessure));
                        }else{
                            if(!mDetailMatch.getRemplacement().equals("0")){
                                holder.img.setVisibility(View.VISIBLE);
                                holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.remplacement));
                            }else{
                                if(!mDetailMatch.getPenalty().equals("0")) {
                                    holder.img.setVisibility(View.VISIBLE);
                                    holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.penalty));
                                }else{
                                    holder.img.setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                }

            }


        }

        return convertView;
    }

    /**
     * Child views looked up once at inflation and reused when the row view is recycled.
     */
    protected class ViewHolder {
        public ImageView img,pub_img;
        public LinearLayout support,support_comment,support_pub;
        public TextView comment,minutes,over_times;
    }


    protected class HeaderViewHolder {
        public TextView textView;
    }
}
