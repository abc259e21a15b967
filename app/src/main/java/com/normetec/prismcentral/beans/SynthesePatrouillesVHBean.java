/*
 * Holds one row of a patrol summary in public fields and writes it as a delimited text line.
 * titleCSV produces the matching header, whose columns follow the same order as toCSV:
 * arrondissement comes before CERD, although the fields are declared the other way round. Callers
 * fill the fields through the full constructor or directly, then call titleCSV once and toCSV for
 * each row with the same separator.
 */
package com.normetec.prismcentral.beans;

public class SynthesePatrouillesVHBean {
	public String cerd;
	public String arrondissement;
	public String datePatrouille;
	public String patrouilleur;
	public String equipier;
	public String vehiculeUtilise;
	public int declenchementESH;
	public int sobo;
	public String heureDebutPatrouille;
	public String heureFinPatrouille;
	public long dureePatrouille;
	public long distancePatrouille;
	
	public String toCSV(String separateur) {
		// A null separator falls back to a semicolon, but titleCSV has no such fallback, so give
		// both the same non-null separator to keep header and rows aligned. SOBO prints as "oui"
		// for any positive count and "non" for zero or a negative count.
		if (separateur==null)
			separateur=";";			
		// distancePatrouille is taken as metres and rounded to the nearest kilometre, so 1999 gives
		// "2 km".
		return arrondissement+separateur+
			   cerd+separateur+
			   datePatrouille+separateur+
			   patrouilleur+separateur+
			   equipier+separateur+
			   vehiculeUtilise+separateur+
			   declenchementESH+separateur+
			   (sobo>0 ? "oui":"non")+separateur+
			   heureDebutPatrouille+separateur+
			   heureFinPatrouille+separateur+
			   dureePatrouilletoTime()+separateur+
			   Math.round(distancePatrouille/1000.0)+" km"+"\n";
	}
	
	/**
	 * Formats dureePatrouille, read as milliseconds, as HH:MM and drops the seconds. For example,
	 * 5430000 ms is 5430 s, which gives 1 hour and (5430 - 3600) / 60 = 30 minutes, so "01:30". A
	 * zero duration gives an empty cell, and 100 hours or more print with three digits.
	 */
	private String dureePatrouilletoTime() {
		if (dureePatrouille==0)
			return "";
		int heures= (int) Math.floorDiv(dureePatrouille/1000, 3600);
		int minutes= (int) Math.floorDiv((dureePatrouille/1000) - (heures*3600 ), 60);
		String text= heures<10 ? "0" : "";
		text += heures + ":";
		text+= minutes <10 ? "0" : "";
		text += minutes;
		return text;
	}
	
	
	public static String titleCSV(String separateur) {
		return "Arrondissement"+separateur+
				"CERD"+separateur+
				"Date de la patrouille"+separateur+
				"Patrouilleur"+separateur+
				"Equipier"+separateur+
				"Véhicule utilisé"+separateur+
				"Déclenchement ESH"+separateur+
				"SOBO"+separateur+
				"Heure Début patrouille"+separateur+
				"Heure Fin patrouille"+separateur+
				"Durée Patrouille"+separateur+
				"Distance patrouille"+"\n";
				
	}
	/**
	 * Copies every argument into the matching field. The no-argument constructor below leaves
	 * strings null and numbers zero, for callers that set the fields one by one.
	 */
	public SynthesePatrouillesVHBean(String cerd, String arrondissement, String datePatrouille,
			String patrouilleur, String equipier, String vehiculeUtilise, int declenchementESH,
			int sobo,String heureDebutPatrouille, String heureFinPatrouille, long dureePatrouille,
			long distancePatrouille) {
		super();
		this.cerd = cerd;
		this.arrondissement = arrondissement;
		this.datePatrouille = datePatrouille;
		this.patrouilleur = patrouilleur;
		this.equipier = equipier;
		this.vehiculeUtilise = vehiculeUtilise;
		this.declenchementESH = declenchementESH;
		this.sobo = sobo;
		this.heureDebutPatrouille = heureDebutPatrouille;
		this.heureFinPatrouille = heureFinPatrouille;
		this.dureePatrouille = dureePatrouille;
		this.distancePatrouille = distancePatrouille;
	}
	public SynthesePatrouillesVHBean() {
		super();
	}

}
