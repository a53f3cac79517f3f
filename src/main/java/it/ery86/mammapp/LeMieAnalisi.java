package it.ery86.mammapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Test results screen. Row 0 holds column headers. Each later row holds the test name at child 0,
 * a "+" box at 1, a "-" box at 2 and a date cell at 3; the save and load code depends on these
 * positions.
 */
public class LeMieAnalisi extends Activity {
	private TextView tvClicked;
	// context
	private Context appContext;
	// popup per la data della tabella
	private AlertDialog.Builder updateDate;
	private AlertDialog alert;
	// DatePicker relativo
	private DatePicker dp;    
	// tablelayout di superficie
	private TableLayout tl;
	// dimensione delle celle in pixel
	private int dim ; 
	// intestazione della prima colonna (quella delle righe)
	private String[] intestazione_righe;
	ArrayList<Test> allTests;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.le_mie_analisi);
		// dichiarazione del contesto di app
		appContext = getApplicationContext();
		TextView title = (TextView) this.findViewById(R.id.analisi_table_title); 
		title.setTypeface(SharedObjects.getInstance().comicTypeface());
		dim = (int)SharedObjects.getInstance().getSizeInPixels(37);
		// DatePicker di superficie
		dp = new DatePicker(this);
		dp.setPadding(0, 0, 0, 10); // padding necessario
		
		// popup di selezione della data
		updateDate = new AlertDialog.Builder(this);
		updateDate.setTitle("Aggiungi data");
		updateDate.setView(dp);
		updateDate.setMessage("Aggiungi/aggiorna data:");
		updateDate.setPositiveButton("Aggiungi",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {													
						String date = new StringBuilder().append(dp.getDayOfMonth())
				    	.append("/").append(dp.getMonth()+ 1).append("/'").toString();
						String year = Integer.toString(dp.getYear());
						// Keeps the last two digits of the year, so 2012 gives "12" and the date
						// becomes 5/3/'12. getMonth is zero-based, hence the +1 above.
						year = year.substring(2, year.length());
						date = date + year;
						tvClicked.setText(date);
					}
				});
		updateDate.setNegativeButton("Annulla", null);

		// One dialog and one DatePicker serve every date cell; tvClicked decides which cell
		// receives the chosen date.
		alert = updateDate.create();
		
		// tabella di navigazione
		tl = (TableLayout)this.findViewById(R.id.analisi_table_layout); 
		createTable();
	}
	
	
	/**
	 * Replaces all stored tests with one per table row, so the store mirrors the screen. A test
	 * with neither box checked is saved with result "".
	 */
	private void checkSaveChoises(){		
		// cancella tutti gli esiti dei test se ce ne sono
		if (SharedObjects.getInstance().getDataHelper().selectAllTest().size() > 0)
			SharedObjects.getInstance().getDataHelper().deleteAllTest();
		
		// inserisci tutti i test cliccati
		for (int i=1; i<9; i++){
			// Rows 1 to 8 pair with intestazione_righe[i-1] and test ids 0 to 7, because row 0 is
			// the header.
			TableRow tr = (TableRow)tl.getChildAt(i); 
			// nuovo test
			Test t = new Test();
			// setta il nome
			t.setTestName(intestazione_righe[i-1]);
			// setta l'esito in base alla checkbox selezionata
			CheckBox cb1 = (CheckBox)tr.getChildAt(1);
			CheckBox cb2 = (CheckBox)tr.getChildAt(2);
			// Checking cb1 first gives "+" precedence, though the checkbox listener keeps at most
			// one box checked.
			if(cb1.isChecked())
				t.setTestResult("+");
			else if (cb2.isChecked())
				t.setTestResult("-");
			else
				t.setTestResult("");
			
			// setta la data modificata
			TextView dateTv = (TextView)tr.getChildAt(3);
			// The date is stored exactly as displayed (d/m/'yy), or "" if never set.
			t.setTestDate(dateTv.getText().toString());
			// setta l'id
			t.setTestId(i-1);
			// inseriscilo
			SharedObjects.getInstance().getDataHelper().insertTestData(t);
		}
	}
		
	
	/*
	 * crea la tabella
	 */	
		private void createTable(){
			// prepara l'intestazione della Tabella che e' verticale
			intestazione_righe = appContext.getResources().getStringArray(R.array.intestazione_tabella_analisi_verticale);
			// suddividi l'intestazione della tabella
			String[] intestazione_colonne = appContext.getResources().getStringArray(R.array.intestazione_tabella_analisi_orizzontale);
	
			// prepara la prima riga speciale della tabella
			TableRow tr = createTableRow();
			// crea le celle della prima riga (a partire dalla colonna 0)
			for (int j=0; j<intestazione_colonne.length; j++){
				TextView tv=createTextViewCell(true);
				tv.setText(intestazione_colonne[j]);
				tr.addView(tv, j);
			}
			// crea la prima riga (speciale) della tabella
			tl.addView(tr);

			// crea le righe delle analisi
			for (int i=0; i<intestazione_righe.length; i++){
				// prepara la riga della tabella
				tr = createTableRow();
				// crea la cella contenente il nome dell'analisi
				TextView tv=createTextViewCell(true);
				tv.setText(intestazione_righe[i]);
				// aggiungilo al row speciale
				tr.addView(tv, 0);
				// check box per la selezione dell'esito
				for (int k=0; k<2; k++){
					CheckBox cb=createCheckBoxCell();
					tr.addView(cb, k+1);
				}
				
				// crea la cella della data
				tv=createTextViewCell(false);
				// Remembers the clicked cell before showing the dialog, so the positive button
				// writes back into this row.
				tv.setOnClickListener(new View.OnClickListener() {				
					public void onClick(View v) {
						// questa e' il puntatore alla cella che e' stata cliccata					
						tvClicked = (TextView)v;
						// se presente, init DatePicker con quella data
						if (!tvClicked.getText().toString().equals("")){
				    		String[] date = tvClicked.getText().toString().split("/");
				    		// anno abbreviato: '12 -> 2012
				    		date[2] = date[2].replace("'", "20");
				    		dp.init(Integer.parseInt(date[2]), 
				    				Integer.parseInt(date[1])-1,
				    				Integer.parseInt(date[0]), null);
				    	} 
				    	// altrimenti con quella di oggi
				    	else {
				    		// An empty cell opens the picker on today's date.
				    		Calendar c = Calendar.getInstance();
				    		dp.init(c.get(Calendar.YEAR), 
				    				c.get(Calendar.MONTH), 
				    				c.get(Calendar.DAY_OF_MONTH),
				    				null);
				    	}
						// cambia data
						alert.show();
					}});
				
				// la cella della data
				tr.addView(tv, 3);
			
				// aggiungi la riga
				tl.addView(tr);
			}
			
			// popolo la tabella direttamente da qui
			allTests = SharedObjects.getInstance().getDataHelper().selectAllTest();
			// With nothing stored, the freshly built rows stay unchecked and undated.
			if (allTests != null && allTests.size() > 0)
				popolateTable();
	}
		
	
	/*
	 * popola la tabella
	 */
	private void popolateTable(){
		// Pairs list entry i-1 with row i, mirroring the ids written by checkSaveChoises. The list
		// needs at least 8 entries.
		for (int i=1; i<9; i++){
			Test test = allTests.get(i-1);
			TableRow tr = (TableRow)tl.getChildAt(i);
			CheckBox cb1 = (CheckBox)tr.getChildAt(1);
			CheckBox cb2 = (CheckBox)tr.getChildAt(2);
			String res=test.getTestResult();
			// Only sets boxes, because new rows start unchecked. A "" result leaves both boxes
			// clear.
			if(res.equals("+")){
				cb1.setChecked(true);
			}
			else if (res.equals("-")){
				cb2.setChecked(true);
			}
			TextView dateTv = (TextView)tr.getChildAt(3);
			dateTv.setText(test.getTestDate());
		}
	}
	
	/*
	 * back pressato, salva le selezioni
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
        // Back saves the table before finishing. Other keys return false, so this method does not
        // consume them.
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	checkSaveChoises();
        	finish();
        	handled = true;
        }
        return handled;		
    }
	
	/*
	 * delega la gestione del tasto al comportamento di default
	 */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    
    private TableRow createTableRow(){
    	// prepara una riga della tabella
		TableRow tr = new TableRow(appContext);
		tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		tr.setGravity(Gravity.CENTER);
		return tr;
    }
   
    private TextView createTextViewCell(boolean isTitleCell){
    	TextView tv = new TextView(appContext);
        tv.setTypeface(SharedObjects.getInstance().comicTypeface());				
		tv.setText("");
		tv.setTextColor(Color.BLACK);
		// The height uses the same dim as the checkbox cells, so every cell in a row lines up.
		tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, dim));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
		if (isTitleCell)
			tv.setBackgroundResource(R.drawable.title_cell_shape);
		else
			tv.setBackgroundResource(R.drawable.pink_cell_shape);
		tv.setPadding(5, 5, 5, 5);
		return tv;
    }
    
    
    private CheckBox createCheckBoxCell(){
    	// check box per la selezione dell'esito
		CheckBox cb=new CheckBox(appContext);
		cb.setBackgroundResource(R.drawable.pink_cell_shape);
		cb.setLayoutParams(new TableRow.LayoutParams(dim, dim));		
		// Makes the two boxes in a row mutually exclusive. Unchecking the other box fires this
		// listener again with isChecked false, which does nothing.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				CheckBox cb1 = (CheckBox)buttonView;				
				TableRow tr = (TableRow)cb1.getParent(); 
				int clickedCbIndex = tr.indexOfChild(cb1);
				if (isChecked){
					if (clickedCbIndex == 1) {
						CheckBox cb2 = (CheckBox)tr.getChildAt(2);
						if (cb2.isChecked())
							cb2.setChecked(false);	
					} else
						if (clickedCbIndex==2) {
							CheckBox cb2 = (CheckBox)tr.getChildAt(1);
							if (cb2.isChecked())
								cb2.setChecked(false);		
						}
				}
			}
		});
		return cb;
    }
    
}
