/*
 * Holds a dated entry with an eg value and a list of selected tags, keeping the list and its
 * comma-joined string in step: add and remove rebuild the string, and formatSelections rebuilds
 * the list from a stored string.
 */
package it.ery86.mammapp;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class Cardiff {

	private int id;
	private String date = "";
	private String eg = "";
	private String sSelections = "";
	private ArrayList<String> selections;
	private boolean isEmpty;
	
	public Cardiff(){

	}
	
	public void setDate(String _date){
		date = _date;
	}
	
	public String getDate(){
		return date;
	}
	
	public void setEg(String _eg){
		eg = _eg;
	}
	
	public String getEg(){
		return eg;
	}
	
	public String getSelections() {
		return sSelections;
	}

	/**
	 * The list is created on the first add and recreated whenever it is empty; each add appends,
	 * so duplicates are kept.
	 */
	public void addSelection(String _sel) {
		Log.i("mammapp", "tag: " + _sel);
		if(selections == null || selections.size() == 0)
			selections = new ArrayList<String>();
		
		selections.add(_sel);
		updateSelections();
	}
	
	public void removeSelection(String _sel){
		if(selections != null && selections.size() != 0){
			selections.remove(_sel);
			updateSelections();
		}
	}

	/**
	 * Joins with commas and leaves no trailing separator: adding "a" then "b" gives "a,b".
	 */
	private void updateSelections(){
		sSelections = "";
		for(int i=0; i<selections.size(); i++){
			if(sSelections.length() > 0){
				sSelections += ",";
			}
				
			sSelections += selections.get(i);
		}
	}
	
	/**
	 * An empty string gives an empty list rather than a list holding one empty item.
	 */
	public void formatSelections(String _sel){
		sSelections = _sel;
		if(!_sel.equals(""))
			selections = new ArrayList<String>(Arrays.asList(_sel.split(",")));
		else
			selections = new ArrayList<String>();
	}
	
	public ArrayList<String> getSelectionsList(){
		return selections;
	}
	
	/**
	 * Reports "0" while no selection has been added or parsed.
	 */
	public String getSelectionsSize(){
		return (selections == null ? "0" : String.valueOf(selections.size()));
	}
	
	public void setId(int id){
		this.id = id;
	}
	
	public int getId(){
		return id;
	}
	
	public void setEmpty(boolean empty){
		this.isEmpty = empty;
	}
	
	public boolean isEmpty(){
		return this.isEmpty;
	}
}
