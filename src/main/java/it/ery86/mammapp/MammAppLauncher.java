package it.ery86.mammapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Entry screen. Tapping the logo swaps the content to the main menu within this same activity.
 */
public class MammAppLauncher extends Activity {
	// context
	private Context appContext;
	public LinearLayout appLogoButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		// setta la Activity in verticale
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.mammapp_launcher);
		
		// dichiarazione del contesto di app
		appContext = getApplicationContext();
		
		// inizializza gli oggetti condivisi
		SharedObjects.getInstance().init(appContext);
		
		// Information on the current display size
		DisplayMetrics dm= new DisplayMetrics();
     	getWindowManager().getDefaultDisplay().getMetrics(dm); 
	 	// passa il dm alle variabili da utilizzare
	 	SharedObjects.getInstance().setDisplayMetrics(dm);
		
		// questa e' la tecnica per gestire il tocco sull'immagine!!
		appLogoButton = (LinearLayout)this.findViewById(R.id.appLogoButton);
		appLogoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeView();
			}
		});
		
	}
	
	/**
	 * The buttons exist only in the main layout, so they are looked up after setContentView;
	 * before it, findViewById would return null.
	 */
	private void changeView(){
		// cambia vista e...
		setContentView(R.layout.main);
		
		// comodamente pronto, qui go alla home ;)
    	Button homeButton = (Button)findViewById(R.id.homeButton);
    	homeButton.setBackgroundResource(R.drawable.android_button_home);
    	homeButton.setOnClickListener(new Button.OnClickListener()
    	{
	    	public void onClick(View v){
	    		// crea l'intent che fara partire l'activity scelta
	    		Intent i = new Intent(appContext, Home.class);
	    		// startalo
	    		startActivity(i);
	    		
	    	}
    	});
    	
    	// go ai miei dati - tabella bellissima
    	Button myDataButton = (Button)findViewById(R.id.myDataButton);
    	myDataButton.setBackgroundResource(R.drawable.android_button_dati);
    	myDataButton.setOnClickListener(new Button.OnClickListener()
    	{
	    	public void onClick(View v){
	    		// crea l'intent che fara partire l'activity scelta
	    		Intent i = new Intent(appContext, IMieiDati.class);
	    		// startalo
	    		startActivity(i);
	    		
	    	}
    	});
    	
    	// preparale buttonn, i credits si
    	Button creditsButton = (Button)findViewById(R.id.creditsButton);
    	creditsButton.setBackgroundResource(R.drawable.android_button_credits);
    	creditsButton.setOnClickListener(new Button.OnClickListener()
    	{
	    	public void onClick(View v){
	    		// The credits page is HTML. With no image getter or tag handler, only the standard
	    		// tags are styled.
	    		String msg = SharedObjects.getInstance().getThesisDataHelper().getPageText("credits");
	    		Spanned spannedTxt = Html.fromHtml(msg,null,null);
	    		SharedObjects.getInstance().showCreditsAlert("CREDITS", spannedTxt, MammAppLauncher.this);
	    	}
    	});
    	
		
	}
	
}
