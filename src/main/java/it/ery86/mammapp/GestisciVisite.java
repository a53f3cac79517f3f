/*
 * Runs the visit management screen: add a visit, edit or delete one chosen by date, or delete all.
 * It reads and changes visits through the DataHelper held by SharedObjects. It opens
 * AggiungiModificaVisita with a visit date as an extra, which is empty for a new visit. Every
 * resume calls onCreate again, so the layout, both spinners, the dialog builders and the listeners
 * are rebuilt, and the button state is read fresh from the database. Before either selection
 * dialog opens, the spinners are refilled with the current visit dates.
 */
package it.ery86.mammapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;

public class GestisciVisite extends Activity {
	
	 private Button deleteSingleVisit;
	 private Button deleteAllVisits;
	 private Button changeVisit;
	 
	 private AlertDialog deleteAlert;
	 private AlertDialog.Builder deleteAlertMessage;
	 private AlertDialog changeAlert;
	 private AlertDialog.Builder changeAlertMessage;
	 
	 /**
	  * Latest list of visit dates, replaced by each updateSpinner or updateButtons call.
	  */
	 private ArrayList<String> visits;	 
	 private Context appContext;
	 
	 /**
	  * Created in code rather than from the layout, and placed into the dialogs as their content
	  * view.
	  */
	 private Spinner deleteVisitSpinner;
	 private Spinner changeVisitSpinner;
	
	 /**
	  * Rerunning onCreate reloads the screen on return from the add or edit screen, so changes
	  * made there show up here.
	  */
	 @Override
	 protected void onResume() {
	  super.onResume();
	  onCreate(null);
	 }
	 
	 
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	  setContentView(R.layout.gestisci_visite);
	  appContext = getApplicationContext();
	  deleteVisitSpinner = new Spinner(this);
	  changeVisitSpinner = new Spinner(this);
	  // The dialogs show these spinners, so they are built again with them.
	  deleteAlert = null;
	  changeAlert = null;
	  // Must come after the spinners are created, because the builders take these spinners as
	  // their views.
	  createAlertMessages();
	  
	  // ########## BOTTONE AGGIUNGI VISITA ##########
	  Button addVisit = (Button) findViewById(R.id.addVisit);
	  addVisit.setBackgroundResource(R.drawable.android_button_aggiungi_visita);
	  addVisit.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			  Intent i = new Intent(appContext, AggiungiModificaVisita.class);			  
			  // The date extra is keyed by the package name; an empty string goes here, while the
			  // edit dialog passes the chosen date.
			  i.putExtra(getPackageName() + ".visitDate", "");
			  startActivity(i);
			  // startActivity returns at once, so this runs before any new visit exists; the
			  // refresh that sees it comes from onResume.
			  updateButtons();
		  }
	  });
	  
	  // ########## BOTTONE MODIFICA VISITA ##########
	  changeVisit = (Button) findViewById(R.id.changeVisit);
	  changeVisit.setBackgroundResource(R.drawable.android_button_modifica_visita);
	  changeVisit.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			  // Refills the shared adapter before the dialog shows, so dates added since the
			  // dialog was built appear in its spinner.
			  updateSpinner();			  
			  updateButtons();
			  // The dialog is built on the first click after onCreate and shown again on later clicks.
			  if(changeAlert == null)
				  	changeAlert = changeAlertMessage.create();
			  changeAlert.show();			   			  
		  }
	  });
	  	  	  
	  // ########## BOTTONE ELIMINA TUTTE LE VISITE ##########
	  deleteAllVisits = (Button) findViewById(R.id.deleteAllVisits);
	  deleteAllVisits.setBackgroundResource(R.drawable.android_button_elimina_tutte);
	  deleteAllVisits.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {		   
		// Deletes with no prompt; the alert only confirms the deletion afterwards.
		SharedObjects.getInstance().getDataHelper().deleteAllVisitData();
		SharedObjects.getInstance().showAlert("CONFERMA ELIMINAZIONE", "\nTutte le visite sono state cancellate correttamente!\n", GestisciVisite.this);
		SharedObjects.getInstance().alertMessage.show();		
		updateButtons();
	   }
	 });

	 // ########## BOTTONE ELIMINA VISITA ##########
	 deleteSingleVisit = (Button) findViewById(R.id.deleteSingleVisit);
	 deleteSingleVisit.setBackgroundResource(R.drawable.android_button_elimina_visita);
	 deleteSingleVisit.setOnClickListener(new View.OnClickListener() {
	  public void onClick(View v) {
		  updateSpinner();			  
		  updateButtons();
		  if(deleteAlert == null)
			  	deleteAlert = deleteAlertMessage.create();
		  deleteAlert.show();	
	  }
	 });
	 
	 // Sets the starting clickable state from the current visit count.
	 updateButtons(); 
	}
	
	/**
	 * One adapter backs both spinners, so both always list the same dates.
	 */
	private void updateSpinner(){		
		visits = SharedObjects.getInstance().getDataHelper().selectAllVisitsDate();
		ArrayAdapter<String> aa = new ArrayAdapter<String>(GestisciVisite.this, android.R.layout.simple_spinner_item, visits);
		aa.setDropDownViewResource(R.layout.spinner_layout);
		deleteVisitSpinner.setAdapter(aa);
		deleteVisitSpinner.setPrompt("Scegli visita per data:");
		changeVisitSpinner.setAdapter(aa);
		changeVisitSpinner.setPrompt("Scegli visita per data:");
	}
	
	/**
	 * With no visits, the edit and delete buttons stop reacting to clicks; the add button is never
	 * changed.
	 */
	private void updateButtons(){	 
		visits = SharedObjects.getInstance().getDataHelper().selectAllVisitsDate(); 
		if (visits.size() == 0){
			deleteSingleVisit.setClickable(false);
			changeVisit.setClickable(false);
			deleteAllVisits.setClickable(false);
		}else{
			deleteSingleVisit.setClickable(true);
			changeVisit.setClickable(true);
			deleteAllVisits.setClickable(true);
		}
	}
	
	private void createAlertMessages(){
		// **************** MESSAGGIO ELIMINA VISITA ****************		
		deleteAlertMessage = new AlertDialog.Builder(this);		
		deleteAlertMessage.setView(deleteVisitSpinner);
		deleteAlertMessage.setTitle("ELIMINA VISITA");
		deleteAlertMessage.setMessage("Quale visita vuoi eliminare?");
		deleteAlertMessage.setPositiveButton("Elimina", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				// Deletes by the selected date text through DataHelper.deleteVisit, so every visit
				// with that date is removed.
				SharedObjects.getInstance().getDataHelper().deleteVisit(deleteVisitSpinner.getSelectedItem().toString());
				updateButtons();}});		 
		deleteAlertMessage.setNegativeButton("Annulla", null);
		
		// **************** MESSAGGIO MODIFICA VISITA ****************		
		changeAlertMessage = new AlertDialog.Builder(this);	
		changeAlertMessage.setView(changeVisitSpinner);
		changeAlertMessage.setTitle("MODIFICA VISITA");
		changeAlertMessage.setMessage("Quale visita vuoi modificare?");
		changeAlertMessage.setPositiveButton("Modifica", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(appContext, AggiungiModificaVisita.class);		
				// Passes the selected date so the edit screen knows which visit to load.
				i.putExtra(getPackageName() + ".visitDate", changeVisitSpinner.getSelectedItem().toString());
				startActivity(i);
				updateButtons();}});	
		changeAlertMessage.setNegativeButton("Annulla", null);
	}
}
