/*
 * Shows a 21-column chart in which each column holds a date, the gestational age computed from
 * that date, a count of checked slots, and 25 half-hour slot cells from 9,00 to 21,00 that toggle
 * on touch. onCreate loads the saved Cardiff records into one Cardiff per column and fills
 * savedSelections with their slot tags. It then builds the fixed label column in tl_hour and the
 * grid in tl. Slot touches and the date dialog buttons all go through addCardiffDay, which updates
 * the column's Cardiff and the E.G or Tot cell it finds by id. Nothing is stored until the back
 * key calls deleteCardiff and then inserts each non-empty column.
 */
package it.ery86.mammapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class SchedaCardiff extends Activity {
	
	/**
	 * addCardiffDay compares cellType with these fields by reference, so callers must pass DATE or
	 * HOUR themselves. An equal string built elsewhere matches neither branch.
	 */
	private static String DATE = "date";
	private static String HOUR = "hour";
	
	private TableLayout tl;
	private TableLayout tl_hour;
	/**
	 * One Cardiff per column, index 0 to 20. Columns still marked empty are not written on back.
	 */
	private ArrayList<Cardiff> cardiffData;
	private Context appContext;
	/**
	 * Tags "row_column" of every checked slot cell across all columns. One flat list is enough
	 * because each tag includes its column.
	 */
	private ArrayList<String> savedSelections;
	/**
	 * The date cell that last opened the dialog. The dialog buttons write to it, so it must be set
	 * before dateAlert is shown, as the date cell's click handler does.
	 */
	private TextView dateClickedTv;
	private AlertDialog dateAlert;
	/**
	 * A single picker, reused for every date cell and re-initialised on each click.
	 */
	private DatePicker dp;
	
	private AlertDialog.Builder updateDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
				
		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.scheda_cardiff);
		
		TextView titleTv = (TextView) findViewById(R.id.cardiff);
		titleTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		
		appContext = this.getApplicationContext();
		
        // Sizes in pixels passed to createTextViewCell: the date row uses the largest, E.G and Tot
        // the middle one, and slot rows the smallest. Both tables pick them by row index in the
        // same way, so each label row matches its grid row.
        int maxDim = (int)SharedObjects.getInstance().getSizeInPixels(42);
        int minDim = (int)SharedObjects.getInstance().getSizeInPixels(25);
        int middleDim = (int)SharedObjects.getInstance().getSizeInPixels(30);

		savedSelections = new ArrayList<String>();
		cardiffData = new ArrayList<Cardiff>();
		Cardiff c;
		
		ArrayList<Cardiff> savedData = SharedObjects.getInstance().getDataHelper().selectCardiffData();
		
		// A column gets the saved record whose getId equals its index; for example, a record with
		// id 4 fills column 4. That record's comma-separated selections are slot tags and are
		// added to savedSelections. Columns without a record get a new Cardiff marked empty.
		for(int i = 0; i < 21; i++) {
			
			c = checkSavedData(savedData, i);
			
			if(c != null) {
			
				String[] s = c.getSelections().split(",");
			
				for(int j = 0; j < s.length; j++)
					savedSelections.add(s[j]);
			
				c.setEmpty(false);
			
			} else {
				
				c = new Cardiff();
				c.setEmpty(true);
				
			}
			
			cardiffData.add(c);
			
		}
		
		tl = (TableLayout) findViewById(R.id.cardiff_table);
		tl_hour = (TableLayout) findViewById(R.id.cardiff_table_hour);
        
		// 28 labels: three header rows, then 25 half-hour slots. A label's position is its grid
		// row number and the row part of a tag, so slot 9,00 is row 3.
		String hours[] = {"Data", "E.G", "Tot", "9,00", "9,30", "10,00", "10,30", "11,00", "11,30", "12,00", "12,30", "13,00", "13,30",
		                  "14,00", "14,30", "15,00", "15,30", "16,00", "16,30", "17,00", "17,30", "18,00", "18,30", "19,00", "19,30",
		                  "20,00", "20,30", "21,00"};
		
		TableRow tr;
		TextView tv;
		
		// Each label goes in its own row of tl_hour, one for each grid row of tl.
		for(int i = 0; i < hours.length; i++) {

			tr = SharedObjects.getInstance().createTableRow();
			
			if(i == 0)
				tv = SharedObjects.getInstance().createTextViewCell(true, maxDim, true);
			else if(i < 3)
				tv = SharedObjects.getInstance().createTextViewCell(true, middleDim, true);
			else
				tv = SharedObjects.getInstance().createTextViewCell(true, minDim, false);
			tv.setText(hours[i]);
			
			tr.addView(tv, 0);
			tl_hour.addView(tr);
			
		}
        
        // dp must exist before createDatePickerAlertDialog, which sets it as the dialog's view.
        dp = new DatePicker(this);
        dp.setPadding(0, 0, 0, 10);
        
        createDatePickerAlertDialog();
		
		for(int i = 0; i < hours.length; i++) {
			
			tr = SharedObjects.getInstance().createTableRow();
			
	        // 21 columns, one per cardiffData entry. The column index j reaches addCardiffDay
	        // through the cell tag.
	        for(int j = 0; j < 21; j++) {
	        	
	        	tv = new TextView(appContext);
	
	            if(i >= 3) { //all cells with cardiff hours
	            	
	            	tv = SharedObjects.getInstance().createTextViewCell(false, minDim, false);	            	
	            	tv.setLayoutParams(new TableRow.LayoutParams(
	            			(int)SharedObjects.getInstance().getSizeInPixels(30),
	            			minDim
	            	));
	            	
	            	if(!cardiffData.get(j).isEmpty()) {
	                
		                // savedSelections holds the tags of checked slot cells across all columns.
		                // The tag scheme "row_column" must match the one setTag gives each cell below.
		                if(savedSelections.indexOf(i + "_" + j) != -1)
		                	tv.setBackgroundResource(R.drawable.cell_shape_violet);
		                
		            }
	            	
	            	tv.setText("");
	            	
	                // If the tag is not in savedSelections, the cell turns violet and the tag is
	                // added; otherwise the cell returns to pink_cell_shape and the tag is removed.
	                // addCardiffDay applies the same change to the column's Cardiff and refreshes
	                // its Tot cell.
	                tv.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							
							TextView tvTouched = (TextView)v;
			    	        String tag  = tvTouched.getTag().toString();
			    	                    	        
			    	        if(savedSelections.indexOf(tag) == -1) { //ora non è selezionato
			    	        	tvTouched.setBackgroundResource(R.drawable.cell_shape_violet);
			    	        	savedSelections.add(tag);
			    	        	addCardiffDay(tag, HOUR, "checked");
			    	        } else {
			    	        	tvTouched.setBackgroundResource(R.drawable.pink_cell_shape);
			    	        	savedSelections.remove(tag);
			    	        	addCardiffDay(tag, HOUR, "unchecked");
			    	        }
							
						}
					});
	            	
	            } else if(i == 0 || i == 1 || i == 2) {
	                
	            	if(i == 0) {

	            		tv = SharedObjects.getInstance().createTextViewCell(false, maxDim, false);
	            		
	                    if(!cardiffData.get(j).isEmpty()) {
	                    	
	                    	String s = cardiffData.get(j).getDate();
	                    	// Dates are stored as "d/m/yyyy". The break before "20" splits off the
	                    	// year so it fits the narrow cell. Saved dates keep the "/\n" that the
	                    	// date dialog's "Aggiungi" writes.
	                    	s = s.replace("/20", "/\n20");
	                    	
	                    	tv.setText(s);
							
	                    }
	                    
	                    tv.setOnClickListener(new View.OnClickListener() {
	    					
	    					public void onClick(View v) {
	    						
	    						dateClickedTv = (TextView)v;
	    						
	    						if(!dateClickedTv.getText().toString().equals("")) {
	    							
	    							// Text of the form d/m/ followed by a newline and the year has
	    							// the newline removed and is split on "/", giving day, month
	    							// and year. The month is lowered by one because DatePicker
	    							// counts months from 0.
	    							String[] date = dateClickedTv.getText().toString().replace("\n", "").split("/");
	    							dp.init(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]), null);
	    							
	    						} else {
	    							
	    							// initialize DatePicker to current date
	    							Calendar c = Calendar.getInstance();
	    							dp.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
	    							
	    						}
	    						
	    						dateAlert.show();
	    						
	    					}
	    				});
	                    
	                } else if(i == 1) {
	                	
	                	tv = SharedObjects.getInstance().createTextViewCell(false, middleDim, true);
	                	
	                	// The id 2000 + column lets addCardiffDay find this E.G cell with
	                	// findViewById. Tot cells use 1000 + column.
	                	tv.setId(2000 + j);
	                	
	                	if(!cardiffData.get(j).isEmpty()) {
	                		
	                		if(!cardiffData.get(j).getEg().equals("")) {
	                			
	                			tv.setText(cardiffData.get(j).getEg());
	                			
	                		}
	                		
	                	}
	                	
	                } else if(i == 2) {
	                	
	                	tv = SharedObjects.getInstance().createTextViewCell(false, middleDim, true);
	                	
	                	tv.setId(1000 + j);
	                	
	                	if(!cardiffData.get(j).isEmpty())
		                    tv.setText(cardiffData.get(j).getSelectionsSize());
	                	
	                }
	                
	            }
	                        
	            tv.setGravity(Gravity.CENTER_HORIZONTAL);
	            
	            // Every cell, header or slot, gets the "row_column" tag, and the click handlers
	            // and addCardiffDay read the column back from it.
	            tv.setTag(i + "_" + j);
	            
            	tr.addView(tv, j);
	            
	        }
	        
	        tl.addView(tr);
	        
		}
		
	}
	
	/**
	 * Linear search for the saved record whose id equals the column index. It returns null when
	 * none matches, which onCreate treats as an empty column.
	 */
	private Cardiff checkSavedData(ArrayList<Cardiff> sData, int index) {
		
		for(int i = 0; i < sData.size(); i++) {
			
			if(sData.get(i).getId() == index) {
				
				return sData.get(i);
				
			}
			
		}
		
		return null;
		
	}
		
	/**
	 * Parses the column from a "row_column" tag ("5_3" gives column 3), marks that Cardiff
	 * non-empty and sets its id to the column so it is written on back. For a date it stores the
	 * text and derives E.G: 12 weeks and 0 days give "12", and 12 weeks and 3 days give "12+3". An
	 * empty date clears E.G, but the column stays non-empty. For a slot it adds or removes the tag
	 * and shows getSelectionsSize in the Tot cell.
	 */
	private void addCardiffDay(String tag, String cellType, String data) {
				
		int colNum = Integer.parseInt(tag.split("_")[1]);
				
		Cardiff c = cardiffData.get(colNum);		
		c.setEmpty(false);
		c.setId(colNum);
				
		if(cellType == DATE) {
			
			c.setDate(data);
			
			TextView tv = (TextView)findViewById(colNum + 2000);
			
			if(data.length() > 0) {
				
				int[] weeks = SharedObjects.getInstance().computeDiffBetweenDates(data);
			
				if(weeks[1] == 0)
					c.setEg(String.valueOf(weeks[0]));
				else
					c.setEg(String.valueOf(weeks[0]) + "+" + String.valueOf(weeks[1]));
				
			}
			else
				c.setEg("");
			
			tv.setText(c.getEg());
			
		} else if(cellType == HOUR) {
			
			if(data.equals("checked"))
				c.addSelection(tag);
			else if(data.equals("unchecked"))
				c.removeSelection(tag);
			
			TextView tv = (TextView)findViewById(colNum + 1000);
			
			tv.setText(c.getSelectionsSize());
			
		}
		
	}

	/**
	 * Builds the date dialog once. dp and both listeners are shared by every date cell, and each
	 * button acts on whichever cell dateClickedTv holds. "Aggiungi" writes the picked date with
	 * the month raised by one so it counts from 1. "Cancella" empties the cell and its E.G.
	 */
	private void createDatePickerAlertDialog() {
		
		updateDate = new AlertDialog.Builder(this);
		updateDate.setTitle("Data");
	    updateDate.setView(dp);
	    
	    updateDate.setMessage("Aggiungi/aggiorna data:");
	    
	    updateDate.setPositiveButton("Aggiungi", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				// The newline is kept so the cell shows the year on its own line, the same as
				// dates loaded in onCreate.
				String date = 
						String.valueOf(dp.getDayOfMonth()) + "/" +
						String.valueOf(dp.getMonth() + 1) + "/\n" + //+1 is to start counting month from 1
						String.valueOf(dp.getYear());
	    		
				dateClickedTv.setText(date);
				addCardiffDay(dateClickedTv.getTag().toString(), DATE, date);
				
			}
		});
	    
	    updateDate.setNegativeButton("Cancella", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				dateClickedTv.setText("");
				addCardiffDay(dateClickedTv.getTag().toString(), DATE, "");
				
			}
		});
	    
	    dateAlert = updateDate.create();
	    
	}
	
	/**
	 * On back it calls deleteCardiff, then inserts each non-empty column so the stored records
	 * match the screen, and closes the activity. Other keys return false without calling the
	 * superclass.
	 */
	public boolean onKeyDown (int keyCode, KeyEvent event) {

        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        
			SharedObjects.getInstance().getDataHelper().deleteCardiff();
			for(int i = 0; i < cardiffData.size(); i++)
				if(cardiffData.get(i) != null && !cardiffData.get(i).isEmpty())
					SharedObjects.getInstance().getDataHelper().insertCardiffData(cardiffData.get(i));
			
        	finish();
        	return true;
        }
        return false;
	}

        public boolean onKey(View v, int keyCode, KeyEvent event) {
                return super.onKeyDown (keyCode, event);
        }
	
}
