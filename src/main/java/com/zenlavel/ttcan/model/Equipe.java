/*
 * Turns the teams of a parsed JSON file into objects that hold eight strings each, and finds one
 * team by id. getEquipesList builds one Equipe per array entry through init. getEquipesByID
 * rebuilds that whole list from the file on every call and then scans it, so each lookup creates
 * every team object again.
 */
package com.zenlavel.ttcan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A team of equipes.json ("equipes" array) with French and Arabic names and coach, and the
 * URLs of its flag, picture and jersey.
 */
public class Equipe {

	// ******************************************
	// ******************************************
	// ************* static data : 
	// ******************************************
	// ******************************************

	public static final String ID = "id";
	/**
	 * JSON keys read by init; optString gives an empty string for any key that is missing.
	 */
	public static final String NAME_FR = "namefr";
	public static final String NAME_AR = "namear";
	public static final String SELECTIONNEUR_FR = "selectionneurfr";
	public static final String SELECTIONNEUR_AR = "selectionneurar";
	public static final String URL_FLAG = "url_flag";
	public static final String URL_IMAGE = "url_image";
	public static final String URL_MAILLOT = "url_maillot";

	// ******************************************
	// ******************************************
	// ************* Local data : 
	// ******************************************
	// ******************************************
	private String id;
	private String namefr;
	private String namear;
	private String selectionneurfr;
	private String selectionneurar;
	private String url_flag;
	private String url_image;
	private String url_maillot;

	// ******************************************
	// ******************************************
	// ************* Methods : 
	// ******************************************
	// ******************************************

	/**
	 * first method to call: init data
	 */
	public void init(JSONObject equipeJsonObject)
	{
		// Every field is overwritten, so calling init again on the same object fully replaces its
		// data.
		this.setId(equipeJsonObject.optString(ID));
		this.setNamefr(equipeJsonObject.optString(NAME_FR));
		this.setNamear(equipeJsonObject.optString(NAME_AR));
		this.setSelectionneurfr(equipeJsonObject.optString(SELECTIONNEUR_FR));
		this.setSelectionneurar(equipeJsonObject.optString(SELECTIONNEUR_AR));
		this.setUrl_flag(equipeJsonObject.optString(URL_FLAG));
		this.setUrl_image(equipeJsonObject.optString(URL_IMAGE));
		this.setUrl_maillot(equipeJsonObject.optString(URL_MAILLOT));
	}

	/**
	 * build the list of equipes from the "equipes" array
	 * @param equipesJsonObjectFile
	 * @return
	 */
	public static ArrayList<Object> getEquipesList(JSONObject equipesJsonObjectFile)
	{
		// Typed as a list of Object; getEquipesByID casts each item back to Equipe.
		ArrayList<Object> myData = new ArrayList<Object>();
		if(equipesJsonObjectFile != null)
		{
			// A null file or a missing "equipes" array both give an empty list rather than null.
			JSONArray equipesJsonArray = equipesJsonObjectFile.optJSONArray("equipes");
			for(int i=0; equipesJsonArray != null && i<equipesJsonArray.length(); i++)
			{
				Equipe mEquipe = new Equipe();
				mEquipe.init(equipesJsonArray.optJSONObject(i));
				myData.add(mEquipe);
			}
		}
		return myData;
	}

	/**
	 * return the equipe of this id, or null
	 * @param id
	 * @param equipesJsonObjectFile
	 * @return
	 */
	public static Equipe getEquipesByID(String id, JSONObject equipesJsonObjectFile)
	{
		// Linear search over a freshly built list: n teams cost n new objects per lookup.
		ArrayList<Object> allEquipes = getEquipesList(equipesJsonObjectFile);
		for(int i=0; i<allEquipes.size(); i++)
		{
			Equipe mEquipe = (Equipe) allEquipes.get(i);
			// getId is never null after init, so equals is called on it rather than on the
			// argument. A null id matches nothing and gives null, and only the first team with
			// that id is returned.
			if(mEquipe.getId().equals(id))
				return mEquipe;
		}
		// Also the result when the file is null or has no teams.
		return null;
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

	public String getSelectionneurfr() {
		return selectionneurfr;
	}

	public void setSelectionneurfr(String selectionneurfr) {
		this.selectionneurfr = selectionneurfr;
	}

	public String getSelectionneurar() {
		return selectionneurar;
	}

	public void setSelectionneurar(String selectionneurar) {
		this.selectionneurar = selectionneurar;
	}

	public String getUrl_flag() {
		return url_flag;
	}

	public void setUrl_flag(String url_flag) {
		this.url_flag = url_flag;
	}

	public String getUrl_image() {
		return url_image;
	}

	public void setUrl_image(String url_image) {
		this.url_image = url_image;
	}

	public String getUrl_maillot() {
		return url_maillot;
	}

	public void setUrl_maillot(String url_maillot) {
		this.url_maillot = url_maillot;
	}
}
