/*
 * Turns the "legendes" array of a JSON document into a list of Legende objects. Each holds an id,
 * a French and an Arabic title and content, an image name and a URL. getLegendesList creates one
 * instance per array entry and fills it through init; afterwards the instances are plain holders
 * read through their accessors.
 */
package com.zenlavel.ttcan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Legende {

	// ******************************************
	// ******************************************
	// ************* static data : 
	// ******************************************
	// ******************************************

	public static final String ID = "id";
	/**
	 * Key names of a legende entry. init uses the same literals directly rather than these
	 * constants, so changing a constant does not change what init reads.
	 */
	public static final String TITRE_FR = "titrefr";
	public static final String TITRE_AR = "titrear";
	public static final String CONTENT_FR = "contentfr";
	public static final String CONTENT_AR = "contentar";
	public static final String LEGENDE_IMAGE = "legende_image";
	public static final String LEGENDE_URL = "legende_url";


	// ******************************************
	// ******************************************
	// ************* Local data : 
	// ******************************************
	// ******************************************
	private String id;
	private String titrefr;
	private String titrear;
	private String contentfr;
	private String contentar;
	private String legende_image;
	private String legende_url;

	// ******************************************
	// ******************************************
	// ************* Methods : 
	// ******************************************
	// ******************************************


	/**
	 * first method to call: init data
	 */
	public void init(JSONObject legendeJsonObject)
	{
		// optString gives an empty string for any missing key, so each field is set to a string
		// even when the entry lacks it.
		this.setId(legendeJsonObject.optString("id"));
		this.setTitrefr(legendeJsonObject.optString("titrefr"));
		this.setTitrear(legendeJsonObject.optString("titrear"));
		this.setContentar(legendeJsonObject.optString("contentar"));
		this.setContentfr(legendeJsonObject.optString("contentfr"));
		this.setLegende_image(legendeJsonObject.optString("legende_image"));
		this.setLegende_url(legendeJsonObject.optString("legende_url"));


	}

	/**
	 * build the list of legendes from the "legendes" array
	 * @param legendesJsonObjectFile
	 * @return
	 */
	public static ArrayList<Legende> getLegendesList(JSONObject legendesJsonObjectFile)
	{
		
		ArrayList<Legende> myData = new ArrayList<Legende>();
		// A null document yields an empty list rather than an exception.
		if(legendesJsonObjectFile != null)
		{
			JSONArray legendesJsonArray = legendesJsonObjectFile.optJSONArray("legendes");
			
			// Entries are added in array order, so index i of the result corresponds to entry i of
			// the legendes array.
			for(int i=0; i<legendesJsonArray.length(); i++)
			{
			     JSONObject crntLegendeJson =legendesJsonArray.optJSONObject(i);
			     Legende mLegende = new Legende();
			     mLegende.init(crntLegendeJson);
			     myData.add(mLegende);
			}
		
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

		public String getTitrefr() {
			return titrefr;
		}

		public void setTitrefr(String titrefr) {
			this.titrefr = titrefr;
		}

		public String getTitrear() {
			return titrear;
		}

		public void setTitrear(String titrear) {
			this.titrear = titrear;
		}

		public String getContentfr() {
			return contentfr;
		}

		public void setContentfr(String contentfr) {
			this.contentfr = contentfr;
		}

		public String getContentar() {
			return contentar;
		}

		public void setContentar(String contentar) {
			this.contentar = contentar;
		}

		public String getLegende_image() {
			return legende_image;
		}

		public void setLegende_image(String legende_image) {
			this.legende_image = legende_image;
		}

		public String getLegende_url() {
			return legende_url;
		}

		public void setLegende_url(String legende_url) {
			this.legende_url = legende_url;
		}
}
