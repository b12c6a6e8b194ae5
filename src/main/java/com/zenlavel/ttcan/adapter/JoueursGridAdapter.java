/*
 * Binds a list of Joueur objects, held as plain Objects, into a sticky-header grid. Each cell
 * shows a player's name, number and photo, and each header shows the position text with its first
 * letter upper-cased. Cells and headers keep their child views in holders stored in the view tag,
 * so recycled views only have their data rewritten. Photos load through Universal Image Loader
 * with display options built once per adapter. Text follows Languages.myLocale: "fr" picks the fr
 * getters and any other value picks the ar ones.
 */
package com.zenlavel.ttcan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.imageloader.CircleBitmapDisplayer;
import com.zenlavel.ttcan.model.Joueur;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JoueursGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    protected static final String TAG = JoueursGridAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    /**
     * Every item must be a Joueur, since getView, getHeaderId and getHeaderView all cast to it.
     */
    private List<Object>  mItems;

    private int mHeaderResId, mItemResId;

    /**
     * getInstance returns a process-wide singleton, so every adapter shares this loader and its
     * configuration.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions Roundedoptions;


    public JoueursGridAdapter(Context context, ArrayList<Object> myData, int headerResId, int itemResId) {
        init(context, myData, headerResId, itemResId);
    }

    public JoueursGridAdapter(Context context, Object[] items, int headerResId, int itemResId) {
        init(context, Arrays.asList(items), headerResId, itemResId);
    }

    private void init(Context context, List<Object> list, int headerResId, int itemResId) {
        mItems = list;
        mHeaderResId = headerResId;
        mItemResId = itemResId;
        mInflater = LayoutInflater.from(context);

        // Shows joueur_vide while loading, for an empty URI and on failure. Images are cached in
        // memory and on disk. resetViewBeforeLoading clears a recycled ImageView before its new
        // load starts.
        Roundedoptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.joueur_vide)
                .showImageForEmptyUri(R.drawable.joueur_vide)
                .showImageOnFail(R.drawable.joueur_vide)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer(Color.BLACK, 2))
                .build();

        // The default configuration is built from the application context rather than the Context
        // passed in.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
    }





    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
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
        if (convertView == null) {


            convertView = mInflater.inflate(mItemResId, parent, false);

            holder = new ViewHolder();

            holder.img            = (ImageView)convertView.findViewById(R.id.img);

            holder.joueur_name    = (TextView)convertView.findViewById(R.id.joueur_name);
            LhachTypeFace.setTypeFaceRegular(holder.joueur_name);
            // Colour and typeface are set only when the cell is inflated, and they stay with the
            // view when it is recycled.
            holder.joueur_name.setTextColor(holder.joueur_name.getResources().getColor(R.color.blue_principal));
            holder.joueur_numero    = (TextView)convertView.findViewById(R.id.joueur_numero);
            LhachTypeFace.setTypeFaceRegular(holder.joueur_numero);
            holder.joueur_numero.setTextColor(holder.joueur_numero.getResources().getColor(R.color.blue_principal));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Object objectItem = getItem(position);

        String num = ((Joueur) objectItem).getNumero();

        // The number is padded before display. "0" becomes four spaces, "7" becomes "7" plus a tab
        // and three spaces, and "10" becomes "10" plus a tab and one space.
        if(!num.equals("0")){
            if(num.length() == 1){
                num = num+"\t   ";
            }else{
                num = num+"\t ";
            }
        }else{
            num = "    ";
        }

        if(Languages.myLocale.equals("fr")){
            holder.joueur_name.setText(((Joueur) objectItem).getNamefr());
        }else{
            holder.joueur_name.setText(((Joueur) objectItem).getNamear());
        }


        holder.joueur_numero.setText(num);


        // Starts an asynchronous load into the cached ImageView using the shared options.
        imageLoader.displayImage(((Joueur) objectItem).getUrl_image(), holder.img, Roundedoptions);

        // The flech view is hidden when the fr position contains "sélectionneur", whatever the
        // locale. It is looked up by id on each bind because the holder does not keep it.
        if(((Joueur) objectItem).getPlayer_position_fr().contains("sélectionneur")){
            convertView.findViewById(R.id.flech).setVisibility(View.GONE);
        }else{
            convertView.findViewById(R.id.flech).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public String getHeaderId(int position) {
        // The header id is the position text with its first character upper-cased, so "gardien"
        // becomes "Gardien". getHeaderView builds the same text, so the two must stay in step. An
        // empty position string makes charAt(0) throw StringIndexOutOfBoundsException.
        Object e = getItem(position);
        String s ="";
        if(Languages.myLocale.equals("fr")){
             s = ((Joueur) e).getPlayer_position_fr();
             s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }else{
             s = ((Joueur) e).getPlayer_position_ar();
             s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }

        return s;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(mHeaderResId, parent, false);


            // Only the separator text view is cached. The header layout must contain
            // textSeparator.
            holder.textView = (TextView)convertView.findViewById(R.id.textSeparator);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        String s = "";
        if(Languages.myLocale.equals("fr")){
            s = ((Joueur) item).getPlayer_position_fr();
            s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }else{
            s = ((Joueur) item).getPlayer_position_ar();
            s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }
        holder.textView.setText(s);

        // The typeface is reapplied on every header bind, not only at inflation.
        LhachTypeFace.setMediumTypeFace(holder.textView);

        return convertView;
    }

    protected class HeaderViewHolder {
        public TextView textView;
    }

    protected class ViewHolder {
        public TextView joueur_name,joueur_numero;
        public ImageView img;
        public LinearLayout support;
    }
}
