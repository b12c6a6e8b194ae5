/*
 * Copies news entries of a parsed JSON file into read-only objects and looks one up by its numeric
 * id. getNewsList builds one News per array entry through init. getNewsByID then scans a list the
 * caller already holds, so the file is read once. The fields have no setters, so init is the only
 * way to fill them.
 */
package com.zenlavel.ttcan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A news article with French and Arabic title, date and text, plus a picture.
 */
public class News {

	// ******************************************
	// ******************************************
	// ************* static data : 
	// ******************************************
	// ******************************************

	public static final String ID = "id";
	public static final String TITLE_FR = "titlefr";
	public static final String TITLE_AR = "titlear";
	public static final String DATE_FR = "datefr";
	public static final String DATE_AR = "datear";
	public static final String CONTENT_FR = "contentfr";
	public static final String CONTENT_AR = "contentar";
	public static final String URL_IMAGE = "url_image";

	// ******************************************
	// ******************************************
	// ************* Local data : 
	// ******************************************
	// ******************************************
	private int id;
	private String titleFR;
	private String titleAR;
	private String dateFR;
	private String dateAR;
	private String contentFR;
	private String contentAR;
	private String url_Image;

	// ******************************************
	// ******************************************
	// ************* Methods : 
	// ******************************************
	// ******************************************

	/**
	 * first method to call: init data
	 */
	public void init(JSONObject newsJsonObject)
	{
		// Unlike the text fields, the id is kept as an int, which getNewsByID compares with ==.
		this.id = newsJsonObject.optInt(ID);
		this.titleFR = newsJsonObject.optString(TITLE_FR);
		this.titleAR = newsJsonObject.optString(TITLE_AR);
		this.dateFR = newsJsonObject.optString(DATE_FR);
		this.dateAR = newsJsonObject.optString(DATE_AR);
		this.contentFR = newsJsonObject.optString(CONTENT_FR);
		this.contentAR = newsJsonObject.optString(CONTENT_AR);
		this.url_Image = newsJsonObject.optString(URL_IMAGE);
	}

	/**
	 * build the list of news from the "news" array (empty when the file is missing)
	 * @param newsJsonObjectFile
	 * @return
	 */
	public static ArrayList<Object> getNewsList(JSONObject newsJsonObjectFile)
	{
		// Items are typed Object, and getNewsByID casts each one back to News, so the list must
		// hold only News.
		ArrayList<Object> myData = new ArrayList<Object>();
		// A missing "news" array also gives an empty list, through the null check in the loop
		// condition.
		if(newsJsonObjectFile != null)
		{
			JSONArray newsJsonArray = newsJsonObjectFile.optJSONArray("news");
			for(int i=0; newsJsonArray != null && i<newsJsonArray.length(); i++)
			{
				News mNews = new News();
				mNews.init(newsJsonArray.optJSONObject(i));
				myData.add(mNews);
			}
		}
		return myData;
	}

	/**
	 * the news of the given id in the list, or null
	 */
	public static News getNewsByID(int id, ArrayList<Object> list)
	{
		// Linear scan returning the first hit. Entries without an id all read 0, so looking up 0
		// returns the first of them.
		for(Object item : list)
		{
			if(((News) item).getId() == id)
				return (News) item;
		}
		// Also the result for an empty list.
		return null;
	}

	// ******************************************
	// ******************************************
	// ************* get Methods : 
	// ******************************************
	// ******************************************
	public int getId() {
		return id;
	}

	public String getTitleFR() {
		return titleFR;
	}

	public String getTitleAR() {
		return titleAR;
	}

	public String getDateFR() {
		return dateFR;
	}

	public String getDateAR() {
		return dateAR;
	}

	public String getContentFR() {
		return contentFR;
	}

	public String getContentAR() {
		return contentAR;
	}

	public String getUrl_Image() {
		return url_Image;
	}
}
