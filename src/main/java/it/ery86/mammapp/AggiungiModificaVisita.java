/*
 * Shows a form for adding or editing one visit record, then stores it through the shared data
 * helper. onCreate binds every label and field and fills three spinners from string arrays. When
 * the launching intent carries a non-empty visit date, it loads that visit and splits its combined
 * fields back into the inputs. The save button rebuilds a Visit from the inputs, checks the
 * required values, replaces any stored visit under the old or new date, and shows a dialog. Only a
 * successful save closes the screen when OK is pressed, and the two date fields are filled only
 * through a date picker dialog.
 */
package it.ery86.mammapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

public class AggiungiModificaVisita extends Activity {

	/**
	 * Tags passed to createSimpleAlert to choose whether OK finishes the activity.
	 */
	private static String SAVE_DATA = "save_data";
	private static String DONT_SAVE_DATA = "dont_save_data";
	
	/**
	 * Date of the visit being edited, read from the intent; an empty value means a new visit is
	 * being added.
	 */
	private String visitDate;
	
	private TextView visitDateTv, minPressionTv, pression;
	private EditText visitDateEt, minPressionEt;
	
	private TextView maxPressionTv;
	private EditText maxPressionEt;
	
	private TextView weightTv;
	private EditText weightEt;
	
	private TextView hbTv;
	private EditText hbEt;
	
	private TextView gruppoSanguignoTv;
	private Spinner gruppoSanguignoS;
	
	private TextView rhTv;
	private Spinner rhS;
	
	private TextView presFetoTv;
	private Spinner presFetoS;
	
	private TextView pesoFetoTv;
	private EditText pesoFetoEt;
	
	private TextView nextvisitDateTv;
	private EditText nextvisitDateEt;
	
	private TextView noteTv;
	private EditText noteEt;
	
	private ScrollView scrollView;
	private Context appContext;
	InputMethodManager imm;
	private AlertDialog.Builder alertMessage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		setContentView(R.layout.aggiungi_modifica_visita);
		
		appContext = getApplicationContext();
		/*Impostazione degli array per gli spinner*/
		final String[] gsArray = appContext.getResources().getStringArray(R.array.gruppo_sanguigno);
		final String[] rhArray = appContext.getResources().getStringArray(R.array.rh);
		final String[] pfArray = appContext.getResources().getStringArray(R.array.posizione_feto);
		
		Intent intent = this.getIntent();
		visitDate = intent.getStringExtra(getPackageName() + ".visitDate");
		
        imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		scrollView = (ScrollView) findViewById(R.id.addVisitScrollView);
		// Lets the scroll view take focus ahead of its fields, and the touch listener requests
		// focus on each touch so an edit field loses focus when the user taps elsewhere; returning
		// false leaves the touch to the normal scrolling handling.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        v.requestFocusFromTouch();
		        return false;
		    }
		});
		
		TextView visitViewTitle = (TextView) findViewById(R.id.visitViewTitle);
		visitViewTitle.setTypeface(SharedObjects.getInstance().comicTypeface());
		
		visitDateEt = (EditText) findViewById(R.id.visitDateET);
		// With no key listener the field can't be typed into; the click handler hides the soft
		// keyboard and opens a date picker seeded with the current text, whose OK writes the
		// picked date back here.
		visitDateEt.setKeyListener(null);
		visitDateEt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				alertMessage = createDatePickerAlert("Data visita",
						"Quando hai fatto la visita?", visitDateEt, visitDateEt.getText().toString());
				alertMessage.show();
			}
		});
		visitDateTv = (TextView) findViewById(R.id.visitDateTV);
		visitDateTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		
		minPressionTv = (TextView) findViewById(R.id.minPressionTv);
		minPressionTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		minPressionEt = (EditText) findViewById(R.id.minPressionEt);
		pression = (TextView) findViewById(R.id.pressionTv);
		pression.setTypeface(SharedObjects.getInstance().comicTypeface());
		
		maxPressionTv = (TextView) findViewById(R.id.maxPressionTv);
		maxPressionTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		maxPressionEt = (EditText) findViewById(R.id.maxPressionEt);
		
		weightTv = (TextView) findViewById(R.id.pesoTv);
		weightTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		weightEt = (EditText) findViewById(R.id.pesoEt);
		
		hbTv = (TextView) findViewById(R.id.hbTv);
		hbTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		hbEt = (EditText) findViewById(R.id.hbEt);
		
		gruppoSanguignoTv = (TextView) findViewById(R.id.gruppoSanguignoTv);
		gruppoSanguignoTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		gruppoSanguignoS = (Spinner) findViewById(R.id.gruppoSanguignoSpinner);
		ArrayAdapter<CharSequence> aa1 = ArrayAdapter.createFromResource(getApplicationContext(), 
				R.array.gruppo_sanguigno, android.R.layout.simple_spinner_item);
		aa1.setDropDownViewResource(R.layout.spinner_layout);
		gruppoSanguignoS.setAdapter(aa1);
		gruppoSanguignoS.setPrompt(getApplicationContext().getString(R.string.gruppo_sanguigno));
		
		rhTv = (TextView) findViewById(R.id.rhTv);
		rhTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		rhS = (Spinner) findViewById(R.id.rhSpinner);
		ArrayAdapter<CharSequence> aa2 = ArrayAdapter.createFromResource(getApplicationContext(), 
				R.array.rh, android.R.layout.simple_spinner_item);
		aa2.setDropDownViewResource(R.layout.spinner_layout);
		rhS.setAdapter(aa2);
		rhS.setPrompt(getApplicationContext().getString(R.string.rh));
		
		presFetoTv = (TextView) findViewById(R.id.posizioneFetoTv);
		presFetoTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		presFetoS = (Spinner) findViewById(R.id.posizioneFetoSpinner);
		ArrayAdapter<CharSequence> aa3 = ArrayAdapter.createFromResource(getApplicationContext(), 
				R.array.posizione_feto, android.R.layout.simple_spinner_item);
		aa3.setDropDownViewResource(R.layout.spinner_layout);
		presFetoS.setAdapter(aa3);
		presFetoS.setPrompt(getApplicationContext().getString(R.string.posizione_feto));
		
		pesoFetoTv = (TextView) findViewById(R.id.pesoFetoTv);
		pesoFetoTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		pesoFetoEt = (EditText) findViewById(R.id.pesoFetoEt);
		
		nextvisitDateTv = (TextView) findViewById(R.id.nextvisitDateTV);
		nextvisitDateTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		nextvisitDateEt = (EditText) findViewById(R.id.nextvisitDateEt);
		nextvisitDateEt.setKeyListener(null);
		nextvisitDateEt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				alertMessage = createDatePickerAlert("Prox visita",
						"Quando sarà la prossima visita?", nextvisitDateEt, nextvisitDateEt.getText().toString());
				alertMessage.show();
			}
		});
		
		noteTv = (TextView) findViewById(R.id.noteTv);
		noteTv.setTypeface(SharedObjects.getInstance().comicTypeface());
		noteEt = (EditText) findViewById(R.id.noteEt);
		
		// Edit mode splits stored composite values back into their inputs, so pressure is expected
		// as "min/max" and blood group as "group,rh"; a stored blood group, rh or position not
		// found in its array selects the first item.
		if(visitDate.length() > 0){
			Visit v = SharedObjects.getInstance().getDataHelper().selectVisitByDate(visitDate);
			
			visitDateEt.setText(v.getVisitData());
			
			String[] p = v.getPressioneArteriosa().split("/");
			minPressionEt.setText(p[0]);
			maxPressionEt.setText(p[1]);
			
			weightEt.setText(v.getPeso());
			hbEt.setText(v.getHb());
			
			String[] g = v.getGruppoSanguignoRh().split(",");
			gruppoSanguignoS.setSelection(getCorrectIndex(gsArray, g[0]));
			rhS.setSelection(getCorrectIndex(rhArray, g[1]));
			
			presFetoS.setSelection(getCorrectIndex(pfArray, v.getPosizioneFeto()));
			pesoFetoEt.setText(v.getPesoFeto());
			
			nextvisitDateEt.setText(v.getProssimaVisita());
			noteEt.setText(v.getNoteImportanti());
		}
		
		Button saveVisitData = (Button) findViewById(R.id.saveVisitData);
		saveVisitData.setTypeface(SharedObjects.getInstance().comicTypeface());
		saveVisitData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressure and blood group are joined with "/" and "," here, the same separators
				// the edit branch splits on.
				Visit visit = new Visit();
				visit.setMammaId(1);
				visit.setVisitId(1);
				visit.setVisitData(visitDateEt.getText().toString());
				visit.setPressioneArteriosa(minPressionEt.getText().toString() + "/" + maxPressionEt.getText().toString());
				visit.setPeso(weightEt.getText().toString());
				visit.setHb(hbEt.getText().toString());
				visit.setGruppoSanguigno(gruppoSanguignoS.getSelectedItem().toString() 
						+ "," + rhS.getSelectedItem().toString());
				visit.setPosizioneFeto(presFetoS.getSelectedItem().toString());
				visit.setPesoFeto(pesoFetoEt.getText().toString());
				visit.setProssimaVisita(nextvisitDateEt.getText().toString());
				visit.setNoteImportanti(noteEt.getText().toString());
				
				boolean canSave = true;
				/*Controllo che i campi obbligatori siano stati compilati*/
				// A pressure with min or max missing starts or ends with its "/".
				for(int i=1; i<=10; i++){
					String param = visit.getParam(i).replaceAll(" ", "");
					if((param.length() == 0 || param.startsWith("/") || param.endsWith("/")) && i<6){
						canSave = false;
						break;
					}
				}
				
				String title, msg, type;
				if(canSave){
					//Cancello la visita vecchia con la medesima data e inserisco la nuova
					if(visitDate.length() > 0){
						SharedObjects.getInstance().getDataHelper().deleteVisit(visitDate);
					}
					/*Inserisco/modifico la visita*/
					if(SharedObjects.getInstance().getDataHelper().selectVisitByDate(visit.getVisitData()) != null){
						SharedObjects.getInstance().getDataHelper().deleteVisit(visit.getVisitData());
					}
					SharedObjects.getInstance().getDataHelper().insertVisitData(visit);
					
					title = "CONFERMA SALVATAGGIO";
					msg = "\nDati visita salvati correttamente!\n";
					type = SAVE_DATA;
				}
				else{
					title = "ATTENZIONE";
					msg = "\nSolo i campi 'note' e 'prossima visita' sono facoltativi, aggiungi i dati mancanti!\n";
					type = DONT_SAVE_DATA;
				}
				
				// The dialog for a failed check leaves the form open so the missing fields can be
				// filled.
				alertMessage = createSimpleAlert(type, title, msg);
				alertMessage.show();
			}
		});
	}
	
	/**
	 * Returns the position of the first entry equal to sel, or 0 when none matches; sel must not
	 * be null.
	 */
	private int getCorrectIndex(String[] items, String sel){
		for(int i=0; i<items.length; i++){
			if(sel.equals(items[i])){
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Builds, without showing, a dialog with one OK button; type decides whether OK closes the
	 * activity, which happens only after a save.
	 */
	private AlertDialog.Builder createSimpleAlert(final String type, String title, String msg){
		AlertDialog.Builder alertMessage = new AlertDialog.Builder(AggiungiModificaVisita.this);
		alertMessage.setTitle(title);
		alertMessage.setMessage(msg);
		alertMessage.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	if(type == SAVE_DATA){
	        		AggiungiModificaVisita.this.finish();
	        	}
	        }
	    });
		return alertMessage;
	}
	
	/**
	 * Builds a dialog with a DatePicker seeded from savedDate in day/month/year form, or today
	 * when savedDate is empty; OK writes the picked date into dpEt as day/month/year with an
	 * unpadded four-digit year.
	 */
	private AlertDialog.Builder createDatePickerAlert(String title, String msg, final EditText dpEt, String savedDate){
		AlertDialog.Builder alertMessage = new AlertDialog.Builder(AggiungiModificaVisita.this);
		alertMessage.setTitle(title);
		alertMessage.setMessage(msg);
        
        final DatePicker dp = new DatePicker(AggiungiModificaVisita.this);
        dp.setPadding(0, 0, 0, 10);
        
        if(savedDate.length() > 0){
	        String[] date = savedDate.split("/");
	        // A year written with a leading apostrophe is widened: "5/3/'14" becomes year "2014",
	        // and since DatePicker months start at 0, the picker opens on 5 March 2014.
	        date[2] = date[2].replace("'", "20");
	        dp.init(Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]), null);
        }
        else{
        	Calendar c = Calendar.getInstance();
            dp.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        }
        
        alertMessage.setView(dp);
		alertMessage.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {

	        	// getMonth is zero-based, so 1 is added back; picking 5 March 2014 gives
	        	// "5/3/2014", which the parse above reads back unchanged.
	        	String date = dp.getDayOfMonth() + "/" + (dp.getMonth()+1) + "/" + dp.getYear();
	        	dpEt.setText(date);
	        }
	    });
		return alertMessage;
	}
}
