/*
 * Turns the parsed stadium JSON file into Stade objects. getListStades walks the "stades" array,
 * creates one Stade per element and fills it through init, and getStadeByID then searches the
 * resulting list by id. The key constants name the JSON fields that init reads. Every field is
 * read with optString, so a missing key gives an empty string rather than an exception.
 */
package com.zenlavel.ttcan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A stadium with French and Arabic name and city, a picture and an HTML description.
 */
public class Stade {

	// ******************************************
	// ******************************************
	// ************* static data : 
	// ******************************************
	// ******************************************

	public static final String ID = "id";
	public static final String DESIGNATION_FR = "designationfr";
	public static final String DESIGNATION_AR = "designationar";
	public static final String ADRESSE_FR = "adressefr";
	public static final String ADRESSE_AR = "adressear";
	public static final String INFO_FR = "infofr";
	public static final String STADE_URL = "stade_url";

	// ******************************************
	// ******************************************
	// ************* Local data : 
	// ******************************************
	// ******************************************
	private String id;
	private String designationfr;
	private String designationar;
	private String adressefr;
	private String adressear;
	private String infofr;
	private String stade_url;

	// ******************************************
	// ******************************************
	// ************* Methods : 
	// ******************************************
	// ******************************************

	/**
	 * first method to call: init data
	 */
	public void init(JSONObject stadeJsonObject)
	{
		// init overwrites every field, so calling it again on the same object replaces all of its
		// data.
		this.id = stadeJsonObject.optString(ID);
		this.designationfr = stadeJsonObject.optString(DESIGNATION_FR);
		this.designationar = stadeJsonObject.optString(DESIGNATION_AR);
		this.adressefr = stadeJsonObject.optString(ADRESSE_FR);
		this.adressear = stadeJsonObject.optString(ADRESSE_AR);
		this.infofr = stadeJsonObject.optString(INFO_FR);
		this.stade_url = stadeJsonObject.optString(STADE_URL);
	}

	/**
	 * build the list of stadiums from the "stades" array (empty when the file is missing)
	 * @param stadesJsonObjectFile
	 * @return
	 */
	public static ArrayList<Stade> getListStades(JSONObject stadesJsonObjectFile)
	{
		ArrayList<Stade> myData = new ArrayList<Stade>();
		// A null argument skips parsing and returns the empty list. A file without a "stades"
		// array also gives an empty list, because the loop condition checks the array before its
		// length.
		if(stadesJsonObjectFile != null)
		{
			JSONArray stadesJsonArray = stadesJsonObjectFile.optJSONArray("stades");
			for(int i=0; stadesJsonArray != null && i<stadesJsonArray.length(); i++)
			{
				Stade mStade = new Stade();
				// Each element must be a JSON object: optJSONObject returns null otherwise, and
				// init reads from what it is given.
				mStade.init(stadesJsonArray.optJSONObject(i));
				myData.add(mStade);
			}
		}
		return myData;
	}

	/**
	 * the stadium of the given id in the list, or null
	 */
	public static Stade getStadeByID(String id, ArrayList<Stade> list)
	{
		for(Stade mStade : list)
		{
			// The first match in list order wins, so when ids are duplicated the later entries are
			// never returned. Since equals is called on the stored id, a null id argument matches
			// nothing and the method returns null.
			if(mStade.getId().equals(id))
				return mStade;
		}
		return null;
	}

	// ******************************************
	// ******************************************
	// ************* get Methods : 
	// ******************************************
	// ******************************************
	public String getId() {
		return id;
	}

	public String getDesignationfr() {
		return designationfr;
	}

	public String getDesignationar() {
		return designationar;
	}

	public String getAdressefr() {
		return adressefr;
	}

	public String getAdressear() {
		return adressear;
	}

	public String getInfofr() {
		return infofr;
	}

	public String getStade_url() {
		return stade_url;
	}
}
