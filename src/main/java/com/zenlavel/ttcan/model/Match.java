/*
 * Wraps each match entry of a parsed JSON file without copying it. init keeps the JSONObject, and
 * every getter reads its key on demand, so later changes to that object show through.
 * getMatchsListBySection builds the wrappers and filters them by stage. getMatchsListForEquipe and
 * getMatchByID filter or search a list that is already built, so callers load the file once and
 * then query the list.
 */
package com.zenlavel.ttcan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A match of matchs.json ("matchs" array): both teams, stage ("section"), date and hour, state,
 * scores and shoot-out scores, with French and Arabic texts.
 */
public class Match {

	/**
	 * Keys looked up by the getters. A missing key reads as an empty string, except the two
	 * shoot-out keys, which default to "0".
	 */
	public static final String ID = "id";
	public static final String SECTION = "section";
	public static final String ID_EQUIPE1 = "id_equipe1";
	public static final String ID_EQUIPE2 = "id_equipe2";
	public static final String EQUIPE1_NAME_FR = "equipe1_namefr";
	public static final String EQUIPE1_NAME_AR = "equipe1_namear";
	public static final String EQUIPE2_NAME_FR = "equipe2_namefr";
	public static final String EQUIPE2_NAME_AR = "equipe2_namear";
	public static final String STADE_NAME_FR = "stade_name_fr";
	public static final String STADE_NAME_AR = "stade_name_ar";
	public static final String DESCRIPTION_FR = "descriptionfr";
	public static final String DESCRIPTION_AR = "descriptionar";
	public static final String ETAT_MATCH = "etatmatch";
	public static final String ETAT_MATCH_FR = "etatmatchfr";
	public static final String ETAT_MATCH_AR = "etatmatchar";
	public static final String HEURE = "heure";
	public static final String DATE_FR = "datefr";
	public static final String DATE_AR = "datear";
	public static final String SCORE_EQUIPE1 = "score_equipe1";
	public static final String SCORE_EQUIPE2 = "score_equipe2";
	public static final String TIRS_EQUIPE1 = "tirsequipe1";
	public static final String TIRS_EQUIPE2 = "tirsequipe2";

	/**
	 * The match's own JSON entry, shared with the array it came from; null until init.
	 */
	private JSONObject data;

	/**
	 * first method to call: init data
	 */
	public void init(JSONObject matchJsonObject) {
		this.data = matchJsonObject;
	}

	/**
	 * every match of the "matchs" array, in the file's order; an empty list for null
	 */
	public static ArrayList<Match> getMatchsList(JSONObject matchsJsonObjectFile) {
		// A null section turns off the stage filter, so this returns the unfiltered list.
		return getMatchsListBySection(null, matchsJsonObjectFile);
	}

	/**
	 * the matches of one stage ("0" group stage, "2", "3", "5"); every match for a null section
	 */
	public static ArrayList<Match> getMatchsListBySection(String section,
			JSONObject matchsJsonObjectFile) {
		ArrayList<Match> myData = new ArrayList<Match>();
		JSONArray matchsJsonArray = matchsJsonObjectFile == null ? null
				: matchsJsonObjectFile.optJSONArray("matchs");
		for (int i = 0; matchsJsonArray != null && i < matchsJsonArray.length(); i++) {
			Match mMatch = new Match();
			mMatch.init(matchsJsonArray.optJSONObject(i));
			// Exact string match on the stage. A match with no section key reads as "" and is kept
			// only when the section asked for is null or empty.
			if (section == null || section.equals(mMatch.getSection())) {
				myData.add(mMatch);
			}
		}
		return myData;
	}

	/**
	 * the matches where the team plays on either side
	 */
	public static ArrayList<Match> getMatchsListForEquipe(String idEquipe,
			ArrayList<Match> matchs) {
		ArrayList<Match> myData = new ArrayList<Match>();
		// idEquipe must not be null, since equals is called on it. A match is listed once even
		// when both sides carry the id.
		for (Match mMatch : matchs) {
			if (idEquipe.equals(mMatch.getId_equipe1())
					|| idEquipe.equals(mMatch.getId_equipe2())) {
				myData.add(mMatch);
			}
		}
		return myData;
	}

	/**
	 * @return the match with this id, or null
	 */
	public static Match getMatchByID(String id, ArrayList<Match> matchs) {
		for (Match mMatch : matchs) {
			// Returns the first match with that id; a null id equals nothing, so it gives null.
			if (mMatch.getId().equals(id)) {
				return mMatch;
			}
		}
		return null;
	}

	public String getId() {
		// optString also turns a numeric id into its text, so ids compare as strings.
		return data.optString(ID);
	}

	public String getSection() {
		return data.optString(SECTION);
	}

	public String getId_equipe1() {
		return data.optString(ID_EQUIPE1);
	}

	public String getId_equipe2() {
		return data.optString(ID_EQUIPE2);
	}

	public String getEquipe1_nameFr() {
		return data.optString(EQUIPE1_NAME_FR);
	}

	public String getEquipe1_nameAr() {
		return data.optString(EQUIPE1_NAME_AR);
	}

	public String getEquipe2_nameFr() {
		return data.optString(EQUIPE2_NAME_FR);
	}

	public String getEquipe2_nameAr() {
		return data.optString(EQUIPE2_NAME_AR);
	}

	public String getStade_name_fr() {
		return data.optString(STADE_NAME_FR);
	}

	public String getStade_name_ar() {
		return data.optString(STADE_NAME_AR);
	}

	public String getDescriptionfr() {
		return data.optString(DESCRIPTION_FR);
	}

	public String getDescriptionar() {
		return data.optString(DESCRIPTION_AR);
	}

	public String getEtatmatch() {
		return data.optString(ETAT_MATCH);
	}

	public String getEtatMatchFR() {
		return data.optString(ETAT_MATCH_FR);
	}

	public String getEtatMatchAR() {
		return data.optString(ETAT_MATCH_AR);
	}

	public String getHeure() {
		return data.optString(HEURE);
	}

	public String getDatefr() {
		return data.optString(DATE_FR);
	}

	public String getDatear() {
		return data.optString(DATE_AR);
	}

	public String getScore_equipe1() {
		return data.optString(SCORE_EQUIPE1);
	}

	public String getScore_equipe2() {
		return data.optString(SCORE_EQUIPE2);
	}

	public String getTirsquipe1() {
		// Shoot-out scores default to "0", so a match without these keys reads as "0" rather than
		// empty.
		return data.optString(TIRS_EQUIPE1, "0");
	}

	public String getTirsquipe2() {
		return data.optString(TIRS_EQUIPE2, "0");
	}
}
