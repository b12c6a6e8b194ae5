/*
 * Runs the home menu of five framed buttons. Each click slides all the buttons out one after
 * another with short delays, and when the last one finishes, it starts the activity chosen by the
 * click. Button setup, label styling, creation of the shared handler manager and the ad shown once
 * per session are all redone in onResume through initBtns. The back key opens a confirm dialog;
 * confirming resets the ad flag so the ad shows on the next launch, and onDestroy then ends the
 * process.
 */
package com.zenlavel.ttcan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.HandlerManager;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;
import com.zenlavel.ttcan.tools.MyPub;
import com.zenlavel.ttcan.tools.ShareSN;

public class HomeActivity extends ActionBarActivity implements
		View.OnClickListener {

	private FrameLayout btnMatchs, btnEquipe, btnClassement, btnVideos,
			btnAutres;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only inflates the layout. Everything that must run again after returning from another
		// screen lives in initBtns, which onResume calls.
		setContentView(R.layout.activity_home);
	}

	/**
	 * Labels with odd ids 1 to 9 get the bold-italic face at lbl_text_size. Labels with even ids 2
	 * to 10 get the light italic face at lbl_sub_text_size.
	 */
	private void initLbl() {
		float txtSize = getResources().getDimension(R.dimen.lbl_text_size);

		TextView tv1 = (TextView) this.findViewById(R.id.lbl1);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(tv1, txtSize, Typeface.BOLD);

		TextView tv3 = (TextView) this.findViewById(R.id.lbl3);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(tv3, txtSize, Typeface.BOLD);

		TextView tv5 = (TextView) this.findViewById(R.id.lbl5);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(tv5, txtSize, Typeface.BOLD);

		TextView tv7 = (TextView) this.findViewById(R.id.lbl7);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(tv7, txtSize, Typeface.BOLD);

		TextView tv9 = (TextView) this.findViewById(R.id.lbl9);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(tv9, txtSize, Typeface.BOLD);

		float txtSubSize = getResources().getDimension(R.dimen.lbl_sub_text_size);
		TextView tv2 = (TextView) this.findViewById(R.id.lbl2);
		LhachTypeFace.setNeoSansStdLight(tv2, txtSubSize, Typeface.ITALIC);

		TextView tv4 = (TextView) this.findViewById(R.id.lbl4);
		LhachTypeFace.setNeoSansStdLight(tv4, txtSubSize, Typeface.ITALIC);

		TextView tv6 = (TextView) this.findViewById(R.id.lbl6);
		LhachTypeFace.setNeoSansStdLight(tv6, txtSubSize, Typeface.ITALIC);

		TextView tv8 = (TextView) this.findViewById(R.id.lbl8);
		LhachTypeFace.setNeoSansStdLight(tv8, txtSubSize, Typeface.ITALIC);

		TextView tv10 = (TextView) this.findViewById(R.id.lbl10);
		LhachTypeFace.setNeoSansStdLight(tv10, txtSubSize, Typeface.ITALIC);
	}

	private void initBtns() {
		btnMatchs = (FrameLayout) findViewById(R.id.btn_matchs);
		btnEquipe = (FrameLayout) findViewById(R.id.btn_equipes);
		btnClassement = (FrameLayout) findViewById(R.id.btn_classement);
		btnVideos = (FrameLayout) findViewById(R.id.btn_videos);
		btnAutres = (FrameLayout) findViewById(R.id.btn_autres);

		btnMatchs.setOnClickListener(this);
		btnEquipe.setOnClickListener(this);
		btnClassement.setOnClickListener(this);
		btnVideos.setOnClickListener(this);
		btnAutres.setOnClickListener(this);

		// AnimateBtns leaves each button INVISIBLE after sliding it out, so they are made visible
		// again on every resume, when the user comes back from the launched screen.
		btnMatchs.setVisibility(View.VISIBLE);
		btnEquipe.setVisibility(View.VISIBLE);
		btnClassement.setVisibility(View.VISIBLE);
		btnVideos.setVisibility(View.VISIBLE);
		btnAutres.setVisibility(View.VISIBLE);
		
		initLbl();
		
		// A new manager replaces the previous one on every resume. EquipesActivity reads this
		// static field, so it is only set once this screen has resumed at least once.
		SplashScreenActivity.mHandlerManager = new HandlerManager(this);
		SplashScreenActivity.mHandlerManager.download(100);
		
		// Show the ad once until the app is closed again
		try {
			LocallyFiles mFiles = new LocallyFiles(this);
			String pubseen = mFiles.getFileContentText("pubseen");
			// The flag file holds "no" after a confirmed close and "ok" once the ad has been
			// shown. Any exception from reading the file or starting the ad is swallowed, and the
			// screen carries on without it.
			if(pubseen.equals("no")){
				MyPub pub = new MyPub(this);
				pub.startMe(btnMatchs);
				mFiles.saveLocallyFile("pubseen", "ok");
			}
		} catch (Exception e) { }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Share and notifications return true as handled; any other item returns the superclass
		// result.
		boolean val = true;
		int id = item.getItemId();
		if (id == R.id.action_share) {
			ShareSN mShareSN = new ShareSN(this);
			mShareSN.share("http://www.appshare.example/shareapp",
					getResources().getString(R.string.app_name));
		} else if (id == R.id.action_notifs) {
			startActivity(new Intent(this, AlertesActivity.class));
			overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		} else
			val = super.onOptionsItemSelected(item);
		return val;
	}

	/**
	 * Slides one button out with push_left_out and hides it when the animation ends. Only the
	 * btn_autres run launches the pending intent.
	 */
	class AnimateBtns implements Runnable {
		private View mView;

		public AnimateBtns(View v) {
			this.mView =  v;
		}

		@Override
		public void run() {

			Animation animation = AnimationUtils.loadAnimation(
					HomeActivity.this, R.anim.push_left_out);
			mView.startAnimation(animation);
			
			
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					mView.setVisibility(View.INVISIBLE);
					// btn_autres is posted last, at +300 ms against +100 ms for the first button,
					// and every run loads the same animation. Its end therefore comes last, so the
					// new screen opens only after every button has left.
					if(mView.getId() == R.id.btn_autres) startMyActivity();
				}
			});
			
		}

	}

	/**
	 * Posted runnables run on the main thread, after the current click handler has returned.
	 */
	private Handler animHandler = new Handler();
	/**
	 * Holds the intent chosen by the last click. It is stored rather than started so that the
	 * launch waits for the slide-out to finish.
	 */
	private Intent mIntent;

	private void startAnimation() {

		// Offsets from now are 100, 160, 210, 280 and 300 ms, staggering the slide from the
		// matches button to the others button.
		animHandler.postAtTime(new AnimateBtns(btnMatchs),
				SystemClock.uptimeMillis() + 100L);
		animHandler.postAtTime(new AnimateBtns(btnEquipe),
				SystemClock.uptimeMillis() + 160L);
		animHandler.postAtTime(new AnimateBtns(btnClassement),
				SystemClock.uptimeMillis() + 210L);
		animHandler.postAtTime(new AnimateBtns(btnVideos),
				SystemClock.uptimeMillis() + 280L);
		animHandler.postAtTime(new AnimateBtns(btnAutres),
				SystemClock.uptimeMillis() + 300L);
	}

	private void startSectionMatchActivity() {
		mIntent = new Intent(this,
				SectionsMatchs.class);
	}

	private void startEquipesActivity() {
		mIntent = new Intent(HomeActivity.this, EquipesActivity.class);
	}

	private void startVideosActivity() {
		mIntent = new Intent(HomeActivity.this, VideosActivity.class);
	}

	private void startClassementsActivity() {
		mIntent = new Intent(HomeActivity.this, ClassementActivity.class);
	}

	private void startAutresActivity() {
		mIntent = new Intent(HomeActivity.this, AutresActivity.class);
	}

	private void startMyActivity() {
		// mIntent is only null if no button has been clicked since this activity was created.
		if (mIntent != null) startActivity(mIntent);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_matchs:
			// startAnimation only posts the runnables, so setting mIntent right after it is still
			// in time: no runnable can run before this click handler returns.
			startAnimation();
			startSectionMatchActivity();
			break;
		case R.id.btn_equipes:
			startAnimation();
			startEquipesActivity();
			break;
		case R.id.btn_classement:
			startAnimation();
			startClassementsActivity();
			break;
		case R.id.btn_videos:
			startAnimation();
			startVideosActivity();
			break;
		case R.id.btn_autres:
			startAnimation();
			startAutresActivity();
			break;
		}
	}

	@Override
	protected void onResume() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		initBtns();
		super.onResume();
	}

	private void closeApplicationDiag() {
		// Because setCancelable(false) is set, the dialog can only be dismissed by its two
		// buttons, not by back or an outside tap.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set dialog message
		alertDialogBuilder
				.setMessage("Voulez-vous fermer l'application?")
				.setTitle("Fermer l'application")
				.setCancelable(false)
				.setNegativeButton("Fermer",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, close current
								// activity
								LocallyFiles f = new LocallyFiles(HomeActivity.this);
								// Resetting the flag to "no" lets initBtns show the ad again on
								// the next start.
								f.saveLocallyFile("pubseen", "no");
								HomeActivity.this.finish();
							}
						});
		// The positive button is the cancel action here; only the negative button closes the app.
		alertDialogBuilder.setPositiveButton("Annuler",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create and show alert dialog
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	@Override
	public void onBackPressed() {
		// The superclass is not called, so back never leaves directly and the dialog decides
		// instead.
		closeApplicationDiag();
	}

	@Override
	protected void onDestroy() {
		// Ends the whole process, clearing static state such as
		// SplashScreenActivity.mHandlerManager, unless a rotation only recreates the screen.
		if (!isChangingConfigurations())
			android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

}
