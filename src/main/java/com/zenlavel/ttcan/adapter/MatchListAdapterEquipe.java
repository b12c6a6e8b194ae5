/*
 * Binds a list of Match objects to a grid with sticky headers. getHeaderId and getHeaderView group
 * rows by the match description in the current language, and getView fills one match row. All
 * locale-dependent text uses the fr getters when Languages.myLocale equals "fr"; any other locale
 * uses the ar getters. Header and row views are recycled through holders kept in each view's tag,
 * so every bind must reset each field a row shows. getView also reads and parses equipes.json on
 * every call to find both teams, then loads their flags with Ion.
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
 * Adapter for a list of matches with sticky headers, grouped by match description.
 * This also implements the {@code StickyGridHeadersSimpleAdapter} interface
 * to make it compatible with the {@code StickyGridHeadersGridView}. Extending from {@code BaseAdapter} is necessary.
 */
@SuppressWarnings("ConstantConditions")
public class MatchListAdapterEquipe extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    protected static final String TAG = MatchListAdapterEquipe.class.getSimpleName();
    /**
     * Backing list. The first constructor stores the ArrayList it is given. The second stores a
     * fixed-size Arrays.asList view of the array. setData swaps this reference and does nothing
     * else.
     */
    private List<Match> mItems;
    private LayoutInflater mInflater;
    private int mHeaderResId;
    private int mItemResId;
    /**
     * Used only in getView, to build the LocallyFiles reader for the teams file.
     */
    private Context mContext;

    /**
     * Keeps the context for file access, then shares setup with the array constructor through
     * init.
     */
    public MatchListAdapterEquipe(Context context, ArrayList<Match> myData, int headerResId, int itemResId) {
        mContext = context;
        init(context, myData, headerResId, itemResId);

    }
    /**
     * Replaces only the list reference; getCount and getItem read the new list on their next call.
     */
    public void  setData(List<Match> data){
        this.mItems = data;
    }


    /**
     * Arrays.asList wraps the array without copying it, so later writes to the array show through,
     * and the list cannot grow or shrink.
     */
    public MatchListAdapterEquipe(Context context, Match[] items, int headerResId, int itemResId) {
        mContext = context;
        init(context, Arrays.asList(items), headerResId, itemResId);
    }

    /**
     * Gets the inflater once from the context so each getView and getHeaderView call can reuse it.
     */
    private void init(Context context, List<Match> list, int headerResId, int itemResId) {
        this.mItems = list;
        mHeaderResId = headerResId;
        mItemResId = itemResId;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Returning false makes the hosting view ask isEnabled for each position, which BaseAdapter's
     * default answers with true.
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
     * Matches whose description strings are equal get the same header id. For example, two matches
     * with getDescriptionfr "Groupe A" under locale "fr" both return "Groupe A" and share one
     * header. The toString branch covers items that are not Match.
     */
    @Override
    public String getHeaderId(int position) {
        Object item = getItem(position);
        if (item instanceof Match) {
            if(Languages.myLocale.equals("fr")){
                return (((Match) item).getDescriptionfr());
            }else{
                return (((Match) item).getDescriptionar());
            }
        } else {
            return item.toString();
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A new header is inflated only when no recycled view is passed in; otherwise the holder
        // comes back from the tag set here.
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
            CharSequence cs;
            if(Languages.myLocale.equals("fr")){
                cs = (((Match) item).getDescriptionfr());
            }else{
                cs = (((Match) item).getDescriptionar());
            }
            holder.textView.setText(cs);
        } else {
            //noinspection ConstantConditions
            holder.textView.setText(item.toString());
        }
        // The typeface is applied on every bind, not only when the header is inflated.
        LhachTypeFace.setMediumTypeFace(holder.textView);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they follow the list order and are not tied to a match.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up and fonts applied only when a row is first inflated. A recycled row
        // reuses its holder, and every text, colour and visibility below is set again.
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


         // Every bound row's support layout gets the tag "1", whether it is new or recycled.
         holder.support.setTag("1");

        String name_eq1;
        String name_eq2;
        String stade_name ;
        String etat;
        String date;
        // The fr and ar getters are chosen together, so names, stadium, state text and date always
        // come in the same language.
        if(Languages.myLocale.equals("fr")){
             name_eq1 = item.getEquipe1_nameFr();
             name_eq2 = item.getEquipe2_nameFr();
             stade_name= item.getStade_name_fr();
             etat=item.getEtatMatchFR();
            date=item.getDatefr();
        }else{
             name_eq1 = item.getEquipe1_nameAr();
             name_eq2 = item.getEquipe2_nameAr();
             stade_name= item.getStade_name_ar();
             etat=item.getEtatMatchAR();
            date=item.getDatear();
        }

        // A getEtatmatch of exactly "-1" shows the hour and hides the score block; any other value
        // does the reverse. Both views are set either way, so a recycled row never keeps the wrong
        // one visible.
        if(item.getEtatmatch().equals("-1")){
            holder.hour.setVisibility(View.VISIBLE);
            holder.support_score.setVisibility(View.GONE);
        }else{
            holder.hour.setVisibility(View.GONE);
            holder.support_score.setVisibility(View.VISIBLE);
        }

       // With getEtatmatch "4", the shootout line always shows, even "( 0 - 0 )". Otherwise it is
       // hidden only when both getTirsquipe values are "0". For example, with values "3" and "2"
       // and state "2", the text built is "( 3 - 2 )".
       if(item.getEtatmatch().equals("4")){
           holder.penalty.setVisibility(View.VISIBLE);
           holder.penalty.setText("("+" "+item.getTirsquipe1()+" "+"-"+" "+item.getTirsquipe2()+" "+")");
       }else if((item.getTirsquipe1().equals("0")&&item.getTirsquipe2().equals("0"))){
           holder.penalty.setVisibility(View.GONE);
       }else{
           holder.penalty.setVisibility(View.VISIBLE);
           holder.penalty.setText("("+" "+item.getTirsquipe1()+" "+"-"+" "+item.getTirsquipe2()+" "+")");
       }

            // The hour text is written even while the hour view is hidden.
            holder.hour.setText(item.getHeure());
            holder.name_equipe1.setText(name_eq1);
            holder.name_equipe2.setText(name_eq2);

            holder.score_equipe1.setText(item.getScore_equipe1());
            holder.score_equipe2.setText(item.getScore_equipe2());

        // match state "2" shows the score in green, any other state in red
        if(item.getEtatmatch().equals("2")){
            // Colours are read through the etat view's resources. The same colour goes to the
            // scores, shootout, text and state views, so they always match.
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
            // The state text is written only when it is not the literal string "null" and the
            // state does not contain "-1"; otherwise it is emptied, so a reused row keeps no old state.
            if(!etat.equals("null") && !item.getEtatmatch().contains("-1")){
                holder.etat.setText(etat);
            }else{
                holder.etat.setText("");
            }

            // The state view carries the match id as its tag, replaced on every bind.
            holder.etat.setTag(item.getId());
            // This row's groupe_name view shows the date, because the description already appears
            // in the header.
            holder.groupe_name.setText(date);
            holder.stade_name.setText(stade_name);

        // team flags come from the locally stored teams file
        LocallyFiles mFiles = new LocallyFiles(mContext);
        try {
            JSONObject equipesjson = new JSONObject(mFiles.getFileContentText("equipes.json"));
            Equipe equipe1 = Equipe.getEquipesByID(item.getId_equipe1(), equipesjson);
            Equipe equipe2 = Equipe.getEquipesByID(item.getId_equipe2(), equipesjson);


            // When a team id is not found, an empty URL is loaded with the same placeholder and
            // error drawable. This replaces the image instead of leaving a flag from the row this
            // view was recycled from.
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
            // A parse failure is only printed. Both flag views then keep whatever they held
            // before, and the row is still returned.
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Caches the separator text view found in an inflated header layout.
     */
    protected class HeaderViewHolder {
        public TextView textView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row. The private
     * flag fields are still reachable from getView because this is an inner class.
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
