/*
 * Binds a list of Classement rows into a sticky-header grid. Each cell shows one team's standings
 * figures and flag, and each header shows that row's group name. Text follows Languages.myLocale:
 * "fr" picks the ...fr getters and any other value picks the ...ar ones. Both getView and
 * getHeaderView inflate a view only once and keep its child views in a holder stored in the view's
 * tag, so a recycled view only has its data rewritten. Flags come from equipes.json, which is read
 * and parsed on every cell bind, matched by the row's id and loaded asynchronously with Ion.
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
import com.zenlavel.ttcan.model.Classement;
import com.zenlavel.ttcan.model.Equipe;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassementGridAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    protected static final String TAG = ClassementGridAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    /**
     * Backing list, kept by reference. With the array constructor it is a fixed-size Arrays.asList
     * view, so writes to the array show through here and add or remove would throw
     * UnsupportedOperationException.
     */
    private List<Classement>  mItems;

    /**
     * Layouts inflated for headers and for cells. Each must contain the ids looked up in
     * getHeaderView and getView, or those lookups return null.
     */
    private int mHeaderResId, mItemResId;


    public ClassementGridAdapter(Context context, ArrayList<Classement> myData, int headerResId, int itemResId) {
        init(context, myData, headerResId, itemResId);
    }

    public ClassementGridAdapter(Context context, Classement[] items, int headerResId, int itemResId) {
        init(context, Arrays.asList(items), headerResId, itemResId);
    }

    /**
     * Shared by both constructors. The list is stored as given, not copied.
     */
    private void init(Context context, List<Classement> list, int headerResId, int itemResId) {
        mItems = list;
        mHeaderResId = headerResId;
        mItemResId = itemResId;
        mInflater = LayoutInflater.from(context);
    }





    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Classement getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the list order changes.
        return position;
    }

    /**
     * isEnabled is not overridden, so BaseAdapter's default still decides each single item.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }




    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child lookups and typeface setup run only when a new cell view is inflated. A recycled
        // view gets its children back from the tag and keeps the typefaces it already has.
        if (convertView == null) {


            convertView = mInflater.inflate(mItemResId, parent, false);

            holder = new ViewHolder();

            holder.tv_equipe_name           = (TextView)convertView.findViewById(R.id.equipe_name);
            holder.tv_jj                    = (TextView)convertView.findViewById(R.id.tv_jj);LhachTypeFace.setTypeFaceRegular(holder.tv_jj);
            holder.tv_g                     = (TextView)convertView.findViewById(R.id.tv_g);LhachTypeFace.setTypeFaceRegular(holder.tv_g);
            holder.tv_n                     = (TextView)convertView.findViewById(R.id.tv_n);LhachTypeFace.setTypeFaceRegular(holder.tv_n);
            holder.tv_p                     = (TextView)convertView.findViewById(R.id.tv_p);LhachTypeFace.setTypeFaceRegular(holder.tv_p);
            holder.tv_bp                    = (TextView)convertView.findViewById(R.id.tv_bp);LhachTypeFace.setTypeFaceRegular(holder.tv_bp);
            holder.tv_bc                    = (TextView)convertView.findViewById(R.id.tv_bc);LhachTypeFace.setTypeFaceRegular(holder.tv_bc);
            holder.tv_plus_s                    = (TextView)convertView.findViewById(R.id.tv_plus_s);LhachTypeFace.setTypeFaceRegular(holder.tv_plus_s);
            holder.tv_pts                   = (TextView)convertView.findViewById(R.id.tv_pts);LhachTypeFace.setTypeFaceRegular(holder.tv_pts);
            LhachTypeFace.setTypeFaceRegular(holder.tv_equipe_name);
            holder.flag_img                 = (ImageView)convertView.findViewById(R.id.equipe_flag);
            holder.support                  = (LinearLayout)convertView.findViewById(R.id.support);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Classement mClassement = getItem(position);

        // Every field is written only when its string does not contain "null". A field that is
        // skipped keeps whatever text the view held before. A row whose id contains "null" is
        // left blank.
        if(!mClassement.getId().contains("null")){
            // Set again on each bind because a recycled view may have been hidden by an earlier
            // row whose id contained "null".
            convertView.setVisibility(View.VISIBLE);

            // Only getNamefr is checked, even when the locale makes the cell show getNamear.
            if(!mClassement.getNamefr().contains("null") ){
                if(Languages.myLocale.equals("fr")){
                    holder.tv_equipe_name.setText(mClassement.getNamefr());
                }else{
                    holder.tv_equipe_name.setText(mClassement.getNamear());
                }
            }




            if(!mClassement.getJ().contains("null") ){
                holder.tv_jj.setText(mClassement.getJ());
            }

            if(!mClassement.getG().contains("null") ){
                holder.tv_g.setText(mClassement.getG());
            }

            if(!mClassement.getN().contains("null") ){
                holder.tv_n.setText(mClassement.getN());
            }

            if(!mClassement.getP().contains("null") ){
                holder.tv_p.setText(mClassement.getP());
            }

            if(!mClassement.getBp().contains("null") ) {
                holder.tv_bp.setText(mClassement.getBp());
            }

            if(!mClassement.getBc().contains("null") ){
                holder.tv_bc.setText(mClassement.getBc());
            }

            // tv_plus_s has no check of its own. It is written whenever pts passes, even if
            // getPlus_s() contains "null".
            if(!mClassement.getPts().contains("null") ){
                holder.tv_pts.setText(mClassement.getPts());
                holder.tv_plus_s.setText(mClassement.getPlus_s());
            }



            // The file is read and parsed again for every bound cell. On a JSONException the stack
            // trace is printed and null is passed on to Equipe.getEquipesByID.
            LocallyFiles mFiles = new LocallyFiles(holder.tv_pts.getContext());
            JSONObject equipes = null;
            try {
                equipes = new JSONObject(mFiles.getFileContentText("equipes.json"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Equipe mEquipe = Equipe.getEquipesByID(mClassement.getId(), equipes);

            // With no matching team the flag view is not touched, so a recycled cell keeps the
            // previous team's flag.
            if(mEquipe != null){

                // Ion shows flag_vide while the flag loads and again if loading fails.
                Ion.with(holder.flag_img)
                        .placeholder(R.drawable.flag_vide)
                        .error(R.drawable.flag_vide)
                        .load(mEquipe.getUrl_flag());
            }
        }else{
            // INVISIBLE, not GONE, so the blank cell still takes its place in the grid.
            convertView.setVisibility(View.INVISIBLE);
        }




        return convertView;
    }

    @Override
    public String getHeaderId(int position) {
        // The header id is the group name in the current locale, the same text that getHeaderView
        // writes, so the two must stay in step.
        Classement e = getItem(position);
        String s ="";
        if (e instanceof Classement) {
            if(Languages.myLocale.equals("fr")){
                s = e.getGroupeNamefr();
            }else{
                s = e.getGroupeNamear();
            }
        }else {
            s = e.toString();
        }
        return s;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(mHeaderResId, parent, false);


            holder.groupe_name = (TextView)convertView.findViewById(R.id.groupe_name);
            holder.lb1 = (TextView)convertView.findViewById(R.id.lbl1);
            holder.lb2 = (TextView)convertView.findViewById(R.id.lbl2);
            holder.lb3 = (TextView)convertView.findViewById(R.id.lbl3);
            holder.lb4 = (TextView)convertView.findViewById(R.id.lbl4);
            holder.lb5 = (TextView)convertView.findViewById(R.id.lbl5);
            holder.lb6 = (TextView)convertView.findViewById(R.id.lbl6);
            holder.lb7 = (TextView)convertView.findViewById(R.id.lbl7);
            holder.lb8 = (TextView)convertView.findViewById(R.id.lbl8);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The group name is rewritten on each bind because a recycled header view may belong to
        // another group.
        Classement item = getItem(position);
        String s = "";

        if(Languages.myLocale.equals("fr")){
            s = item.getGroupeNamefr();
        }else{
            s = item.getGroupeNamear();
        }
        holder.groupe_name.setText(s);

        // Header typefaces are reapplied on every bind, unlike cell views, where they are set once
        // at inflation.
        LhachTypeFace.setMediumTypeFace(holder.groupe_name);
        LhachTypeFace.setMediumTypeFace(holder.lb1);
        LhachTypeFace.setMediumTypeFace(holder.lb2);
        LhachTypeFace.setMediumTypeFace(holder.lb3);
        LhachTypeFace.setMediumTypeFace(holder.lb4);
        LhachTypeFace.setMediumTypeFace(holder.lb5);
        LhachTypeFace.setMediumTypeFace(holder.lb6);
        LhachTypeFace.setMediumTypeFace(holder.lb7);
        LhachTypeFace.setMediumTypeFace(holder.lb8);

        return convertView;
    }

    /**
     * Header children looked up once at inflation. lb1 to lb8 only receive a typeface; their text
     * comes from the layout.
     */
    protected class HeaderViewHolder {
        public TextView groupe_name,lb1,lb2,lb3,lb4,lb5,lb6,lb7,lb8;
    }

    /**
     * Cell children cached by getView when a cell view is first inflated.
     */
    protected class ViewHolder {
        public TextView tv_equipe_name, tv_pts, tv_jj, tv_g, tv_n, tv_p, tv_bp, tv_bc, tv_plus_s;
        public ImageView flag_img;
        public LinearLayout support;
    }
}
