/*
 * Lets the user switch six alert kinds on or off, stores each choice as a boolean in the private
 * "Alertes" SharedPreferences, and sends a JSON summary through SenderPush when the activity is
 * destroyed. Every switch change is committed at once; then the shared button is relabelled and
 * the static alertObject is rebuilt from the stored values. The single button either turns all six
 * alerts on or turns them all off, depending on whether they are all on already. onCreate must run
 * before the other methods because it creates alertObject, preferences and the editor they use.
 */
package com.zenlavel.ttcan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.LhachTypeFace;

import de.ankri.views.Switch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activité gérant l'affichage des paramètres d'alertes.
 */
public class AlertesActivity extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Each key constant is both a preference name and a field name in the JSON sent to the server,
	 * so renaming one changes both.
	 */
	private static final String PREF_BUTS = "buts";
	private static final String PREF_DEBUT_DE_MATCH = "debut_de_match";
	private static final String PREF_NOUVEAU_ARTICLE = "nouveau_article";
	private static final String PREF_CARTONS = "cartons";
	private static final String PREF_FIN_DE_MATCH = "fin_de_match";
	private static final String PREF_NOUVELLE_VIDEO = "nouvell_video";
	private static final String PREF_NAME = "Alertes";
	
	private Button desactiverToutes;
	
	private Switch toggleDebutMatch;
	private Switch toggleFinMatch;
	private Switch toggleNouvelleArticle;
	private Switch toggleNouvelleVideo;
	private Switch toggleCartons;
	private Switch toggleButs;
	
	/**
	 * Static so that the static initAlertObject can fill it; it is recreated empty in each
	 * onCreate and holds one integer per alert once a switch has changed.
	 */
	public static JSONObject alertObject;
	/**
	 * Public static handle to the "Alertes" preferences, assigned in onCreate; it stays null until
	 * an instance has been created.
	 */
	public static SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_settings);
        
        // Each visit starts from an empty object; onDestroy sends it as it is, so if
        // onCheckedChanged never runs the server receives "{}".
        alertObject = new JSONObject();
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);             
        // One editor is kept for the activity's lifetime and reused by every write; each batch is
        // made permanent with commit().
        editor = preferences.edit();
        
        toggleDebutMatch = (Switch) findViewById(R.id.toggleDebutMatch);
        // The listeners are attached before refreshBtns runs below, so a state change made there
        // can reach onCheckedChanged and be stored.
        toggleDebutMatch.setOnCheckedChangeListener(this);
        
        toggleFinMatch = (Switch) findViewById(R.id.toggleFinMatch);
        toggleFinMatch.setOnCheckedChangeListener(this);
        
        toggleNouvelleArticle = (Switch) findViewById(R.id.toggleNouvelleArticle);
        toggleNouvelleArticle.setOnCheckedChangeListener(this);
        
        toggleNouvelleVideo = (Switch) findViewById(R.id.toggleNouvelleVideo);
        toggleNouvelleVideo.setOnCheckedChangeListener(this);
        
        toggleCartons = (Switch) findViewById(R.id.toggleCartons);
        toggleCartons.setOnCheckedChangeListener(this);
        
        toggleButs = (Switch) findViewById(R.id.toggleButs);
        toggleButs.setOnCheckedChangeListener(this);
        
        LhachTypeFace.setTypeFaceRegular((TextView) findViewById(R.id.screen_title_name));
		LhachTypeFace.setTypeFaceRegular((TextView)findViewById(R.id.txt1));
		LhachTypeFace.setTypeFaceRegular((TextView)findViewById(R.id.txt2));
		LhachTypeFace.setTypeFaceRegular((TextView)findViewById(R.id.txt3));
		LhachTypeFace.setTypeFaceRegular((TextView)findViewById(R.id.txt4));
		LhachTypeFace.setTypeFaceRegular((TextView)findViewById(R.id.txt5));
		LhachTypeFace.setTypeFaceRegular((TextView)findViewById(R.id.txt6));
		((TextView)findViewById(R.id.txt1)).setTextColor(getResources().getColor(R.color.blue_principal));
		((TextView)findViewById(R.id.txt2)).setTextColor(getResources().getColor(R.color.blue_principal));
		((TextView)findViewById(R.id.txt3)).setTextColor(getResources().getColor(R.color.blue_principal));
		((TextView)findViewById(R.id.txt4)).setTextColor(getResources().getColor(R.color.blue_principal));
		((TextView)findViewById(R.id.txt5)).setTextColor(getResources().getColor(R.color.blue_principal));
		((TextView)findViewById(R.id.txt6)).setTextColor(getResources().getColor(R.color.blue_principal));
        
        desactiverToutes = (Button) findViewById(R.id.desactiverToutes);
        LhachTypeFace.setTypeFaceRegular(desactiverToutes);
        
        // The switch positions are pulled from the stored values before the button label is
        // chosen.
        refreshBtns();
        
        desactiverToutes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeBtnText();	
			}
		});
        
        // Label rule: a mixed or all-off state shows activer_toutes on the green shape, and only
        // the all-on state shows desactiver_toutes on buttonshape.
        if ((isAllDesactivate() == false) && (isAllActivate() == false)) {
        	desactiverToutes.setText(getResources().getString(R.string.activer_toutes));
			desactiverToutes.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshapegreen));
		} else 
			if (isAllDesactivate()) {
				desactiverToutes.setText(getResources().getString(R.string.activer_toutes));
				desactiverToutes.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshapegreen));
			} else 
				if (isAllActivate()) {
					desactiverToutes.setText(getResources().getString(R.string.desactiver_toutes));
					desactiverToutes.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshape));
				}
	}
	
	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}	
	
	/**
	 * Change le texte du bouton.
	 */
	private void changeBtnText() {
		// The mixed and all-off states both turn every alert on. Example: with only buts on, a
		// press makes all six true, and the button then offers desactiver_toutes.
		if ((isAllDesactivate() == false) && (isAllActivate() == false)) {
			activateAllAlertes();
			desactiverToutes.setText(getResources().getString(R.string.desactiver_toutes));
			desactiverToutes.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshape));
		} else 
			if (isAllDesactivate()) {
				activateAllAlertes();
				desactiverToutes.setText(getResources().getString(R.string.desactiver_toutes));
				desactiverToutes.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshape));
			} else 
				if (isAllActivate()) {
					desactivateAllAlertes();
					desactiverToutes.setText(getResources().getString(R.string.activer_toutes));
					desactiverToutes.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshapegreen));
				}
	}
	
	/**
	 * Vrai si toutes les alertes sont désactivées.
	 * @return Vrai si toutes les alertes sont désactivées.
	 */
	private boolean isAllDesactivate() {
		// Absent keys read as false, so this returns true when nothing has been stored yet.
		return ((preferences.getBoolean(PREF_DEBUT_DE_MATCH, false) == false) &&
				(preferences.getBoolean(PREF_BUTS, false) == false) &&
				(preferences.getBoolean(PREF_CARTONS, false) == false) &&
				(preferences.getBoolean(PREF_NOUVEAU_ARTICLE, false) == false) &&
				(preferences.getBoolean(PREF_NOUVELLE_VIDEO, false) == false) &&
				(preferences.getBoolean(PREF_FIN_DE_MATCH, false) == false));
	}
	
	/**
	 * Vrai si toutes les alertes sont activées.
	 * @return Vrai si toutes les alertes sont activées.
	 */
	private boolean isAllActivate() {
		// All six keys must be stored as true; a missing key counts as off.
		return ((preferences.getBoolean(PREF_DEBUT_DE_MATCH, false) == true) &&
				(preferences.getBoolean(PREF_BUTS, false) == true) &&
				(preferences.getBoolean(PREF_CARTONS, false) == true) &&
				(preferences.getBoolean(PREF_NOUVEAU_ARTICLE, false) == true) &&
				(preferences.getBoolean(PREF_NOUVELLE_VIDEO, false) == true) &&
				(preferences.getBoolean(PREF_FIN_DE_MATCH, false) == true));
	}
	
	private void desactivateAllAlertes() {
		// All six values are written and committed in one batch, then refreshBtns moves the
		// switches to match.
		editor.putBoolean(PREF_DEBUT_DE_MATCH, false);
		editor.putBoolean(PREF_BUTS, false);
		editor.putBoolean(PREF_CARTONS, false);
		editor.putBoolean(PREF_FIN_DE_MATCH, false);
		editor.putBoolean(PREF_NOUVEAU_ARTICLE, false);
		editor.putBoolean(PREF_NOUVELLE_VIDEO, false);
		editor.commit();
		refreshBtns();
	}
	private void activateAllAlertes() {
		editor.putBoolean(PREF_DEBUT_DE_MATCH, true);
		editor.putBoolean(PREF_BUTS, true);
		editor.putBoolean(PREF_CARTONS, true);
		editor.putBoolean(PREF_FIN_DE_MATCH, true);
		editor.putBoolean(PREF_NOUVEAU_ARTICLE, true);
		editor.putBoolean(PREF_NOUVELLE_VIDEO, true);
		editor.commit();
		refreshBtns();
	}
	/**
	 * Each switch is set from its stored value and defaults to off when its key is absent.
	 */
	private void refreshBtns() {
		toggleDebutMatch.setChecked(preferences.getBoolean(PREF_DEBUT_DE_MATCH, false));	
		toggleFinMatch.setChecked(preferences.getBoolean(PREF_FIN_DE_MATCH, false));	
		toggleNouvelleArticle.setChecked(preferences.getBoolean(PREF_NOUVEAU_ARTICLE, false));	
		toggleNouvelleVideo.setChecked(preferences.getBoolean(PREF_NOUVELLE_VIDEO, false));	
		toggleCartons.setChecked(preferences.getBoolean(PREF_CARTONS, false));	
		toggleButs.setChecked(preferences.getBoolean(PREF_BUTS, false));	
		// si c'est la première fois qu'on ouvre cette activité on coche les notifications
		// pour les buts et la fin du match
		if (preferences.contains(PREF_BUTS) == false) {
			toggleButs.setChecked(true);
			toggleFinMatch.setChecked(true);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The switch id selects its key; an id outside the six cases writes nothing, but the label
		// and the JSON are still rebuilt.
		switch (buttonView.getId()) {
		case R.id.toggleDebutMatch:
			if (isChecked)
				editor.putBoolean(PREF_DEBUT_DE_MATCH, true);
			else 
				editor.putBoolean(PREF_DEBUT_DE_MATCH, false);
			break;
		case R.id.toggleButs:
			if (isChecked)
				editor.putBoolean(PREF_BUTS, true);
			else 
				editor.putBoolean(PREF_BUTS, false);
			break;
		case R.id.toggleCartons:
			if (isChecked)
				editor.putBoolean(PREF_CARTONS, true);
			else 
				editor.putBoolean(PREF_CARTONS, false);
			break;
		case R.id.toggleNouvelleVideo:
			if (isChecked) 
				editor.putBoolean(PREF_NOUVELLE_VIDEO, true);
			else 
				editor.putBoolean(PREF_NOUVELLE_VIDEO, false);
			break;
		case R.id.toggleNouvelleArticle:
			if (isChecked)
				editor.putBoolean(PREF_NOUVEAU_ARTICLE, true);
			else 
				editor.putBoolean(PREF_NOUVEAU_ARTICLE, false);
			break;
		case R.id.toggleFinMatch:
			if (isChecked) {
				editor.putBoolean(PREF_FIN_DE_MATCH, true);
			}	
			else {
				editor.putBoolean(PREF_FIN_DE_MATCH, false);
			}	
			break;
		}
		
		// The change is committed at once so that isAllDesactivate and isAllActivate below read
		// the new value.
		editor.commit();
		
		// The same label rule as in onCreate is applied again after each toggle.
		if ((isAllDesactivate() == false) && (isAllActivate() == false)) {
			desactiverToutes.setText(getResources().getString(R.string.activer_toutes));
			desactiverToutes.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshapegreen));
		} else 
			if (isAllDesactivate()) {
				desactiverToutes.setText(getResources().getString(R.string.activer_toutes));
				desactiverToutes.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshapegreen));
			} else 
				if (isAllActivate()) {
					desactiverToutes.setText(getResources().getString(R.string.desactiver_toutes));
					desactiverToutes.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshape));
				}
		
		
		// All six fields are reset to 0, and then the enabled ones are raised to 1, so the object
		// always lists every alert. Example: with buts and fin_de_match on, those two are 1 and
		// the other four are 0.
		initAlertObject();
		try {
			
			if(preferences.getBoolean(PREF_DEBUT_DE_MATCH, false) == true) {
				alertObject.put(PREF_DEBUT_DE_MATCH, 1);
			}
			if(preferences.getBoolean(PREF_BUTS, false) == true) {
				alertObject.put(PREF_BUTS, 1);
			}
			if(preferences.getBoolean(PREF_CARTONS, false) == true)	{
				alertObject.put(PREF_CARTONS, 1);
			}		
			if(preferences.getBoolean(PREF_FIN_DE_MATCH, false) == true)	{
				alertObject.put(PREF_FIN_DE_MATCH, 1);
			}
			if(preferences.getBoolean(PREF_NOUVEAU_ARTICLE, false) == true)	{
				alertObject.put(PREF_NOUVEAU_ARTICLE, 1);
			}
			if(preferences.getBoolean(PREF_NOUVELLE_VIDEO, false) == true)	{
				alertObject.put(PREF_NOUVELLE_VIDEO, 1);
			}						
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	protected void onDestroy() {
		// Logs and sends the last JSON that was built, then lets the superclass finish
		// destruction.
		Log.d("alerts", alertObject.toString());
		
		// on envoie les préférence au serveur
		new SenderPush(this).updateAlert(alertObject.toString());
		super.onDestroy();
	}	
	
	/**
	 * Overwrites all six keys of the shared alertObject with 0; onCreate must have created the
	 * object first, or the put calls run on null.
	 */
	public static void initAlertObject() {
		try {			
			alertObject.put(PREF_DEBUT_DE_MATCH, 0);
			alertObject.put(PREF_BUTS, 0);
			alertObject.put(PREF_CARTONS, 0);
			alertObject.put(PREF_FIN_DE_MATCH, 0);
			alertObject.put(PREF_NOUVEAU_ARTICLE, 0);
			alertObject.put(PREF_NOUVELLE_VIDEO, 0);						
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes the activity, but the result returned is still the superclass's.
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
