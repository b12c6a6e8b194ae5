package com.zenlavel.ttcan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of a match's live commentary (matchdetail<id>.json, "comments" array): minute, added
 * minutes, French and Arabic text and the event flags ("0" when unset); type "1" is an ad row
 * showing the picture at pub_url.
 */
public class DetailMatch {

	public static final String DESCRIPTION_FR = "descriptionfr";
	public static final String DESCRIPTION_AR = "descriptionar";
	public static final String MINUTE_JOUEE = "minute_jouee";
	public static final String MINUTE_PLUS = "minute_plus";
	public static final String TYPE = "type";
	public static final String PUB_URL = "pub_url";
	public static final String CARTE_JAUNE = "carte_jaune";
	public static final String CARTE_ROUGE = "carte_rouge";
	public static final String BUT = "but";
	public static final String BLESSURE = "blessure";
	public static final String REMPLACEMENT = "remplacement";
	public static final String PENALTY = "penalty";

	private JSONObject data;

	/**
	 * first method to call: init data
	 */
	public void init(JSONObject commentJsonObject) {
		this.data = commentJsonObject;
	}

	/**
	 * the comments of a match detail file, in the file's order; an empty list for null
	 */
	public static ArrayList<Object> getListComments(JSONObject detailMatchJsonObject) {
		ArrayList<Object> myData = new ArrayList<Object>();
		JSONArray commentsJsonArray = detailMatchJsonObject == null ? null
				: detailMatchJsonObject.optJSONArray("comments");
		for (int i = 0; commentsJsonArray != null && i < commentsJsonArray.length(); i++) {
			DetailMatch mDetailMatch = new DetailMatch();
			mDetailMatch.init(commentsJsonArray.optJSONObject(i));
			myData.add(mDetailMatch);
		}
		return myData;
	}

	public String getDescriptionfr() {
		return data.optString(DESCRIPTION_FR);
	}

	public String getDescriptionar() {
		return data.optString(DESCRIPTION_AR);
	}

	public String getMinuteJouee() {
		return data.optString(MINUTE_JOUEE);
	}

	public String getMinutePlus() {
		return data.optString(MINUTE_PLUS, "0");
	}

	public String getType() {
		return data.optString(TYPE, "0");
	}

	public String getPub_url() {
		return data.optString(PUB_URL);
	}

	public String getCarteJaune() {
		return data.optString(CARTE_JAUNE, "0");
	}

	public String getCarteRouge() {
		return data.optString(CARTE_ROUGE, "0");
	}

	public String getBut() {
		return data.optString(BUT, "0");
	}

	public String getBlessure() {
		return data.optString(BLESSURE, "0");
	}

	public String getRemplacement() {
		return data.optString(REMPLACEMENT, "0");
	}

	public String getPenalty() {
		return data.optString(PENALTY, "0");
	}
}
