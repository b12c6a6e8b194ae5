/*
 * Reads scorers from a parsed JSON file into plain objects and turns them into a ranked
 * leaderboard. Each Butteur copies eight string fields from its JSON entry in init.
 * getButteursList builds one Butteur per array entry, drops those with no goals, sorts the rest by
 * goal count and writes each rank as a string. The rank is the only field that does not come from
 * the JSON, so only that list method sets it.
 */
package com.zenlavel.ttcan.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A scorer of butteurs.json ("butteurs" array): French and Arabic name and position, goals, and
 * the URLs of the player's photo and of his team's flag. The rank is given when the list is built.
 */
public class Butteur {

	// ******************************************
	// ******************************************
	// ************* static data : 
	// ******************************************
	// ******************************************

	public static final String ID = "id";
	/**
	 * Keys read by init; a field gets the empty string when its key is missing, because optString
	 * returns that.
	 */
	public static final String NAME_FR = "namefr";
	public static final String NAME_AR = "namear";
	public static final String POSITION_FR = "positionfr";
	public static final String POSITION_AR = "positionar";
	public static final String NBR_BUT = "nbrbut";
	public static final String URL_IMAGE = "url_image";
	public static final String URL_FLAG = "url_flag";

	// ******************************************
	// ******************************************
	// ************* Local data : 
	// ******************************************
	// ******************************************
	private String id;
	private String namefr;
	private String namear;
	private String positionfr;
	private String positionar;
	/**
	 * Goal count kept as text; getButteursList parses it with Integer.valueOf each time it filters
	 * or compares.
	 */
	private String nbrbut;
	private String url_image;
	private String url_flag;
	/**
	 * 1-based position in the sorted list, as text; null until getButteursList sets it.
	 */
	private String rank;

	// ******************************************
	// ******************************************
	// ************* Methods : 
	// ******************************************
	// ******************************************

	/**
	 * first method to call: init data
	 */
	public void init(JSONObject butteurJsonObject)
	{
		this.setId(butteurJsonObject.optString(ID));
		this.setNamefr(butteurJsonObject.optString(NAME_FR));
		this.setNamear(butteurJsonObject.optString(NAME_AR));
		this.setPositionfr(butteurJsonObject.optString(POSITION_FR));
		this.setPositionar(butteurJsonObject.optString(POSITION_AR));
		this.setNbrbut(butteurJsonObject.optString(NBR_BUT));
		this.setUrl_image(butteurJsonObject.optString(URL_IMAGE));
		this.setUrl_flag(butteurJsonObject.optString(URL_FLAG));
	}

	/**
	 * return the scorers with at least one goal, sorted by goals from the higher to the lower
	 * and ranked 1, 2, 3... as Joueur.getListButeurs does
	 * @param butteursJsonObjectFile
	 * @return
	 */
	public static ArrayList<Butteur> getButteursList(JSONObject butteursJsonObjectFile)
	{
		ArrayList<Butteur> myData = new ArrayList<Butteur>();
		try
		{
			// A null file gives an empty list. A file without a "butteurs" array throws on
			// length(), and the catch below turns that into an empty list too.
			if(butteursJsonObjectFile == null)
				return myData;
			JSONArray butteursJsonArray = butteursJsonObjectFile.optJSONArray("butteurs");
			for(int i=0; i<butteursJsonArray.length(); i++)
			{
				Butteur mButteur = new Butteur();
				mButteur.init(butteursJsonArray.optJSONObject(i));
				// Entries with zero goals are left out, so they get no rank. A goal count that is
				// not an integer makes valueOf throw, which ends the whole loop.
				if(Integer.valueOf(mButteur.getNbrbut()) > 0)
					myData.add(mButteur);
			}
			// Sorts by goals, highest first. Collections.sort is stable, so scorers with equal
			// goals keep their file order and still get distinct ranks: goals 3, 0, 5, 3 become 5,
			// 3, 3, ranked 1, 2, 3.
			Collections.sort(myData, new Comparator<Butteur>() {
				@Override
				public int compare(Butteur b1, Butteur b2) {
					return Integer.valueOf(b2.getNbrbut()) - Integer.valueOf(b1.getNbrbut());
				}
			});
			for(int i=0; i<myData.size(); i++)
				myData.get(i).setRank(""+(i+1));
		}
		catch(Exception e)
		{
			// A failure is only logged, and the list is returned as built so far, which may be
			// unsorted and unranked.
			e.printStackTrace();
		}
		return myData;
	}

	// ******************************************
	// ******************************************
	// ************* get / set Methods : 
	// ******************************************
	// ******************************************
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNamefr() {
		return namefr;
	}

	public void setNamefr(String namefr) {
		this.namefr = namefr;
	}

	public String getNamear() {
		return namear;
	}

	public void setNamear(String namear) {
		this.namear = namear;
	}

	public String getPositionfr() {
		return positionfr;
	}

	public void setPositionfr(String positionfr) {
		this.positionfr = positionfr;
	}

	public String getPositionar() {
		return positionar;
	}

	public void setPositionar(String positionar) {
		this.positionar = positionar;
	}

	public String getNbrbut() {
		return nbrbut;
	}

	public void setNbrbut(String nbrbut) {
		this.nbrbut = nbrbut;
	}

	public String getUrl_image() {
		return url_image;
	}

	public void setUrl_image(String url_image) {
		this.url_image = url_image;
	}

	public String getUrl_flag() {
		return url_flag;
	}

	public void setUrl_flag(String url_flag) {
		this.url_flag = url_flag;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}
