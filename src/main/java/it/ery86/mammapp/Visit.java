/*
 * Holds one visit record as strings, all empty by default, plus the ids idVisita and idMamma.
 * getParam exposes the fields by a 1-based number. Setting the visit date also recomputes
 * settimana through SharedObjects, so init must have run first.
 */
package it.ery86.mammapp;

public class Visit{
	private String visitData;
	private String settimana;
	private String peso;
	private String pressioneArteriosa;
	private String hb;
	private String gruppoSanguigno;
	private String prossimaVisita;
	private String noteImportanti;
	private String posizioneFeto;
	private String pesoFeto;
	private int idMamma;
	private int idVisita;

	public Visit(){
		visitData = "";
		pesoFeto = "";
		posizioneFeto = "";
		noteImportanti = "";
		prossimaVisita = "";
		gruppoSanguigno = "";
		hb = "";
		pressioneArteriosa = "";
		peso = "";
		settimana = "";
	}
	
	/**
	 * Maps 1 to 10 onto visitData, settimana, pressioneArteriosa, peso, hb, gruppoSanguigno,
	 * posizioneFeto, pesoFeto, prossimaVisita and noteImportanti in that order; any other number
	 * gives an empty string. Case 6 returns the joined group from getGruppoSanguigno, not the
	 * stored pair.
	 */
	public String getParam(int n){
		String data = "";
		switch(n){
			case 1:
				data = visitData;
				break;
			case 2:
				data = settimana;
				break;
			case 3:
				data = pressioneArteriosa;
				break;
			case 4:
				data = peso;
				break;
			case 5:
				data = hb;
			break;
			case 6:
				data = getGruppoSanguigno();
			break;
			case 7:
				data = posizioneFeto;
			break;
			case 8:
				data = pesoFeto;
			break;
			case 9:
				data = prossimaVisita;
			break;
			case 10:
				data = noteImportanti;
			break;
		}
		return data;
	}
	

	public int getVisitId(){
		return this.idVisita;
	}
	
	public void setVisitId(int value){
		this.idVisita = value;
	}
	
	
	public int getMammaId(){
		return this.idMamma;
	}
	
	public void setMammaId(int value){
		this.idMamma = value;
	}
	
	
	public void setSettimana(String settimana) {
		this.settimana = settimana;
	}

	public String getSettimana() {
		return settimana;
	}
	
	public void setPeso(String peso) {
		this.peso = peso;
	}
	
	public String getPeso() {
		return peso;
	}
	
	public void setPressioneArteriosa(String pressioneArteriosa) {
		this.pressioneArteriosa = pressioneArteriosa;
	}
	
	public String getPressioneArteriosa() {
		return pressioneArteriosa;
	}
	
	public void setHb(String hb) {
		this.hb = hb;
	}
	
	public String getHb() {
		return hb;
	}
	
	public void setGruppoSanguigno(String gruppoSanguigno) {
		this.gruppoSanguigno = gruppoSanguigno;
	}
	
	/**
	 * Returns the stored comma-separated pair as it is.
	 */
	public String getGruppoSanguignoRh() {
		return gruppoSanguigno;
	}
	/**
	 * Expects the stored value as two comma-separated parts, joined without a separator, so "A,+"
	 * gives "A+". If either part is "non so", only the first part is returned: "non so,+" gives
	 * "non so".
	 */
	public String getGruppoSanguigno() {
		String s[] = gruppoSanguigno.split(",");
		if(s[0].equals("non so") || s[1].equals("non so")){
			return s[0];
		}else{
			return s[0]+s[1];
		}
		
	}
	
	public void setProssimaVisita(String prossimaVisita) {
		this.prossimaVisita = prossimaVisita;
	}
	
	public String getProssimaVisita() {
		return prossimaVisita;
	}
	
	public void setNoteImportanti(String noteImportanti) {
		this.noteImportanti = noteImportanti;
	}
	
	public String getNoteImportanti() {
		return noteImportanti;
	}
	
	public void setPosizioneFeto(String posizioneFeto) {
		this.posizioneFeto = posizioneFeto;
	}
	
	public String getPosizioneFeto() {
		return posizioneFeto;
	}
	
	public void setPesoFeto(String pesoFeto) {
		this.pesoFeto = pesoFeto;
	}
	
	public String getPesoFeto() {
		return pesoFeto;
	}
	
	/**
	 * A non-empty date overwrites settimana: 6 weeks and 3 days gives "6+3", 6 weeks and 0 days
	 * gives "6". An empty date leaves settimana unchanged.
	 */
	public void setVisitData(String visitData) {
		this.visitData = visitData;
		if(visitData.length()>0){
			int[] weeks = SharedObjects.getInstance().computeDiffBetweenDates(visitData);
			this.settimana = String.valueOf(weeks[0]);
			if(weeks[1]>0)
				settimana+="+"+String.valueOf(weeks[1]);
		}
	}

	public String getVisitData() {
		return this.visitData;
	}
	
	 
	
}
