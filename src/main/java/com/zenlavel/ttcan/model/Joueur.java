/*
 * Builds player records from a team-detail JSON document and derives lists from them.
 * getListJoueurs walks each position section of the "details" array and creates one Joueur per
 * entry of that section's "joueur" array. Each Joueur is filled through init, then given the
 * section's French and Arabic position names and the document's shared version string. The result
 * can be filtered by French position with getListJoueursByPlayerPosition. It can also be turned
 * into a ranked scorers list with getListButeurs, which reorders the given list in place through
 * repeated sort passes.
 */
package com.zenlavel.ttcan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Joueur {

	// ******************************************
	// ******************************************
	// ************* static data : 
	// ******************************************
	// ******************************************
	public static String ID = "id";
	/**
	 * JSON keys read by init; lookups are case sensitive, so mixed-case keys such as Taillear must
	 * match the feed exactly.
	 */
	public static String NAME_FR = "namefr";
	public static String NAME_AR = "namear";
	public static String HTML_FR = "htmlfr";
	public static String HTML_AR = "htmlar";
	public static String URL_IMAGE = "url_image";
	public static String NAME_IMAGE = "name_image";
	public static String NUMERO = "numero";
	public static String AGE_FR = "agefr";
	public static String AGE_AR = "agear";
	public static String NBR_BUT = "nbrbut";
	public static String ID_EQUIPE = "id_equipe";
	public static String TAILLE_AR = "Taillear";
	public static String POIDS_AR = "Poidsar";
	public static String JERSEY_AR = "Jerseyar";
	public static String MATCH_INTERNATIONAUX = "Match_internationaux";
	public static String TAILLE_FR = "Taillefr";
	public static String POIDS_FR = "Poidsfr";
	public static String JERSEY_FR = "Jerseyfr";
	// ******************************************
	// ******************************************
	// ************* Local data : 
	// ******************************************
	// ******************************************

	private String agefr;
	private String agear;
	private String taillear;
	private String poidsar;
	private String taillefr;
	private String poidsfr;
	private String Jerseyfr;
	private String Jerseyar;
	private String Match_internationaux;
	private String id;
	private String namefr;
	private String namear;
	private String htmlfr;
	private String htmlar;
	private String url_image;
	private String name_image;
	private String id_equipe;
	/**
	 * Position names are not read by init; getListJoueurs sets them from the enclosing section.
	 */
	private String player_position_fr;
	private String player_position_ar;
	private String numero;
	/**
	 * Copied from the document's version object, so every player built in one getListJoueurs call
	 * holds the same value.
	 */
	private String version;
	/**
	 * Rank and rowNbr are set only by getListButeurs; rank holds the number as a string such as
	 * "3".
	 */
	private String rank;
	private int rowNbr = 0;

	// ******************************************
	// ******************************************
	// ************* Methods : 
	// ******************************************
	// ******************************************

	/**
	 * first method to call: init data
	 */
	public void init(JSONObject joueurObject)
	{
		

		// optString yields an empty string for a missing key. Only nbrbut gets "0" as its default,
		// so the integer parse in sort and getListButeurs succeeds when that key is absent.
		this.setTaillear(joueurObject.optString(TAILLE_AR));
		this.setPoidsar(joueurObject.optString(POIDS_AR));
		this.setTaillefr(joueurObject.optString(TAILLE_FR));
		this.setPoidsfr(joueurObject.optString(POIDS_FR));
		
		this.setMatch_internationaux(joueurObject.optString(MATCH_INTERNATIONAUX));
		this.setJerseyar(joueurObject.optString(JERSEY_AR));
		this.setJerseyfr(joueurObject.optString(JERSEY_FR));
		
		
		this.setId(joueurObject.optString(ID));
		this.setId_equipe(joueurObject.optString(ID_EQUIPE));
		this.setNamefr(joueurObject.optString(NAME_FR));
		this.setNamear(joueurObject.optString(NAME_AR));
		this.setHtmlfr(joueurObject.optString(HTML_FR));
		this.setHtmlar(joueurObject.optString(HTML_AR));
		this.setUrl_image(joueurObject.optString(URL_IMAGE));
		this.setName_image(joueurObject.optString(NAME_IMAGE));
		this.setAgefr(joueurObject.optString(AGE_FR));
		this.setAgear(joueurObject.optString(AGE_AR));
		this.setNumero(joueurObject.optString(NUMERO));
		this.setNbrbut(joueurObject.optString(NBR_BUT, "0"));

	}
   
	/**
	 * return joueurs list
	 * @param equipesDetail
	 * @return
	 */
	public static ArrayList<Object> getListJoueurs(JSONObject equipesDetail)
	{
		ArrayList<Object> allListJoueurs = new ArrayList<Object>();
		try
		{
			if(equipesDetail != null)
			{
		    	// Read once per call and stamped onto every player below.
		    	String mVersion = equipesDetail.optJSONObject("version").optString("version");
			    JSONArray detailArray = equipesDetail.optJSONArray("details");
			    
			    // A missing "details" or "joueur" array, or any other failure, throws inside the
			    // try. The catch then returns the players collected up to that point.
			    for(int i=0; i<detailArray.length(); i++)
			    {
			    	JSONObject positionSectionJoueurs = detailArray.optJSONObject(i);
			    	String positionName_Fr = positionSectionJoueurs.optString("namefr");
			    	String positionName_Ar = positionSectionJoueurs.optString("namear");
			    	JSONArray listJoueursJSONArray = positionSectionJoueurs.optJSONArray("joueur");
			    	
			    	for(int j=0; j <listJoueursJSONArray.length(); j++)
			    	{
				    	Joueur tmpJoueur = new Joueur();
		    			tmpJoueur.init(listJoueursJSONArray.optJSONObject(j));
				    	tmpJoueur.setPlayer_position_fr(positionName_Fr);
				    	tmpJoueur.setPlayer_position_ar(positionName_Ar);
				    	tmpJoueur.setVersion(mVersion);
		    			allListJoueurs.add(tmpJoueur);
			    	}
			    }
				
				return allListJoueurs;
			}
			else
			{
				return allListJoueurs;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return allListJoueurs;
		}
	}
	
	/**
	 * get List of Joueurs of a specific playerPosition
	 * @param alljoueurs
	 * @param Player_position
	 * @return
	 */
	public static ArrayList<Object> getListJoueursByPlayerPosition(ArrayList<Object> alljoueurs, String Player_position)
	{
		ArrayList<Object> allListJoueurs = new ArrayList<Object>();
		
		for(int j=0; j <alljoueurs.size(); j++)
    	{
			Joueur tmpJoueur = (Joueur) alljoueurs.get(j);
    		// Compares only the French position name, as taken from the section's namefr, and
    		// requires an exact match; the Arabic name is not checked.
    		if(tmpJoueur.getPlayer_position_fr().equals(Player_position))
			allListJoueurs.add(tmpJoueur);
    	}
		
		return allListJoueurs;
	}
    /**
     * sort alist Joueurs to get a List of Buteurs
     * @param alljoueurs
     * @return
     */
    
    public static ArrayList<Object> getListButeurs(ArrayList<Object> alljoueurs)
    {
    	ArrayList<Object> myresult = new ArrayList<Object>();
    	// Each sort call is one adjacent-swap pass. Repeating until a pass makes no swap leaves
    	// alljoueurs itself ordered by goals, highest first, so the caller's list is reordered
    	// too.
    	while(sort(alljoueurs)){}
    	int row = 0;
    	int rank = 1;
    	for(int i=0; i < alljoueurs.size(); i++)
    	{
    		Joueur joueur = (Joueur) alljoueurs.get(i);
    		// Only players with at least one goal are kept. Ranks run 1, 2, 3 in sorted order and
    		// are not shared on ties, while rowNbr cycles 0 to 3. For goals [0,3,5,3] the sorted
    		// list is [5,3,3,0], and the three scorers get ranks 1,2,3 with rows 0,1,2; a fifth
    		// scorer would get row 0 again.
    		if(Integer.valueOf(joueur.getNbrbut()) > 0)
    		{
    			joueur.setRank(""+rank);
    			rank++;
    			joueur.setRowNbr(row);
    			row++;
    			if(row == 4) row = 0;
    			myresult.add(joueur);
    			
    		}
    	}
    	
    	// Acts on the input list; the returned list is left as built.
    	alljoueurs.trimToSize();
    	return myresult;
    }
    
    
    
    /**
     * sort Joueurs by Goals Nb from the higher to the lower 
     * @param alljoueurs
     * @return
     */
    public static boolean sort(ArrayList<Object> alljoueurs)
	{
		// One bubble pass: it swaps neighbours when the later player has more goals and reports
		// whether anything moved. The comparison is strict, so equal counts keep their relative
		// order. Example: [1,4,2] becomes [4,1,2] at i=1, then [4,2,1] at i=2, returning true; the
		// next pass returns false.
		boolean check = false;
		
		for(int i=1; i < alljoueurs.size(); i++)
		{
			Joueur tmp = (Joueur)alljoueurs.get(i-1);
			
			// Integer.valueOf throws NumberFormatException for an empty or non-numeric nbrbut, and
			// nothing here or in getListButeurs catches it.
			int nbrbut_J1 = Integer.valueOf(tmp.getNbrbut());
			int nbrbut_J2 = Integer.valueOf(((Joueur)alljoueurs.get(i)).getNbrbut());
			
			if(nbrbut_J2 > nbrbut_J1)
			{
				Object tmpObject = alljoueurs.get(i);
				alljoueurs.set(i, tmp);
				alljoueurs.set(i-1, tmpObject);
				check = true;
			}
		}
		
		return check;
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
		
		// Capitalizes the first character of each space-separated word and leaves the rest of the
		// word unchanged. Empty pieces from repeated spaces are dropped, and each kept word is
		// followed by one space. So "jean  dupont" becomes "Jean Dupont " with a trailing space,
		// and an empty input becomes an empty string.
		String newName ="";
		String[] tabName = namefr.split(" ");
		for(int i=0; i<tabName.length; i++)
		{
			if(!tabName[i].equals("")){
			char uppercase = tabName[i].charAt(0);
					uppercase = Character.toUpperCase(uppercase);
			
			newName += uppercase+tabName[i].substring(1, tabName[i].length())+" ";
			}
		}
		
		this.namefr = newName;
	}

	public String getNamear() {
		return namear;
	}

	public void setNamear(String namear) {
		this.namear = namear;
	}

	public String getTaillefr() {
		return taillefr;
	}

	public void setTaillefr(String taillefr) {
		this.taillefr = taillefr;
	}

	public String getPoidsfr() {
		return poidsfr;
	}

	public void setPoidsfr(String poidsfr) {
		this.poidsfr = poidsfr;
	}

	public String getTaillear() {
		return taillear;
	}

	public void setTaillear(String taillear) {
		this.taillear = taillear;
	}

	public String getPoidsar() {
		return poidsar;
	}

	public void setPoidsar(String poidsar) {
		this.poidsar = poidsar;
	}

	public String getHtmlfr() {
		return htmlfr;
	}

	public void setHtmlfr(String htmlfr) {
		this.htmlfr = htmlfr;
	}

	public String getHtmlar() {
		return htmlar;
	}

	public void setHtmlar(String htmlar) {
		this.htmlar = htmlar;
	}

	public String getUrl_image() {
		return url_image;
	}

	public void setUrl_image(String url_image) {
		this.url_image = url_image;
	}

	public String getName_image() {
		return name_image;
	}

	public void setName_image(String name_image) {
		this.name_image = name_image;
	}

	public String getPlayer_position_fr() {
		return player_position_fr;
	}

	public void setPlayer_position_fr(String player_position_fr) {
		this.player_position_fr = player_position_fr;
	}

	public String getPlayer_position_ar() {
		return player_position_ar;
	}

	public void setPlayer_position_ar(String player_position_ar) {
		this.player_position_ar = player_position_ar;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getNbrbut() {
		return nbrbut;
	}

	public void setNbrbut(String nbrbut) {
		this.nbrbut = nbrbut;
	}

	/**
	 * Declared among the accessors; init always sets it, with "0" when the key is missing.
	 */
	private String nbrbut;

	public String getId_equipe() {
		return id_equipe;
	}

	public void setId_equipe(String id_equipe) {
		this.id_equipe = id_equipe;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public int getRowNbr() {
		return rowNbr;
	}

	public void setRowNbr(int rowNbr) {
		this.rowNbr = rowNbr;
	}

	public String getAgefr() {
		return agefr;
	}

	public void setAgefr(String agefr) {
		this.agefr = agefr;
	}

	public String getAgear() {
		return agear;
	}

	public void setAgear(String agear) {
		this.agear = agear;
	}

	public String getJerseyfr() {
		return Jerseyfr;
	}

	public void setJerseyfr(String jerseyfr) {
		Jerseyfr = jerseyfr;
	}

	public String getJerseyar() {
		return Jerseyar;
	}

	public void setJerseyar(String jerseyar) {
		Jerseyar = jerseyar;
	}

	public String getMatch_internationaux() {
		return Match_internationaux;
	}

	public void setMatch_internationaux(String match_internationaux) {
		Match_internationaux = match_internationaux;
	}
}
