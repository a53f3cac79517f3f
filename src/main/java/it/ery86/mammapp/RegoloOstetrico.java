/*
 * Shows how far the pregnancy has progressed: a sentence with the mother's and child's names and
 * the weeks and days elapsed, an animated fetus picture that goes up to the latest week image
 * available, and a six-by-seven table of week numbers in which the current week's cell holds an
 * icon instead of its number. onCreate builds all of it from data read through SharedObjects.
 * onResume calls onCreate again, so the screen is rebuilt, for instance after the settings button
 * has opened IMieiDati. The helper methods only build strings and views for onCreate, and the
 * single week count drives the text, the image and the table.
 */
package it.ery86.mammapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class RegoloOstetrico extends Activity  {
	
	/**
	 * Background shapes for the table cells, indexed by week minus one. Week 1 uses entry 0 and
	 * week 41 uses entry 40, so the 41 entries cover every number in the table.
	 */
	private int[] cellShapes;
	/**
	 * Names in the same order as fetoDrawables, so the position getDrawableIndex finds here also
	 * picks the matching picture there.
	 */
	private String[] drawablesName;
	private Drawable[] fetoDrawables;
	private ImageView fetoImage = null;
	private Context appContext;
	
	/**
	 * Both are read in each onCreate. formatInfo calls length() on them, so neither may be null.
	 */
	private String mumName, childName;
	
	private TableLayout tl;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Running onCreate here rebuilds the whole screen with current data on every resume.
		// setContentView inflates a fresh layout, so the rows are not appended to the old table.
		onCreate(null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.regolo_ostetrico);
		
		Button settings = (Button) findViewById(R.id.settingsButton);
		// The listener reads appContext only when clicked, and by then onCreate has assigned it
		// below.
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(RegoloOstetrico.this.appContext, IMieiDati.class);
				i.putExtra(getPackageName()+".changeMum", true);
				startActivity(i);
			}
		});
		
		appContext = this.getApplicationContext();
		
		drawablesName = new String[] {
				"week_0",
				"week_4",
				"week_10",
				"week_17",
				"week_22",
				"week_25",
				"week_30",
				"week_32",
				"week_36",
				"week_40"
		};
		
		cellShapes = new int[] {
				R.drawable.blue_ltb, R.drawable.pink_rb, R.drawable.blue_rt, R.drawable.pink_t, R.drawable.blue_lt, R.drawable.pink_l, R.drawable.blue_lb,
				R.drawable.pink_b, R.drawable.blue_b, R.drawable.pink_rb, R.drawable.blue_r, R.drawable.pink_r, R.drawable.blue_rt,
				R.drawable.pink_t, R.drawable.blue_t, R.drawable.pink_t, R.drawable.blue_lt, R.drawable.pink_l, R.drawable.blue_l,
				R.drawable.pink_l, R.drawable.blue_lb, R.drawable.pink_b, R.drawable.blue_b, R.drawable.pink_b, R.drawable.blue_b,
				R.drawable.pink_rb, R.drawable.blue_r, R.drawable.pink_r, R.drawable.blue_r, R.drawable.pink_r, R.drawable.blue_rt,
				R.drawable.pink_t, R.drawable.blue_t, R.drawable.pink_t, R.drawable.blue_t, R.drawable.pink_t, R.drawable.blue_lt,
				R.drawable.pink_l, R.drawable.blue_l, R.drawable.pink_l, R.drawable.blue_l
		};
		
		fetoDrawables = new Drawable[] {
				getResources().getDrawable(R.drawable.week_0),
				getResources().getDrawable(R.drawable.week_4),
				getResources().getDrawable(R.drawable.week_10),
				getResources().getDrawable(R.drawable.week_17),
				getResources().getDrawable(R.drawable.week_22),
				getResources().getDrawable(R.drawable.week_25),
				getResources().getDrawable(R.drawable.week_30),
				getResources().getDrawable(R.drawable.week_32),
				getResources().getDrawable(R.drawable.week_36),
				getResources().getDrawable(R.drawable.week_40)
		};
		
		mumName = SharedObjects.getInstance().getDataHelper().getMumName();
		childName = SharedObjects.getInstance().getDataHelper().getChildName();
		
		/** TITLE */
		TextView titleTv = (TextView) findViewById(R.id.regoloOstetricoTitleTV);
		titleTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		
		/** TABLE */
		tl = (TableLayout) findViewById(R.id.regoloOstetricoTable);
		
		/** INFO TV (out of the table) */
		TextView infoTv = (TextView) findViewById(R.id.r_o_TV);
		infoTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		
		/** DRAWABLE */
		int[] wd = SharedObjects.getInstance().computeDiffBetweenDates("");
		// The first element is used as whole weeks and the second as the leftover days.
		int weeks = wd[0];
		int days = wd[1];
		
		/** load drawable, eventually replace (roughly) with the last one computed */
		int w = weeks;
			
		// getIdentifier returns 0 when no drawable has that name, and the loop then steps w down
		// until a week image exists. If only the ten images listed above exist, weeks = 12 tries
		// week_12 and week_11 and stops at week_10.
		int drawableId = getResources().getIdentifier("week_"+w, "drawable", this.getPackageName());
		
		if(drawableId == -1 || drawableId == 0) {

			do {
					
				w--;

				drawableId = getResources()
						.getIdentifier(
								"week_" + w,
								"drawable", this.getPackageName());

			} while (drawableId == -1 || drawableId == 0);

		}
		
		/** position of the first image in the array */
		int lastImageNum = getDrawableIndex("week_"+w);
		
		String info = formatInfo(days, weeks);

		infoTv.setText(info);
		
		fetoImage = ((ImageView)findViewById(R.id.fetoImage));
		fetoImage.setBackgroundResource(R.drawable.diapositiva_shape);

		Rect bounds = new Rect(
				(int)SharedObjects.getInstance().getSizeInPixels(20),
				(int)SharedObjects.getInstance().getSizeInPixels(20),
				(int)SharedObjects.getInstance().getSizeInPixels(190),
				(int)SharedObjects.getInstance().getSizeInPixels(271));
		
		// lastImageNum is the position of week_w in drawablesName, 2 for week_10. Because
		// fetoDrawables has the same order, it picks the current week's picture. The bounds are
		// sizes converted by getSizeInPixels.
		AnimatedDrawable fetoAnimation = new AnimatedDrawable(fetoDrawables, lastImageNum, bounds);
		
		fetoImage.setImageDrawable(fetoAnimation);
        fetoAnimation.startTransition(1500, 500);
		
		/* week numbers in table order: six rows of seven cells, " " is an empty cell */
		String[] weekNum = "37,36,35,34,33,32,31,38,17,16,15,14,13,30,39,18,5,4,3,12,29,40,19,6,1,2,11,28,41,20,7,8,9,10,27, ,21,22,23,24,25,26".split(",");
		
		// count walks weekNum once, row by row: cell (i, j) reads entry i * 7 + j, so the 42
		// entries fill exactly six rows of seven.
		int count = 0;
		
		for(int i = 0; i < 6; i++) {			
			
			TableRow tr = createTableRow();
			
			for(int j = 0; j < 7; j++) {
									
				// The current week is matched as text. The blank entry never matches because weeks
				// is an int. For weeks = 5, entry 16 (row 2, column 2) matches and gets background
				// cellShapes[4].
				if(weekNum[count].equals(Integer.toString(weeks))) {
					
					LinearLayout ll = new LinearLayout(appContext);
					TableRow.LayoutParams lpParams = new TableRow.LayoutParams(
							(int)SharedObjects.getInstance().getSizeInPixels(30),
							(int)SharedObjects.getInstance().getSizeInPixels(30));
					
					ll.setLayoutParams(lpParams);
					
					ll.setBackgroundResource(cellShapes[Integer.parseInt(weekNum[count]) - 1]);
					
					ll.setGravity(Gravity.CENTER);
					
					ImageView iv = new ImageView(appContext);
					iv.setLayoutParams(new TableRow.LayoutParams(
							(int)SharedObjects.getInstance().getSizeInPixels(30),
							(int)SharedObjects.getInstance().getSizeInPixels(30)));
					iv.setBackgroundResource(R.drawable.ciuccio);
					
					iv.setPadding(1, 0, 1, 1);
					
					ll.addView(iv);
					
					tr.addView(ll, j);
					
				}
				else {
					TextView tv = createTextViewCell(weekNum[count]);
					tv.setText(weekNum[count]);
					tr.addView(tv, j);
				}
				
				count++;				
				
			}
			
			tl.addView(tr);
			
		}
		
	}
		
	/**
	 * Builds the Italian info sentence. Without a mother's name it starts with capital S;
	 * otherwise the name and a comma come first, followed by a lowercase s. With both names empty,
	 * weeks = 12 and days = 1, it returns "Sei incinta da 12 settimane e 1 giorno". days = 0 drops
	 * the days part, and days above 1 use "giorni".
	 */
	private String formatInfo(int days, int weeks) {
		
		String info = "";
		
		if(mumName.length()>0) info += mumName + ", s";
		else info += "S";
		
		info += "ei incinta";
		
		if(childName.length()>0) info += " di " + childName;
		
		info += " da " + weeks + " settimane";
		
		if(days > 0) {
			
			info += " e " + days;
			
			if(days == 1) info += " giorno";
			else info += " giorni";
			
		}
		
		return info;
		
	}

	/**
	 * Linear search of drawablesName. A name that is not listed gives 0, the week_0 position, and
	 * no error is raised.
	 */
	private int getDrawableIndex(String name) {
		
		int id = 0;
		
		for(int k = 0; k < drawablesName.length; k++)
			if(drawablesName[k].equals(name)) {
				id = k;
				break;
			}
		
		return id;
		
	}

	/**
	 * Rows wrap their content and centre their cells, so the seven fixed-size cells sit in the
	 * middle of the table.
	 */
	private TableRow createTableRow() {
		
		TableRow tr = new TableRow(appContext);
		
		tr.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT
				));
		
		tr.setGravity(Gravity.CENTER);
		
		return tr;
		
	}

	/**
	 * Builds a numbered week cell: a square of 30 units converted by getSizeInPixels, with 18sp
	 * text. The blank " " entry gets no shape. Any other text must parse as a week from 1 to 41 to
	 * index cellShapes; otherwise parseInt or the array access throws.
	 */
	private TextView createTextViewCell(String s) {
		
		TextView tv = new TextView(appContext);
		
		tv.setTypeface(SharedObjects.getInstance().comicTypeface());
		
		tv.setTextColor(Color.BLACK);
		
		tv.setLayoutParams(new TableRow.LayoutParams(
				(int)SharedObjects.getInstance().getSizeInPixels(30),
				(int)SharedObjects.getInstance().getSizeInPixels(30)));
		
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		if(!s.equals(" "))
			tv.setBackgroundResource(cellShapes[Integer.parseInt(s) - 1]);
		
		tv.setGravity(Gravity.CENTER);
		
		tv.setPadding(3,3,3,3);
		
		return tv;
		
	}
	
}
