/*
 * Holds app-wide state in one lazily created instance: two database helpers, the app context, two
 * fonts loaded from assets and the screen metrics. init must run once with a context before the
 * table-cell factories, the date math or the helper getters are used, because they read fields
 * that only init fills. computeDiffBetweenDates reads the last period date from the DataHelper and
 * turns the day count into weeks and days, which Visit uses for its week label. The other methods
 * build dialogs and table widgets styled with the shared font and cell drawables.
 */
package it.ery86.mammapp;

import android.app.AlertDialog;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;

public class SharedObjects{
	private static SharedObjects sharedObjects; 
	private Typeface comicTypeface;
	private Typeface japanTypeface;
	private Context appContext;
	public AlertDialog.Builder alertMessage;
	private DataHelper dh;
	private ThesisDatabaseHelper thesisDh;
	private DisplayMetrics dm;
	public String thesis;
	
	private SharedObjects() {
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; its fields stay
	 * null until init is called.
	 */
	public static SharedObjects getInstance() {                   
	     // Return the instance
  	     if(sharedObjects == null) {
 	 		sharedObjects = new SharedObjects();
		}
		return sharedObjects;            
	}
	
	/**
	 * Each call replaces both helpers and both fonts. A failure to create or open the bundled
	 * database is only logged, and init goes on to load the fonts.
	 */
	public void init(Context cxt){
		dh = new DataHelper(cxt);
		this.appContext = cxt;
		thesisDh = new ThesisDatabaseHelper(cxt);
		try {
			thesisDh.createDataBase();
		} catch (IOException e) {
	 		Log.i("mammapp","Unable to create database");
		}
	 	try {
 			thesisDh.openDataBase();
	 	}catch(SQLException sqle){
		 	Log.i("mammapp","Unable to open database");
	 	}
		this.japanTypeface =Typeface.createFromAsset(appContext.getAssets(),
                "fonts/Japan.ttf");
		this.comicTypeface = Typeface.createFromAsset(appContext.getAssets(),
                "fonts/comic.ttf");
	}
	
	/**
	 * Takes a day/month/year date, or uses the current day when the string is empty, and returns
	 * {weeks, days} since the stored last period date, which must use the same format. Example: 45
	 * days apart gives {6, 3}; a date 10 days before the last period gives {-1, -3}, because Java
	 * integer division and remainder truncate toward zero.
	 */
	public int[] computeDiffBetweenDates(String date){
		Calendar now = Calendar.getInstance();
		if(date.length()>0){
			// Newlines are removed first, so a date label split over two lines still parses; each
			// part must be a plain integer or parseInt throws.
			String[] dateS = date.replaceAll("\n","").split("/"); 
			now.set(Integer.parseInt(dateS[2]),Integer.parseInt(dateS[1])-1,Integer.parseInt(dateS[0]));
		}
		String[] lastPeriodS = SharedObjects.getInstance().getDataHelper().getLastPeriodDate().split("/");
		Calendar lastPeriod = Calendar.getInstance();
		lastPeriod.set(Integer.parseInt(lastPeriodS[2]),Integer.parseInt(lastPeriodS[1])-1,Integer.parseInt(lastPeriodS[0]));
		// Both calendars keep the current time of day, read a moment apart, and a day across a
		// clock change lasts 23 or 25 hours, so the difference is rounded to whole days.
		long diffDays = Math.round((now.getTimeInMillis() - lastPeriod.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
		int[] weeks = new int[2];
		weeks[0] = (int) diffDays/7;
		weeks[1] = (int) diffDays % 7;
		return weeks;
	}
	
	/**
	 * Only builds the dialog into the public alertMessage field and shows nothing, unlike
	 * showCreditsAlert.
	 */
	public void showAlert(String title, String message,Context cxt){
 		alertMessage = new AlertDialog.Builder(cxt);
 		alertMessage.setPositiveButton("OK", null); 
 		alertMessage.setTitle(title);
		alertMessage.setMessage(message);
	}
	

	
	/**
	 * Preloads the picker with the given date, or today when the string is empty; month is 1-based
	 * in the text, hence the -1. The caller adds any buttons and shows it.
	 */
	public AlertDialog.Builder createDatePickerAlert(String title, String message,Context cxt,String date){
		DatePicker dp = new DatePicker(cxt);
		dp.setPadding(0, 0, 0, 10);
		if(date.length()>0){
			String[] dateS = date.replace("\n","").split("/");
			dp.init(Integer.parseInt(dateS[2]),Integer.parseInt(dateS[1])-1,Integer.parseInt(dateS[0]), null);
		}else{
			Calendar c = Calendar.getInstance();
			dp.init(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH),null);
		}
		AlertDialog.Builder datePickerAlert = new AlertDialog.Builder(cxt);
		datePickerAlert.setTitle(title);
		datePickerAlert.setMessage(message);
		datePickerAlert.setView(dp);
   		return datePickerAlert;
	}
	
	public AlertDialog.Builder createEditTextAlert(String title, String message,Context cxt,String etText){
		EditText et = new EditText(cxt);
		et.setText(etText);
		et.setPadding(15, 0, 0, 15);
		et.setInputType(InputType.TYPE_CLASS_TEXT);
		// Replacing the view's filters with this single LengthFilter limits input to four
		// characters.
		int maxLength = 4;
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		et.setFilters(FilterArray);
		et.requestFocus();
		et.requestFocusFromTouch();
		AlertDialog.Builder editTextAlert = new AlertDialog.Builder(cxt);
		editTextAlert.setTitle(title);
		editTextAlert.setMessage(message);
		editTextAlert.setView(et);
   		return editTextAlert;
	}
	
	public void showCreditsAlert(String title, Spanned message,Context cxt){
		AlertDialog.Builder showCreditsAlert = new AlertDialog.Builder(cxt);
		showCreditsAlert.setPositiveButton("OK", null); 
		showCreditsAlert.setTitle(title);
		showCreditsAlert.setMessage(message);
		showCreditsAlert.show();
	}
	
	public void setDisplayMetrics(DisplayMetrics dm){
		this.dm = dm;
		
	}
	
	public DisplayMetrics getDisplayMetrics(){
		return this.dm;
	}
	
	public TableRow createTableRow(){
		TableRow tr = new TableRow(appContext);
		tr.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		tr.setGravity(Gravity.CENTER);
		return tr;
	}
	
	/**
	 * Height is in pixels; children align left and are centred vertically.
	 */
	public TableRow createRow(int height){
		TableRow tr = new TableRow(appContext);
		tr.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,height));
		tr.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		return tr;
	}

	/**
	 * Title and other cells differ only in background drawable; text is 20sp with bigChar, else
	 * 10sp.
	 */
	public TextView createTextViewCell(boolean isTitleCell,boolean bigChar) {
		TextView tv = new TextView(appContext);
		tv.setTypeface(this.comicTypeface);
		tv.setTextColor(Color.BLACK);
		tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		if(bigChar)
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
		else
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
		if(isTitleCell)
			tv.setBackgroundResource(R.drawable.title_cell_shape);
		else
			tv.setBackgroundResource(R.drawable.pink_cell_shape);
		tv.setPadding(5,2,5, 2);
		return tv;
	}
	
	/**
	 * Like the other overload but with a fixed pixel height and 14sp small text; the font read
	 * through getInstance is the same field, since only one instance exists.
	 */
	public TextView createTextViewCell(boolean isTitleCell, int height,boolean bigChar) {
		TextView tv = new TextView(appContext);
		tv.setTypeface(SharedObjects.getInstance().comicTypeface());
		tv.setTextColor(Color.BLACK);
		tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,height));
		if(bigChar)
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
		else
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
		if(isTitleCell)
			tv.setBackgroundResource(R.drawable.title_cell_shape);
		else
			tv.setBackgroundResource(R.drawable.pink_cell_shape);
		tv.setPadding(5,2,5,2);
		return tv;
	}
	
	public CheckBox createCheckBoxCell(int dim){
		CheckBox cb = new CheckBox(appContext);
		cb.setBackgroundResource(R.drawable.pink_cell_shape);
		cb.setLayoutParams(new LayoutParams(dim,dim));
		return cb;
	}
	
	/**
	 * Converts sp to pixels. setDisplayMetrics must have been called first. Example: 10 with
	 * scaledDensity 2.0 gives 20.0.
	 */
	public float getSizeInPixels(int size){
		return size * this.dm.scaledDensity;
	}
	
	public DataHelper getDataHelper(){
		return dh;
	}
	
	public ThesisDatabaseHelper getThesisDataHelper(){
		return thesisDh;
	}

	public Context getAppContext() {
		return appContext;
	}
	
	public Typeface comicTypeface(){
		return comicTypeface;
	}

	public Typeface japanTypeface() {
		return japanTypeface ;
	}
}
