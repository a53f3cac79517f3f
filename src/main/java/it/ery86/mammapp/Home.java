/*
 * Shows a title screen whose four buttons each open a page of HTML text, then lets the user move
 * deeper by tapping spans and back out with the back key. Each page is identified by an
 * underscore-joined path held in currentPageId: the title is "home", a button adds a section, and
 * each span tap adds the tapped id in lower case. goToThesis must run before loadCorrectPage,
 * because it sets up the text view, image getter and tag handler that loadCorrectPage uses. The
 * back key removes the last path segment and reloads that page, rebuilds the title screen, or
 * finishes the activity.
 */
package it.ery86.mammapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Home extends Activity {
	public MyTextView textView;
	/**
	 * Shared by the button handlers, the span listener, onKeyDown and loadCorrectPage; its
	 * segments are the navigation stack.
	 */
	public String currentPageId;
	private Html.ImageGetter imgGetter;
	private MyHtmlTagHandler myTagHandler;
	private Context appContext;
	public MyTextView.OnSpanClickedListener spanListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    showTitle();
	}

	private void showTitle() {
		setContentView(R.layout.home_title);
		// Reset to "home" so a back press from here finishes the activity instead of trimming the
		// id.
		currentPageId = "home";

		Button gravidanza = (Button) findViewById(R.id.gravidanzaHomeButton);
		gravidanza.setBackgroundResource(R.drawable.android_button_gravidanza_home);
		gravidanza.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        // For example, tapping this button sets the id to "home_gravidanza" before its
		        // page loads.
		        goToThesis("home_gravidanza");
		    }
		});
		
		Button parto = (Button) findViewById(R.id.partoButton);
		parto.setBackgroundResource(R.drawable.android_button_parto);
		parto.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        goToThesis("home_parto");
		    }
		});
		
		Button puerperio = (Button) findViewById(R.id.puerperioButton);
		puerperio.setBackgroundResource(R.drawable.android_button_puerperio);
		puerperio.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        goToThesis("home_puerperio");
		    }
		});
		
		Button info = (Button) findViewById(R.id.infoButton);
		info.setBackgroundResource(R.drawable.android_button_info);
		info.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        goToThesis("home_info");
		    }
		});
	}

	private void goToThesis(String pageId) {
	    // Inflates the page layout first, because findViewById below looks up the MyTextView in
	    // this layout.
	    setContentView(R.layout.home);
	    appContext = getApplicationContext();
	    currentPageId = pageId;
	    textView = (MyTextView) findViewById(R.id.myTextView);
	    textView.setTextColor(Color.BLACK);
	
	    addListenerToTextView();
	
	    imgGetter = new Html.ImageGetter() {

	        public Drawable getDrawable(String source) {
	            // Each image source name is looked up as a raw resource in this package, and the
	            // drawable is cast to BitmapDrawable to read its pixel size.
	            int imageId = getResources().getIdentifier(source, "raw", getPackageName());
	            Drawable d = appContext.getResources().getDrawable(imageId);
	            BitmapDrawable bd = (BitmapDrawable) d;
	            int imageHeight = bd.getBitmap().getHeight();
	            int imageWidth = bd.getBitmap().getWidth();
	            // Bounds use half the bitmap size scaled by getSizeInPixels; a 201x100 bitmap
	            // passes 100 and 50, since integer division drops the remainder.
	            d.setBounds(0, 0, (int) SharedObjects.getInstance().getSizeInPixels(imageWidth / 2), (int) SharedObjects.getInstance().getSizeInPixels(imageHeight / 2));
	            return d;
	        }
	    };
	
	    myTagHandler = new MyHtmlTagHandler();
	    myTagHandler.ctx = appContext;
	
	    MyTextView.OnSpanClickedListener spanListener = new MyTextView.OnSpanClickedListener() {
	        public void onSpanClicked(String id) {
	            // From "home_parto", a span with id "In Travaglio" gives "home_parto_in
	            // travaglio"; the whole id is lower-cased, not only the new segment.
	            currentPageId = currentPageId + "_" + id;
	            currentPageId = currentPageId.toLowerCase();
	            loadCorrectPage(currentPageId);
	        }
	    };
	    myTagHandler.onSpanClickedListener = spanListener;
	
	    loadCorrectPage(currentPageId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = false;
	
	    // Every id except "home" was built from "home_" plus segments, so lastIndexOf never
	    // returns -1 here.
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	        if (currentPageId.equals("home")) {
	            finish();
	        }
	        else {
	            // Drops the segment after the last underscore, so "home_parto_in travaglio"
	            // becomes "home_parto" and "home_parto" becomes "home".
	            currentPageId = currentPageId.substring(0, currentPageId.lastIndexOf("_"));
	            if (currentPageId.equals("home")) {
	                // At "home" the title layout is rebuilt, because there is no text page to
	                // load.
	                showTitle();
	            }
	            else {
	                loadCorrectPage(currentPageId);
	            }
	        }
	        // Back is always consumed; other keys return false without reaching super.onKeyDown.
	        handled = true;
	    }
	    return handled;
	}
	
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	    return super.onKeyDown(keyCode, event);
	}

	private void addListenerToTextView() {
	    textView.setOnSpanClickedListener(spanListener);
	}
	
	private void loadCorrectPage(String id) {
		    String text = SharedObjects.getInstance().getThesisDataHelper().getPageText(id);
		    Spanned spannedTxt = Html.fromHtml(text, imgGetter, myTagHandler);
		    textView.setTypeface(SharedObjects.getInstance().comicTypeface());
		    
		    // Pages containing a "<list" tag get the larger 27sp size, except the two named ids,
		    // which keep 22sp like every other page.
		    if (text.indexOf("<list") != -1 && !id.equals("home_parto_in travaglio_l'episiotomia") && !id.equals("home_gravidanza_attività fisica")) {
		        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
		    }
		    else {
		        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		    }
		    // Spannable text plus LinkMovementMethod lets the clickable spans receive taps; the
		    // transparent highlight hides the pressed-span background.
		    textView.setText(spannedTxt, TextView.BufferType.SPANNABLE);
		    textView.setMovementMethod(LinkMovementMethod.getInstance());
		    textView.setHighlightColor(Color.TRANSPARENT);
		    textView.setLinkTextColor(Color.BLACK);
		}
}
