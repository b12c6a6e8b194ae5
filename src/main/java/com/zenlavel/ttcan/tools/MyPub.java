/*
 * Shows a full-screen popup with a single promotional image and a close button. The constructor
 * reads the first URL from the "images" array in the locally stored pubs.json, which
 * SynchronizeData.downloadPubsJSON writes. It sizes the image view to 320×460 dp and starts
 * loading the image asynchronously through the shared Universal Image Loader singleton. Callers
 * then pass startMe a view attached to a window. That runs an AsyncTask whose onPreExecute shows
 * the popup 100 ms later, centred on the anchor's window.
 */
package com.zenlavel.ttcan.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.imageloader.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MyPub extends PopupWindow{

	private ImageButton close;
	Context m_context;
	private ImageView img;

	private View anchor;
	private String url;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	protected DisplayImageOptions options;
	/**
	 * Permet de charger les donnees de pubs
	 * @param context Context de l'activite
	 */
	public MyPub(Context context) {
		super(context);
		m_context = context;
		
		LocallyFiles mFiles = new LocallyFiles(m_context);
		try {
			// If the file text does not parse, the exception is printed and url stays null;
			// displayImage below then shows the transparent empty-URI drawable instead of an
			// image.
			url =  new JSONObject(mFiles.getFileContentText("pubs.json")).optJSONArray("images").optString(0);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		// The content view is inflated with a null parent because a PopupWindow has no parent view
		// group to supply layout params.
		setContentView(LayoutInflater.from(context).inflate(R.layout.pub_activity, null));
		close = (ImageButton)getContentView().findViewById(R.id.close);
		img = (ImageView)getContentView().findViewById(R.id.pub_img);
		setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.transparent));
		// The image box is fixed in dp and converted per device. At densityDpi 480 the scale is
		// 480/160 = 3, giving 960×1380 px.
		int width =  (int)convertDpToPixel(320,m_context);
		int height =  (int)convertDpToPixel(460,m_context);
		ViewGroup.LayoutParams params = img.getLayoutParams();
		params.width = width;
		params.height = height;
		// The popup covers the whole screen with a transparent background, so only the sized image
		// and the close button are visible.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.transparent)
		.showImageForEmptyUri(R.drawable.transparent)
		.showImageOnFail(R.drawable.transparent)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0)) 
		.build();

		imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		
		
		
		close.setOnClickListener(new View.OnClickListener() {
 			@Override
			public void onClick(View v) {
 				 // dismiss the popup window
 				MyPub.this.dismiss();
 				
 			}
		});
		
		
		// The image loads asynchronously with the options above. The transparent drawable is shown
		// while loading and on failure, and the result is cached in memory and on disk.
		imageLoader.displayImage(url, img, options, animateFirstListener);
	}

	/**
	 * Scales by densityDpi / 160, the baseline density. For example, 320 dp at densityDpi 240
	 * gives 320 × 1.5 = 480 px.
	 */
	public static float convertDpToPixel(float dp,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	    return px;
	}
	
	/**
	 * Inverse of convertDpToPixel: 480 px at densityDpi 240 gives 480 / 1.5 = 320 dp.
	 */
	public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }
	
	/**
	 * The anchor is used only for its window token in showAtLocation; it must stay attached until
	 * the delayed show runs.
	 */
	public void startMe(View anchor){
		this.anchor=anchor;
		new showMe().execute();
	}
	/**
	 * The Handler binds to the looper of the calling thread, which is the UI thread when called
	 * from onPreExecute. A BadTokenException, raised when the anchor's window is gone, or a
	 * NullPointerException, raised when no anchor was set, is swallowed, and the popup is simply
	 * not shown.
	 */
	private void show() throws NullPointerException {
		Handler myHandler = new Handler();
		myHandler.postDelayed(new Runnable() {
			public void run() {
				try{
					showAtLocation(anchor, Gravity.CENTER,0,0);
				}catch(WindowManager.BadTokenException e){

				}catch(NullPointerException e){

				}
			}
		}, 100L);
	}

	/**
	 * onPreExecute runs on the UI thread and schedules the popup. The background step then sleeps
	 * 3000 ms, and onPostExecute adds nothing further.
	 */
	class showMe extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
}
