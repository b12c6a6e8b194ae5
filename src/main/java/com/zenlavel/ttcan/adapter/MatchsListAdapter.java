/*
 * Shows a list of Match objects in a grid with sticky headers. getHeaderId and getHeaderView group
 * matches by their date string in the current language, and getView binds one match row. Every
 * language choice compares Languages.myLocale with "fr"; any other value uses the ar getters.
 * Header and row views are reused through holders stored in their tags, so getView resets
 * visibility, text and colour on every call. On each row bind, the team flags are found by parsing
 * the local equipes.json and loaded with Ion.
 */
package com.zenlavel.ttcan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.model.Equipe;
import com.zenlavel.ttcan.model.Match;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for a list of matches with sticky headers, grouped by match date.
 * This also implements the {@code StickyGridHeadersSimpleAdapter} interface
 * to make it compatible with the {@code StickyGridHeadersGridView}. Extending from {@code BaseAdapter} is necessary.
 */
@SuppressWarnings("ConstantConditions")
public class MatchsListAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    protected static final String TAG = MatchsListAdapter.class.getSimpleName();
    /**
     * Backing list. The ArrayList constructor stores it as given, the array constructor stores a
     * fixed-size Arrays.asList view, and setData replaces the reference.
     */
    private List<Match> mItems;
    private LayoutInflater mInflater;
    private int mHeaderResId;
    private int mItemResId;
    /**
     * Read only by getView, to create the LocallyFiles reader.
     */
    private Context mContext;

    /**
     * Stores the context, then runs the setup shared with the array constructor.
     */
    public MatchsListAdapter(Context context, ArrayList<Match> myData, int headerResId, int itemResId) {
        mContext = context;
        init(context, myData, headerResId, itemResId);

    }
    /**
     * Only the field is reassigned; getCount and getItem use the new list from then on.
     */
    public void  setData(List<Match> data){
        this.mItems = data;
    }


    /**
     * Arrays.asList keeps the given array as storage, so the list has a fixed size and reflects
     * later writes to the array.
     */
    public MatchsListAdapter(Context context, Match[] items, int headerResId, int itemResId) {
        mContext = context;
        init(context, Arrays.asList(items), headerResId, itemResId);
    }

    /**
     * The inflater is created here once and reused by both view methods.
     */
    private void init(Context context, List<Match> list, int headerResId, int itemResId) {
        this.mItems = list;
        mHeaderResId = headerResId;
        mItemResId = itemResId;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Returning false makes the hosting view query isEnabled per position, which BaseAdapter
     * leaves true for all.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Matches with equal date strings share a header id. For example, two matches whose getDatefr
     * returns the same text under locale "fr" fall under one header. Items that are not Match use
     * toString.
     */
    @Override
    public String getHeaderId(int position) {
        Object item = getItem(position);
        if (item instanceof Match) {
            if(Languages.myLocale.equals("fr")){
                return (((Match) item).getDatefr());
            }else{
                return (((Match) item).getDatear());
            }
        } else {
            return item.toString();
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header layout is inflated only when no view is being recycled; a recycled header
        // gives back its holder from the tag.
        final HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mHeaderResId, parent, false);
            holder = new HeaderViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textSeparator);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        final Object item = getItem(position);
        if (item instanceof Match) {
            CharSequence cs ;
            if(Languages.myLocale.equals("fr")){
                cs = (((Match) item).getDatefr());
            }else{
                cs = (((Match) item).getDatear());
            }
            holder.textView.setText(cs);
        } else {
            //noinspection ConstantConditions
            holder.textView.setText(item.toString());
        }
        // The header typeface is set on each bind, not just when the header is inflated.
        LhachTypeFace.setMediumTypeFace(holder.textView);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Lookups and fonts happen only when a row is inflated. Recycled rows take the holder from
        // the tag, and all shown values are set again below.
        ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(mItemResId, parent, false);
                holder = new ViewHolder();
                holder.hour = (TextView) convertView.findViewById(R.id.hour);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.penalty = (TextView) convertView.findViewById(R.id.penalty);
                holder.name_equipe1 = (TextView) convertView.findViewById(R.id.name_eq1);
                holder.name_equipe2 = (TextView) convertView.findViewById(R.id.name_eq2);
                holder.score_equipe1 = (TextView) convertView.findViewById(R.id.score_equipe1);
                holder.score_equipe2 = (TextView) convertView.findViewById(R.id.score_equipe2);
                holder.etat = (TextView) convertView.findViewById(R.id.etat);
                holder.groupe_name = (TextView) convertView.findViewById(R.id.groupe_name);
                holder.stade_name = (TextView) convertView.findViewById(R.id.stade_name);
                holder.support = (LinearLayout) convertView.findViewById(R.id.support);
                holder.support_score = (LinearLayout) convertView.findViewById(R.id.support_score);
                holder.flag_img_equipe1 = (ImageView) convertView.findViewById(R.id.flag_img_eq1);
                holder.flag_img_equipe2 = (ImageView) convertView.findViewById(R.id.flag_img_eq2);

                LhachTypeFace.setMediumTypeFace(holder.name_equipe1);
                LhachTypeFace.setMediumTypeFace(holder.name_equipe2);
                LhachTypeFace.setNeoSansStd(holder.groupe_name, 0.0F, Typeface.ITALIC);
                LhachTypeFace.setNeoSansStd(holder.stade_name, 0.0F, Typeface.ITALIC);
                LhachTypeFace.setTypeFaceRegular(holder.etat);
                LhachTypeFace.setTypeFaceRegular(holder.score_equipe1);
                LhachTypeFace.setTypeFaceRegular(holder.score_equipe2);
                LhachTypeFace.setTypeFaceRegular(holder.penalty);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Match item = (Match) getItem(position);


         // The support layout's tag is set to "1" on every bind.
         holder.support.setTag("1");

        String name_eq1;
        String name_eq2;
        String stade_name ;
        String groupe_dsc;
        String etat;
        // The fr and ar getters are chosen as one set, so the whole row uses a single language.
        if(Languages.myLocale.equals("fr")){
             name_eq1 = item.getEquipe1_nameFr();
             name_eq2 = item.getEquipe2_nameFr();
             stade_name= item.getStade_name_fr();
             groupe_dsc=item.getDescriptionfr();
             etat=item.getEtatMatchFR();
        }else{
             name_eq1 = item.getEquipe1_nameAr();
             name_eq2 = item.getEquipe2_nameAr();
             stade_name= item.getStade_name_ar();
             groupe_dsc=item.getDescriptionar();
             etat=item.getEtatMatchAR();
        }

        // Only a getEtatmatch of exactly "-1" shows the hour instead of the score block. Both
        // visibilities are set in each branch so a reused row is corrected.
        if(item.getEtatmatch().equals("-1")){
            holder.hour.setVisibility(View.VISIBLE);
            holder.support_score.setVisibility(View.GONE);
        }else{
            holder.hour.setVisibility(View.GONE);
            holder.support_score.setVisibility(View.VISIBLE);
        }

       // With getEtatmatch "4", the shootout text always shows. Otherwise it hides only when both
       // getTirsquipe values are "0". For example, "1" and "0" under state "2" gives "( 1 - 0 )".
       if(item.getEtatmatch().equals("4")){
           holder.penalty.setVisibility(View.VISIBLE);
           holder.penalty.setText("("+" "+item.getTirsquipe1()+" "+"-"+" "+item.getTirsquipe2()+" "+")");
       }else if((item.getTirsquipe1().equals("0")&&item.getTirsquipe2().equals("0"))){
           holder.penalty.setVisibility(View.GONE);
       }else{
           holder.penalty.setVisibility(View.VISIBLE);
           holder.penalty.setText("("+" "+item.getTirsquipe1()+" "+"-"+" "+item.getTirsquipe2()+" "+")");
       }

            // The hour is filled even when its view is hidden.
            holder.hour.setText(item.getHeure());
            holder.name_equipe1.setText(name_eq1);
            holder.name_equipe2.setText(name_eq2);

            // The score strings are written as they are, with no formatting.
            holder.score_equipe1.setText(item.getScore_equipe1());
            holder.score_equipe2.setText(item.getScore_equipe2());

        // match state "2" shows the score in green, any other state in red
        if(item.getEtatmatch().equals("2")){
            holder.score_equipe1.setTextColor(holder.etat.getResources().getColor(R.color.green));
            holder.score_equipe2.setTextColor(holder.etat.getResources().getColor(R.color.green));
            holder.penalty.setTextColor(holder.etat.getResources().getColor(R.color.green));
            holder.text.setTextColor(holder.etat.getResources().getColor(R.color.green));
            holder.etat.setTextColor(holder.etat.getResources().getColor(R.color.green));
        }else{
            holder.score_equipe1.setTextColor(holder.etat.getResources().getColor(R.color.color_red_match));
            holder.score_equipe2.setTextColor(holder.etat.getResources().getColor(R.color.color_red_match));
            holder.penalty.setTextColor(holder.etat.getResources().getColor(R.color.color_red_match));
            holder.text.setTextColor(holder.etat.getResources().getColor(R.color.color_red_match));
            holder.etat.setTextColor(holder.etat.getResources().getColor(R.color.color_red_match));
        }
            // The state text is set only when it is not the literal string "null" and the state
            // does not contain "-1"; otherwise it is emptied, so a reused row keeps no old state.
            if(!etat.equals("null") && !item.getEtatmatch().contains("-1")){
                holder.etat.setText(etat);
            }else{
                holder.etat.setText("");
            }

            // Tags the state view with the match id on each bind.
            holder.etat.setTag(item.getId());
            // This adapter's groupe_name view shows the description, since the date is already in
            // the header.
            holder.groupe_name.setText(groupe_dsc);
            holder.stade_name.setText(stade_name);

        // team flags come from the locally stored teams file
        LocallyFiles mFiles = new LocallyFiles(mContext);
        try {
            JSONObject equipesjson = new JSONObject(mFiles.getFileContentText("equipes.json"));
            Equipe equipe1 = Equipe.getEquipesByID(item.getId_equipe1(), equipesjson);
            Equipe equipe2 = Equipe.getEquipesByID(item.getId_equipe2(), equipesjson);


            // A missing team still triggers an Ion load of an empty URL with the placeholder and
            // error drawable. This clears a flag left from the row this view was recycled from.
            if (equipe1 != null) {
                Ion.with(holder.flag_img_equipe1)
                        .placeholder(R.drawable.equipe_vide)
                        .error(R.drawable.equipe_vide)
                        .load(equipe1.getUrl_flag());
            } else {
                Ion.with(holder.flag_img_equipe1)
                        .placeholder(R.drawable.equipe_vide)
                        .error(R.drawable.equipe_vide)
                        .load("");
            }
            if (equipe2 != null) {
                Ion.with(holder.flag_img_equipe2)
                        .placeholder(R.drawable.equipe_vide)
                        .error(R.drawable.equipe_vide)
                        .load(equipe2.getUrl_flag());
            } else {
                Ion.with(holder.flag_img_equipe2)
                        .placeholder(R.drawable.equipe_vide)
                        .error(R.drawable.equipe_vide)
                        .load("");
            }
        } catch (JSONException e) {
            // If equipes.json fails to parse, the exception is only printed, both flags keep their
            // previous images, and the row is returned as bound so far.
            e.printStackTrace();
        }


        return convertView;
    }


    /**
     * Holds the separator text view found in an inflated header layout.
     */
    protected class HeaderViewHolder {
        public TextView textView;
    }

    /**
     * Stores the row's child views so findViewById runs once per inflated row. As an inner class,
     * its private flag fields are still visible to getView.
     */
    protected class ViewHolder {
        public TextView hour;
        public TextView text;
        public TextView penalty;
        public TextView name_equipe1;
        public TextView name_equipe2;
        public TextView score_equipe1;
        public TextView score_equipe2;
        public TextView etat;
        public TextView groupe_name;
        public TextView stade_name;
        public LinearLayout support;
        public LinearLayout support_score;
        private ImageView flag_img_equipe1;
        private ImageView flag_img_equipe2;
    }

}
