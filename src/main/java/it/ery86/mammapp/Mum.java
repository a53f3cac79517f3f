/*
 * Plain mutable record of one mother, her child's name and last period date; setters store any
 * value, null included, without checks.
 */
package it.ery86.mammapp;

public class Mum {
				
	private int mumId;
	private String mumName;
	private String childName;
	/**
	 * Kept as text; this class applies no date format.
	 */
	private String lastPeriodDate;

	
	public int getMumId() {
		return mumId;
	}

	public void setMumId(int value) {
		mumId = value;
	}
	

	public String getMumName() {
		return mumName;
	}

	public void setMumName(String value) {
		mumName = value;
	}
	
	
	public String getChildName() {
		return childName;
	}

	public void setChildName(String value) {
		childName = value;
	}
	
	
	public String getLastPeriodDate() {
		return lastPeriodDate;
	}

	public void setLastPeriodDate(String value) {
		lastPeriodDate = value;
	}
	
}
