/*
 * Manages the single stored mother record and then opens a menu of related screens. With no record
 * stored, it shows an empty form; with a record and the changeMum intent extra set, it shows the
 * form filled from the first stored record; otherwise it goes straight to the menu. Saving rejects
 * a last-period date that is not before the current time. Otherwise it replaces all stored mother
 * data with one record of id 1, then finishes when editing or shows the menu after a first entry.
 * Storage, typefaces and alerts all come from the SharedObjects singleton.
 */
package it.ery86.mammapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

public class IMieiDati extends Activity {
	
	Context appContext;
	
	// Mum Data
	private EditText mumNameET;
	private EditText childNameET;
	private DatePicker lastPeriodDP;
	
	/**
	 * Read from the intent extra named by the package name plus ".changeMum", false when absent;
	 * it selects both the prefilled form and finishing after save.
	 */
	private boolean changeMum = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	    // Set Context
	    appContext = getApplicationContext();

	    Intent intent = getIntent();
	    changeMum =  intent.getBooleanExtra(getPackageName() + ".changeMum", false);

	    if (!SharedObjects.getInstance().getDataHelper().mumAlreadyExists()) {
	        insertMumPage("","","");
	    }
	    else {
	        if (changeMum) {
	            Mum[] mum = SharedObjects.getInstance().getDataHelper().selectAllMums();
	            // Only the first record is used; after a save through this form, at most one
	            // record exists.
	            insertMumPage(mum[0].getMumName(), mum[0].getChildName(), mum[0].getLastPeriodDate());
	        }
	        else {
	            myDataPage();
	        }
	    }
	}

	private void insertMumPage(String mumName, String childName, String lastDate) {
	    setContentView(R.layout.inserisci_mamma);
	    mumNameET = (EditText) findViewById(R.id.mumNameET);
	    childNameET = (EditText) findViewById(R.id.childNameET);
	    lastPeriodDP = (DatePicker) findViewById(R.id.lastPeriodDP);

	    mumNameET.setTypeface(SharedObjects.getInstance().comicTypeface());
	    childNameET.setTypeface(SharedObjects.getInstance().comicTypeface());

	    TextView mumNameTV = (TextView) findViewById(R.id.mumNameTV);
	    TextView childNameTV = (TextView) findViewById(R.id.childNameTV);
	    TextView lastPeriodTV = (TextView) findViewById(R.id.lastPeriodTV);
	    mumNameTV.setTypeface(SharedObjects.getInstance().comicTypeface());
	    childNameTV.setTypeface(SharedObjects.getInstance().comicTypeface());
	    lastPeriodTV.setTypeface(SharedObjects.getInstance().comicTypeface());

	    mumNameET.setText(mumName);
	    childNameET.setText(childName);
	    // An empty date leaves the picker at its default; otherwise the string is split as
	    // day/month/year.
	    if (!lastDate.equals(""))  {
	        String[] date = lastDate.split("/");
	        // Stored months are 1-based, so 1 is subtracted for DatePicker's 0-based month; for
	        // "7/3/y" the picker gets year y, month index 2, day 7, with no change listener.
	        lastPeriodDP.init(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]), null);
	    }
	    Button saveMumButton = (Button) findViewById(R.id.saveMumInfoButton);
	    saveMumButton.setTypeface(SharedObjects.getInstance().comicTypeface());
	    saveMumButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            // Built unpadded as day/month/year with the month made 1-based, the same format
	            // the form parses when prefilling.
	            String dateLastPeriod = lastPeriodDP.getDayOfMonth() + "/" + (lastPeriodDP.getMonth() + 1) + "/" + lastPeriodDP.getYear();
	            Calendar now = Calendar.getInstance();
	            Calendar lastPeriod = Calendar.getInstance();
	            // set changes only the date fields, so the time of day stays that of this
	            // instance. It is created after now, so picking today gives a difference of zero
	            // or less and is rejected.
	            lastPeriod.set(lastPeriodDP.getYear(), lastPeriodDP.getMonth(), lastPeriodDP.getDayOfMonth());

	            if (now.getTimeInMillis() - lastPeriod.getTimeInMillis() > 0) {
	                Mum mum = new Mum();
	                // The id is fixed at 1, and deleting all mother data before inserting keeps at
	                // most one record.
	                mum.setMumId(1);
	                mum.setMumName(mumNameET.getText().toString());
	                mum.setChildName(childNameET.getText().toString());
	                mum.setLastPeriodDate(dateLastPeriod);
	                SharedObjects.getInstance().getDataHelper().deleteAllMumData();
	                SharedObjects.getInstance().getDataHelper().insertMumInfo(mum);

	                // When editing, control returns to the caller; after a first entry the menu
	                // replaces the form in this activity.
	                if(changeMum) {
	                    finish();
	                }
	                else {
	                    myDataPage();
	                }
	            }
	            else {
	                // showAlert prepares the dialog in alertMessage and the next line displays it,
	                // so the two calls must stay in this order.
	                SharedObjects.getInstance().showAlert("Attenzione", "Verifica la correttezza della data", IMieiDati.this);
	                SharedObjects.getInstance().alertMessage.show();
	            }
	        }
	    });
	}
	
	private void myDataPage() {
	    setContentView(R.layout.i_miei_dati);

	    // Each menu button starts its activity with the application context held in appContext.
	    Button regoloOstetrico = (Button) findViewById(R.id.regoloOstetricoButton);
	    regoloOstetrico.setBackgroundResource(R.drawable.android_button_regolo);
	    regoloOstetrico.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            Intent i = new Intent(appContext, RegoloOstetrico.class);
	            startActivity(i);
	        }
	    });

	    Button gravidanza = (Button) findViewById(R.id.gravidanzaButton);
	    gravidanza.setBackgroundResource(R.drawable.android_button_gravidanza);
	    gravidanza.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            Intent i = new Intent(appContext, LaMiaGravidanza.class);
	            startActivity(i);
	        }
	    });

	    Button analisi = (Button) findViewById(R.id.analisiButton);
	    analisi.setBackgroundResource(R.drawable.android_button_analisi);
	    analisi.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            Intent i = new Intent(appContext, LeMieAnalisi.class);
	            startActivity(i);
	        }
	    });

	    Button schedaCardiff = (Button) findViewById(R.id.schedaCardiffButton);
	    schedaCardiff.setBackgroundResource(R.drawable.android_button_cardiff);
	    schedaCardiff.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            Intent i = new Intent(appContext, SchedaCardiff.class);
	            startActivity(i);
	        }
	    });
	}
}
