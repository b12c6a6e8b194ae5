/*
 * Flattens group standings from a parsed JSON file into one list of team rows. getClassementList
 * walks every group and, inside it, every team entry. It builds a Classement from each entry with
 * init and then stamps it with its group's two names, so each row knows its group without a
 * separate group object. All values stay as the strings found in the JSON.
 */
package com.zenlavel.ttcan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A team's row in the standings of classement.json: each entry of the "groupes" array is a group
 * (French and Arabic names) with its teams in the "equipes" array, in the order they stand.
 */
public class Classement {

	// ******************************************
	// ******************************************
	// ************* static data : 
	// ******************************************
	// ******************************************

	public static final String ID = "id";
	public static final String NAME_FR = "namefr";
	public static final String NAME_AR = "namear";
	/**
	 * Short keys of the per-team columns; init copies each one unchanged, and a missing key
	 * becomes an empty string.
	 */
	public static final String J = "j";
	public static final String G = "g";
	public static final String N = "n";
	public static final String P = "p";
	public static final String BP = "bp";
	public static final String BC = "bc";
	public static final String PLUS_S = "plus_s";
	public static final String PTS = "pts";

	// ******************************************
	// ******************************************
	// ************* Local data : 
	// ******************************************
	// ******************************************
	private String id;
	private String namefr;
	private String namear;
	private String j;
	private String g;
	private String n;
	private String p;
	private String bp;
	private String bc;
	private String plus_s;
	private String pts;
	/**
	 * Group names are copied from the enclosing group entry, not from the team entry. init leaves
	 * them null, so only rows built by getClassementList carry them.
	 */
	private String groupeNamefr;
	private String groupeNamear;

	// ******************************************
	// ******************************************
	// ************* Methods : 
	// ******************************************
	// ******************************************

	/**
	 * first method to call: init data
	 */
	public void init(JSONObject classementJsonObject)
	{
		// Reads only team-level keys; the two group name fields are left for the caller to set.
		this.setId(classementJsonObject.optString(ID));
		this.setNamefr(classementJsonObject.optString(NAME_FR));
		this.setNamear(classementJsonObject.optString(NAME_AR));
		this.setJ(classementJsonObject.optString(J));
		this.setG(classementJsonObject.optString(G));
		this.setN(classementJsonObject.optString(N));
		this.setP(classementJsonObject.optString(P));
		this.setBp(classementJsonObject.optString(BP));
		this.setBc(classementJsonObject.optString(BC));
		this.setPlus_s(classementJsonObject.optString(PLUS_S));
		this.setPts(classementJsonObject.optString(PTS));
	}

	/**
	 * return the rows of every group, group after group
	 * @param classementJsonObjectFile
	 * @return
	 */
	public static ArrayList<Classement> getClassementList(JSONObject classementJsonObjectFile)
	{
		ArrayList<Classement> myData = new ArrayList<Classement>();
		if(classementJsonObjectFile != null)
		{
			// A missing "groupes" array, or a group without "equipes", adds nothing, because both
			// loop conditions check for null.
			JSONArray groupesJsonArray = classementJsonObjectFile.optJSONArray("groupes");
			for(int i=0; groupesJsonArray != null && i<groupesJsonArray.length(); i++)
			{
				JSONObject groupe = groupesJsonArray.optJSONObject(i);
				JSONArray equipesJsonArray = groupe.optJSONArray("equipes");
				for(int k=0; equipesJsonArray != null && k<equipesJsonArray.length(); k++)
				{
					Classement mClassement = new Classement();
					mClassement.init(equipesJsonArray.optJSONObject(k));
					// The group object uses the same namefr and namear keys as a team, so NAME_FR
					// and NAME_AR serve both levels.
					mClassement.setGroupeNamefr(groupe.optString(NAME_FR));
					mClassement.setGroupeNamear(groupe.optString(NAME_AR));
					// Rows keep file order, group after group: two groups of four teams give eight
					// rows, and the first four come from the first group. No rank is stored, so a
					// team's place in its group is only its position among that group's rows.
					myData.add(mClassement);
				}
			}
		}
		// Never null; the list is empty for a null file.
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

	public String getJ() {
		return j;
	}

	public void setJ(String j) {
		this.j = j;
	}

	public String getG() {
		return g;
	}

	public void setG(String g) {
		this.g = g;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getBp() {
		return bp;
	}

	public void setBp(String bp) {
		this.bp = bp;
	}

	public String getBc() {
		return bc;
	}

	public void setBc(String bc) {
		this.bc = bc;
	}

	public String getPlus_s() {
		return plus_s;
	}

	public void setPlus_s(String plus_s) {
		this.plus_s = plus_s;
	}

	public String getPts() {
		return pts;
	}

	public void setPts(String pts) {
		this.pts = pts;
	}

	public String getGroupeNamefr() {
		return groupeNamefr;
	}

	public void setGroupeNamefr(String groupeNamefr) {
		this.groupeNamefr = groupeNamefr;
	}

	public String getGroupeNamear() {
		return groupeNamear;
	}

	public void setGroupeNamear(String groupeNamear) {
		this.groupeNamear = groupeNamear;
	}
}
