/*
 * Displays a menu of five framed buttons leading to the news, stadium, history and scorer screens,
 * or back out of the menu. Each target press stores the target Intent in mIntent and starts it at
 * once through startMyActivity, while the back button only closes this activity. Buttons,
 * listeners and label fonts are set up in onResume, so they are applied again each time the screen
 * returns. AnimateBtns slides a button out to the left and hides it; when that button is
 * btn_retour, it then launches whatever mIntent holds.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.LhachTypeFace;

/**
 * Activité gérant l'affichage du menu déroulant autres.
 */
public class AutresActivity extends ActionBarActivity implements View.OnClickListener {

	/**
	 * The target chosen by the last start...Activity call; it stays null until a target button is
	 * pressed, and until then startMyActivity does nothing.
	 */
	private Intent mIntent;	
	
	private FrameLayout btnNews;
	private FrameLayout btnStades;
	private FrameLayout btnHistorique;
	private FrameLayout btnButeurs;
	private FrameLayout btnRetour;
	
	/**
	 * Bound to the looper of the thread that constructs the activity, so the posted runnables run
	 * there.
	 */
	private Handler animHandler= new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autres);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Fade-in and fade-out for entering the screen; onResume applies the same transition
		// again.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	
	private void initLbl() {
		// The main labels (odd numbers 1 to 9) get the bold italic font at lbl_text_size, and the
		// sub-labels (even numbers 2 to 10) get the light italic font at lbl_sub_text_size.
		float txtSize = getResources().getDimension(R.dimen.lbl_text_size);
		
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(
				(TextView)findViewById(R.id.lbl_autres_1), 
				txtSize, 
				Typeface.BOLD);
		
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(
				(TextView)findViewById(R.id.lbl_autres_3), 
				txtSize, 
				Typeface.BOLD);
		
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(
				(TextView)findViewById(R.id.lbl_autres_5), 
				txtSize, 
				Typeface.BOLD);
		
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(
				(TextView)findViewById(R.id.lbl_autres_7), 
				txtSize, 
				Typeface.BOLD);
		
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(
				(TextView)findViewById(R.id.lbl_autres_9), 
				txtSize, 
				Typeface.BOLD);
			
		
		float txtSubSize = getResources().getDimension(R.dimen.lbl_sub_text_size);
		
		LhachTypeFace.setNeoSansStdLight(
				(TextView)findViewById(R.id.lbl_autres_2), 
				txtSubSize, 
				Typeface.ITALIC);
		
		LhachTypeFace.setNeoSansStdLight(
				(TextView)findViewById(R.id.lbl_autres_4), 
				txtSubSize, 
				Typeface.ITALIC);
		
		LhachTypeFace.setNeoSansStdLight(
				(TextView)findViewById(R.id.lbl_autres_6), 
				txtSubSize, 
				Typeface.ITALIC);
		
		LhachTypeFace.setNeoSansStdLight(
				(TextView)findViewById(R.id.lbl_autres_8), 
				txtSubSize, 
				Typeface.ITALIC);
		
		LhachTypeFace.setNeoSansStdLight(
				(TextView)findViewById(R.id.lbl_autres_10), 
				txtSubSize, 
				Typeface.ITALIC);
	}
	
	private void initBtns() {		
		// pour chaque FrameLayout, on spécifie au core les évènements pour cette vue
		btnNews = (FrameLayout) findViewById(R.id.btn_news);
		btnStades = (FrameLayout) findViewById(R.id.btn_stades);
		btnHistorique = (FrameLayout) findViewById(R.id.btn_historique);
		btnButeurs = (FrameLayout) findViewById(R.id.btn_buteurs);
		btnRetour = (FrameLayout) findViewById(R.id.btn_retour);
		
		btnNews.setOnClickListener(this);
		btnStades.setOnClickListener(this);
		btnHistorique.setOnClickListener(this);
		btnButeurs.setOnClickListener(this);
		btnRetour.setOnClickListener(this);
		// These buttons are made visible again because AnimateBtns leaves each button it animates
		// INVISIBLE.
		btnNews.setVisibility(View.VISIBLE);
		btnStades.setVisibility(View.VISIBLE);
		btnHistorique.setVisibility(View.VISIBLE);
		btnRetour.setVisibility(View.VISIBLE);
		
		initLbl();	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond à la selection du bouton retour-accueil.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}	
	
	private void startAnimation() {
		// Each delay is measured from its own uptime reading: 100, 160, 210 and 280 ms. The
		// buttons therefore leave one after another in this order, with btnRetour last.
		animHandler.postAtTime(new AnimateBtns(btnNews), SystemClock.uptimeMillis() + 100);
		animHandler.postAtTime(new AnimateBtns(btnStades), SystemClock.uptimeMillis() + 160);
		animHandler.postAtTime(new AnimateBtns(btnHistorique), SystemClock.uptimeMillis() + 210);
		animHandler.postAtTime(new AnimateBtns(btnRetour), SystemClock.uptimeMillis() + 280);
	}
	
	/**
	 * Fait sortir une vue par la gauche puis la masque.
	 */
	class AnimateBtns implements Runnable {
		
		private View mView;
		
		public AnimateBtns(View v) {
			mView = v;		
		}
		
		@Override
		public void run() {
			
			Animation animation =    
		            AnimationUtils.loadAnimation(AutresActivity.this, R.anim.push_left_out);   
			mView.startAnimation(animation);
			// onAnimationEnd hides the view, so it stays gone after the slide-out transform ends.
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
					// Only btnRetour, started last at 280 ms, triggers navigation, so the target
					// opens after the earlier buttons have begun leaving.
					if (mView.getId() == R.id.btn_retour) {
						startMyActivity();
					}
				}
			});
			
		}
	}
	
	// déclaration d'autres activités
	
	private void startHistoriqueActivity() {
		mIntent = new Intent(AutresActivity.this, PalmaresActivity.class);
	}
	
	private void startButeurActivity() {
		mIntent = new Intent(AutresActivity.this, ButeurActivity.class);
	}
	
	private void startStadesActivity() {
		mIntent = new Intent(AutresActivity.this, StadeActivity.class);
	}
	
	private void startNewsActivity() {
		mIntent = new Intent(AutresActivity.this, ActualityActivity.class);
	}
	
	private void startMyActivity() {	
		// A null mIntent, as when btn_retour's animation ends before any target was chosen,
		// launches nothing.
		if (mIntent != null) {
			startActivity(mIntent);
		}
	}

	@Override
	public void onClick(View arg0) {
		// Each target case sets mIntent before starting it, so mIntent also keeps the last target
		// for a later startMyActivity call.
		switch (arg0.getId()) {
		
		case R.id.btn_news:
			startNewsActivity();
			startMyActivity();
			break;	
			
		case R.id.btn_stades:
			startStadesActivity();
			startMyActivity();
			break;
			
		case R.id.btn_historique:
			startHistoriqueActivity();
			startMyActivity();
			break;
			
		case R.id.btn_buteurs:
			startButeurActivity();
			startMyActivity();
			break;
			
		case R.id.btn_retour:			
			finish();
			break;

		}
	}
	
	@Override
	protected void onResume() {
		// Applied on every resume, including a return from a child screen.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		CustomizeActionBarTitle.setWhiteActionBTitle(AutresActivity.this);
		// Runs on every resume, so listeners and fonts are applied again and any buttons hidden by
		// animation are shown.
		initBtns();
		super.onResume();
	}
}
