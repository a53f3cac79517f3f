/*
 * Robolectric tests of the visits part. LaMiaGravidanza shows one table column per stored visit.
 * In GestisciVisite the user adds, changes and deletes visits, and AggiungiModificaVisita is the
 * form that refuses empty mandatory fields. Visits are stored either through the form or straight
 * through the DataHelper, whose lists the tests read back. Pausing and resuming a screen through
 * its ActivityController stands for coming back to it, which must reload the table or the dialog
 * choices.
 */
package it.ery86.mammapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisitsTest {

	/**
	 * Ten weeks, so the week cell of a visit is easy to derive: 70 minus the visit's days ago.
	 */
	private static final int LAST_PERIOD = 10 * 7;

	/**
	 * Returns the controller rather than the activity so tests can pause and resume it.
	 */
	private static ActivityController<LaMiaGravidanza> openGravidanza() throws Exception {
		IMieiDati data = App.myData(LAST_PERIOD);
		data.findViewById(R.id.gravidanzaButton).performClick();
		return App.follow(data, LaMiaGravidanza.class);
	}

	/**
	 * GestisciVisite is reached from the table screen's handleMyData button.
	 */
	private static ActivityController<GestisciVisite> openGestisci() throws Exception {
		LaMiaGravidanza gravidanza = openGravidanza().get();
		gravidanza.findViewById(R.id.handleMyData).performClick();
		return App.follow(gravidanza, GestisciVisite.class);
	}

	/**
	 * Writes a visit directly, without the form. The blood group is stored as group and rh joined
	 * by a comma, and the pressure as "min/max".
	 */
	private static void store(int daysAgo, String group, String notes) {
		Visit v = new Visit();
		v.setVisitData(App.date(daysAgo));
		v.setPressioneArteriosa("70/110");
		v.setPeso("60");
		v.setHb("12");
		v.setGruppoSanguigno(group);
		v.setPosizioneFeto("cefalica");
		v.setPesoFeto("20");
		v.setProssimaVisita("1/1/2027");
		v.setNoteImportanti(notes);
		SharedObjects.getInstance().getDataHelper().insertVisitData(v);
	}

	/**
	 * Stops one row short of the end, because the last row holds the notes, which are not plain
	 * text cells.
	 */
	private static List<String> column(TableLayout table, int c) {
		List<String> cells = new ArrayList<String>();
		for (int r = 0; r < table.getChildCount() - 1; r++)
			cells.add(((TextView) ((TableRow) table.getChildAt(r)).getChildAt(c)).getText().toString());
		return cells;
	}

	/** Opens the change or delete dialog, picks the visit at position and confirms. */
	private static void choose(Activity gestisci, int buttonId, int position) {
		// The tap opens a dialog whose view is a Spinner of visits; App.press confirms it and runs
		// the main looper.
		gestisci.findViewById(buttonId).performClick();
		AlertDialog dialog = App.dialog();
		((Spinner) shadowOf(dialog).getView()).setSelection(position);
		App.press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void tableShowsOneColumnPerVisitAndRefreshesOnReturn() throws Exception {
		ActivityController<LaMiaGravidanza> controller = openGravidanza();
		LaMiaGravidanza gravidanza = controller.get();
		TableLayout titles = (TableLayout) gravidanza.findViewById(R.id.table_layout_title);
		List<String> headers = new ArrayList<String>();
		for (int r = 0; r < titles.getChildCount(); r++)
			headers.add(((TextView) ((TableRow) titles.getChildAt(r)).getChildAt(0)).getText().toString());
		// The header rows follow the string array intestazione_tabella_visite in order.
		assertEquals(Arrays.asList(gravidanza.getResources().getStringArray(R.array.intestazione_tabella_visite)), headers);
		TableLayout table = (TableLayout) gravidanza.findViewById(R.id.table_layout);
		// With no visits, each of the 10 rows holds a single blank cell.
		assertEquals(10, table.getChildCount());
		assertEquals(1, ((TableRow) table.getChildAt(0)).getChildCount());
		assertEquals("", column(table, 0).get(0).trim());

		store(14, "A,+", "Tutto bene");
		store(3, "0,non so", "");
		// Going to GestisciVisite and back, then resuming, is what makes the table reload the
		// visits stored behind its back.
		gravidanza.findViewById(R.id.handleMyData).performClick();
		App.follow(gravidanza, GestisciVisite.class);
		controller.pause().resume();

		table = (TableLayout) gravidanza.findViewById(R.id.table_layout);
		// Oldest visit first. Its week is 70 − 14 = 56 days = 8 weeks, so just "8". Weight gets "
		// kg", fetus weight " g", and "A,+" is shown joined as "A+".
		assertEquals(Arrays.asList(App.date(14), "8", "70/110", "60 kg", "12", "A+", "cefalica", "20 g", "1/1/2027"), column(table, 0));
		// 70 − 3 = 67 days = 9 weeks 4 days, "9+4"; the rh value "non so" is dropped, leaving only
		// "0".
		assertEquals(Arrays.asList(App.date(3), "9+4", "70/110", "60 kg", "12", "0", "cefalica", "20 g", "1/1/2027"), column(table, 1));
		TableRow notes = (TableRow) table.getChildAt(9);
		// The second visit has empty notes, so its notes cell has no children; the first visit's
		// cell opens a "NOTE" dialog with its text.
		assertEquals(0, ((LinearLayout) notes.getChildAt(1)).getChildCount());
		notes.getChildAt(0).performClick();
		assertEquals("NOTE", App.title(App.dialog()));
		assertEquals("Tutto bene", App.message(App.dialog()));
	}

	@Test
	public void addVisitRefusesAMissingFieldAndSavesAFullForm() throws Exception {
		GestisciVisite gestisci = openGestisci().get();
		// With no visits stored, the change button does not respond to taps.
		assertFalse(gestisci.findViewById(R.id.changeVisit).isClickable());
		AggiungiModificaVisita form = App.tapTo(gestisci, R.id.addVisit, AggiungiModificaVisita.class);
		assertEquals("", App.text(form, R.id.visitDateET));

		App.pickDate(form.findViewById(R.id.visitDateET), 7, DialogInterface.BUTTON_POSITIVE);
		assertEquals(App.date(7), App.text(form, R.id.visitDateET));
		// A negative daysAgo gives a date a week ahead, as a next visit would be.
		App.pickDate(form.findViewById(R.id.nextvisitDateEt), -7, DialogInterface.BUTTON_POSITIVE);
		assertEquals(App.date(-7), App.text(form, R.id.nextvisitDateEt));
		Spinner groups = (Spinner) form.findViewById(R.id.gruppoSanguignoSpinner);
		// Group choices number 5, the last being "non so"; rh has 3 choices and fetus position 4.
		assertEquals(5, groups.getAdapter().getCount());
		assertEquals("non so", groups.getAdapter().getItem(4).toString());
		assertEquals(3, ((Spinner) form.findViewById(R.id.rhSpinner)).getAdapter().getCount());
		assertEquals(4, ((Spinner) form.findViewById(R.id.posizioneFetoSpinner)).getAdapter().getCount());
		App.set(form, R.id.minPressionEt, "70");
		App.set(form, R.id.maxPressionEt, "115");
		App.set(form, R.id.hbEt, "12");
		form.findViewById(R.id.saveVisitData).performClick();
		// Weight is missing, so saving shows the "ATTENZIONE" warning and stores nothing.
		assertEquals("ATTENZIONE", App.title(App.dialog()));
		assertTrue(SharedObjects.getInstance().getDataHelper().selectAllVisits().isEmpty());

		App.set(form, R.id.pesoEt, "61");
		groups.setSelection(2);
		form.findViewById(R.id.saveVisitData).performClick();
		AlertDialog saved = App.dialog();
		// Saving a full form first asks for confirmation; only the positive button finishes the
		// form.
		assertEquals("CONFERMA SALVATAGGIO", App.title(saved));
		App.press(saved, DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		Visit v = SharedObjects.getInstance().getDataHelper().selectVisitByDate(App.date(7));
		assertEquals("70/115", v.getPressioneArteriosa());
		// Pressure is joined from the two fields as "70/115"; group choice 2 is stored as "B" plus
		// the rh spinner's value after a comma.
		assertEquals("B,+", v.getGruppoSanguignoRh());
		assertEquals(App.date(-7), v.getProssimaVisita());
	}

	@Test
	public void everyMandatoryFieldLeftEmptyIsRefused() throws Exception {
		GestisciVisite gestisci = openGestisci().get();
		AggiungiModificaVisita form = App.tapTo(gestisci, R.id.addVisit, AggiungiModificaVisita.class);
		int[] fields = { R.id.visitDateET, R.id.minPressionEt, R.id.maxPressionEt, R.id.pesoEt, R.id.hbEt };
		// Each pass refills every field, then blanks one, so every refusal comes from that single
		// field.
		for (int empty : fields) {
			App.set(form, R.id.visitDateET, App.date(7));
			App.set(form, R.id.minPressionEt, "70");
			App.set(form, R.id.maxPressionEt, "115");
			App.set(form, R.id.pesoEt, "61");
			App.set(form, R.id.hbEt, "12");
			App.set(form, empty, "");
			form.findViewById(R.id.saveVisitData).performClick();
			assertEquals("ATTENZIONE", App.title(App.dialog()));
		}
		assertTrue(SharedObjects.getInstance().getDataHelper().selectAllVisits().isEmpty());
	}

	@Test
	public void changeVisitLoadsTheChosenVisitAndReplacesIt() throws Exception {
		ActivityController<GestisciVisite> controller = openGestisci();
		store(14, "A,+", "");
		store(3, "AB,-", "Nota");
		// The visits are stored after the screen opened, so resuming is needed for its dialogs to
		// list them.
		controller.pause().resume();
		GestisciVisite gestisci = controller.get();

		// Position 1 is the second stored visit, the one from 3 days ago.
		choose(gestisci, R.id.changeVisit, 1);
		assertEquals("MODIFICA VISITA", App.title(App.dialog()));
		AggiungiModificaVisita form = App.follow(gestisci, AggiungiModificaVisita.class).get();
		assertEquals(App.date(3), App.text(form, R.id.visitDateET));
		assertEquals("70", App.text(form, R.id.minPressionEt));
		// The stored "70/110" is split back into the two pressure fields, and "AB,-" into the
		// group and rh spinners.
		assertEquals("110", App.text(form, R.id.maxPressionEt));
		assertEquals("Nota", App.text(form, R.id.noteEt));
		assertEquals("AB", ((Spinner) form.findViewById(R.id.gruppoSanguignoSpinner)).getSelectedItem().toString());
		assertEquals("-", ((Spinner) form.findViewById(R.id.rhSpinner)).getSelectedItem().toString());

		App.set(form, R.id.hbEt, "11");
		form.findViewById(R.id.saveVisitData).performClick();
		App.press(App.dialog(), DialogInterface.BUTTON_POSITIVE);
		List<Visit> visits = SharedObjects.getInstance().getDataHelper().selectAllVisits();
		// Saving a changed visit replaces it: still two visits with the same dates, only the hb of
		// the second changed.
		assertEquals(2, visits.size());
		assertEquals(App.date(14), visits.get(0).getVisitData());
		assertEquals(App.date(3), visits.get(1).getVisitData());
		assertEquals("11", visits.get(1).getHb());
	}

	/** Gestisci visite, come back to after visits 14, 7 and 3 days ago were stored. */
	private static ActivityController<GestisciVisite> gestisciWithThreeVisits() throws Exception {
		ActivityController<GestisciVisite> controller = openGestisci();
		store(14, "A,+", "");
		store(7, "A,+", "");
		store(3, "A,+", "");
		// Resuming makes the screen load the three visits stored after it opened.
		return controller.pause().resume();
	}

	@Test
	public void deleteOneThenAllVisits() throws Exception {
		GestisciVisite gestisci = gestisciWithThreeVisits().get();

		choose(gestisci, R.id.deleteSingleVisit, 1);
		// Position 1 is the 7-day visit, so the other two remain in order.
		assertEquals(Arrays.asList(App.date(14), App.date(3)), SharedObjects.getInstance().getDataHelper().selectAllVisitsDate());

		gestisci.findViewById(R.id.deleteAllVisits).performClick();
		assertEquals("CONFERMA ELIMINAZIONE", App.title(App.dialog()));
		// The stored visits are already gone straight after the tap, before any button of the
		// "CONFERMA ELIMINAZIONE" dialog is pressed, and the three buttons stop responding.
		assertTrue(SharedObjects.getInstance().getDataHelper().selectAllVisitsDate().isEmpty());
		assertFalse(gestisci.findViewById(R.id.deleteSingleVisit).isClickable());
		assertFalse(gestisci.findViewById(R.id.changeVisit).isClickable());
		assertFalse(gestisci.findViewById(R.id.deleteAllVisits).isClickable());
	}

	@Test
	public void dialogsActOnTheChosenDateAfterTheScreenComesBack() throws Exception {
		ActivityController<GestisciVisite> controller = gestisciWithThreeVisits();
		GestisciVisite gestisci = controller.get();
		// Both dialogs are opened and dismissed, and the add form is started, before the screen
		// pauses and resumes.
		gestisci.findViewById(R.id.changeVisit).performClick();
		App.dialog().dismiss();
		gestisci.findViewById(R.id.deleteSingleVisit).performClick();
		App.dialog().dismiss();
		App.tapTo(gestisci, R.id.addVisit, AggiungiModificaVisita.class);
		controller.pause().resume();

		// After the resume, the change dialog still maps position 2 to the visit from 3 days ago,
		// passed to the form as the visitDate extra.
		choose(gestisci, R.id.changeVisit, 2);
		assertEquals(App.date(3), shadowOf(gestisci).getNextStartedActivity().getStringExtra("it.ery86.mammapp.visitDate"));
		// The delete dialog likewise removes the visit at position 1, the 7-day one.
		choose(gestisci, R.id.deleteSingleVisit, 1);
		assertEquals(Arrays.asList(App.date(14), App.date(3)), SharedObjects.getInstance().getDataHelper().selectAllVisitsDate());
	}
}
