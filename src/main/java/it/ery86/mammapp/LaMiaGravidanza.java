/*
 * Shows the stored visits as a table laid out sideways: one column per visit and one row per visit
 * field, with the row labels from a string array in a separate titles table. A final row holds,
 * for each visit, a magnifier icon that opens its note in a dialog when the note is not empty.
 * onResume calls onCreate again, which inflates a fresh layout and reloads the visits, so changes
 * made in GestisciVisite appear on return. With no visits, one column of blank cells keeps the
 * table's shape.
 */
package it.ery86.mammapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class LaMiaGravidanza extends Activity {
 
    private Context appContext;
    private ArrayList<Visit> visitsData;
    private TableLayout tl;

    @Override
    protected void onResume() {
        super.onResume();
        // setContentView in onCreate replaces the whole view tree, so the rebuilt tables start
        // empty and rows are not added twice.
        onCreate(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.la_mia_gravidanza);

        Button handleMyData = (Button) findViewById(R.id.handleMyData);
        handleMyData.setTypeface(SharedObjects.getInstance().comicTypeface());
        handleMyData.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(appContext, GestisciVisite.class);
                startActivity(i);
            }
        });

        TextView titleTv = (TextView) findViewById(R.id.table_title);
        titleTv.setTypeface(SharedObjects.getInstance().comicTypeface());

        // The button listener above reads appContext only when tapped, but updateTable needs it
        // set before it runs.
        appContext = getApplicationContext();
        tl = (TableLayout) findViewById(R.id.table_layout);
        updateTable();
    }

    private void createAlertDialog(String title, String message) {
        AlertDialog.Builder noteAlert = new AlertDialog.Builder(this);
        noteAlert.setTitle(title);
        noteAlert.setMessage(message);
        noteAlert.setPositiveButton("Ok", null);
        noteAlert.setIcon(R.drawable.lente_dialog);
        noteAlert.show();
    }
    
    private void updateTable() {
        visitsData = SharedObjects.getInstance().getDataHelper().selectAllVisits();
        String[] intestazione = appContext.getResources().getStringArray(R.array.intestazione_tabella_visite);

        TableLayout titlesTable = (TableLayout) findViewById(R.id.table_layout_title);
        // One 29-unit height, converted by getSizeInPixels, is used for both label rows and data
        // rows so they line up across the two tables.
        int dim = (int) SharedObjects.getInstance().getSizeInPixels(29);
        TableRow tr;
        TextView tv;
        
        // Each label gets its own single-cell row, so the labels stack in one column.
        for(int i=0; i<intestazione.length; i++) {
            tr =  SharedObjects.getInstance().createRow(dim);
            tv = SharedObjects.getInstance().createTextViewCell(true, true);
            tv.setText(intestazione[i]);
            tr.addView(tv, 0);
            titlesTable.addView(tr);
        }

        int colNum = visitsData.size();
        boolean hasData = true;
        // With no visits, colNum is forced to 1 and hasData is cleared, so one column of blank
        // cells is drawn.
        if (colNum == 0) {
            hasData = false;
            colNum = 1;
        }

        // There is one data row fewer than labels, because the last label sits beside the notes
        // row. Row r shows visit parameter r+1, so r=3 shows parameter 4 with " kg" added and r=7
        // shows parameter 8 with " g".
        for (int r=0; r<intestazione.length-1; r++) {
            tr = SharedObjects.getInstance().createRow(dim);
            for (int c=0; c<colNum; c++) {
                tv = SharedObjects.getInstance().createTextViewCell(false, true);

                if (hasData) {
                    String txt = visitsData.get(c).getParam(r+1);
                    if (r+1 == 4) {
                        txt += " kg";
                    }
                    else if (r+1 == 8) {
                        txt += " g";
                    }

                    tv.setText(txt);
                }
                else {
                    // The run of spaces gives an empty column a visible width.
                    tv.setText("         ");
                }

                tr.addView(tv, c);

            }
            tl.addView(tr);
        }

        tr = SharedObjects.getInstance().createRow(dim);
        if (hasData) {
            for (int c=0; c<colNum; c++) {
                LinearLayout ll = new LinearLayout(appContext);
                ll.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, (int) SharedObjects.getInstance().getSizeInPixels(33)));
                ll.setBackgroundResource(R.drawable.pink_cell_shape);
                // Parameter 10 is the note; final lets the click listener capture it, and an empty
                // note leaves a plain pink cell that cannot be tapped.
                final String message = visitsData.get(c).getParam(10);
                if (message.length() != 0) {
                    ImageView iv = new ImageView(appContext);
                    iv.setLayoutParams(new TableRow.LayoutParams((int) SharedObjects.getInstance().getSizeInPixels(21), (int) SharedObjects.getInstance().getSizeInPixels(22)));
                    ll.addView(iv);
                    iv.setBackgroundResource(R.drawable.lente_visualizza);
                    ll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    ll.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            createAlertDialog("NOTE", message);
                        }
                    });
                }
                tr.addView(ll, c);
            }
            tl.addView(tr);
        }
        else {
            // Without visits the notes row is a single blank cell, matching the one placeholder
            // column above.
            tv = SharedObjects.getInstance().createTextViewCell(false, true);
            tv.setText("         ");
            tr.addView(tv, 0);
            tl.addView(tr);
        }
    }
}
