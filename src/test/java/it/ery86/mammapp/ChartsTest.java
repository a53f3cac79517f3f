package it.ery86.mammapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

	/**
	 * 70 days, exactly ten weeks, so the week cells derived from a chosen date come out as whole
	 * numbers that are easy to check.
	 */
	private static final int LAST_PERIOD = 10 * 7;

	/**
	 * App.myData fills and saves the mum form only while its save button is shown, so a second
	 * call in the same test skips the form and reuses the stored mum.
	 */
	private static <T extends Activity> T open(int buttonId, Class<T> cls) throws Exception {
		IMieiDati data = App.myData(LAST_PERIOD);
		return App.tapTo(data, buttonId, cls);
	}

	/**
	 * Row first, then column; the casts fail if a row is not a TableRow or the cell is not a
	 * TextView.
	 */
	private static TextView cell(TableLayout table, int row, int col) {
		return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(col);
	}

	/**
	 * Same day and month as App.date, but the year keeps only its last two digits after an
	 * apostrophe, the short form the analysis date cells show.
	 */
	private static String yy(int daysAgo) {
		Calendar c = App.daysAgo(daysAgo);
		return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/'" + (c.get(Calendar.YEAR) % 100);
	}

	/**
	 * getCreatedFromResId gives the R.drawable id the background was inflated from, so a cell's
	 * colour can be checked against R.drawable constants.
	 */
	private static int background(TextView tv) {
		return shadowOf(tv.getBackground()).getCreatedFromResId();
	}

	/** Taps the slot in row of column 1, then checks its colour and the column's Tot. */
	private static void tapSlot(TableLayout table, int row, int background, String tot) {
		// Each tap toggles the slot; the caller passes the colour and total expected after the
		// toggle.
		cell(table, row, 1).performClick();
		assertEquals(background, background(cell(table, row, 1)));
		// Row 2 of a column holds its Tot, the count of slots that are selected in that column.
		assertEquals(tot, cell(table, 2, 1).getText().toString());
	}

	@Test
	public void analisiKeepBoxesAndDatesAfterBack() throws Exception {
		LeMieAnalisi analisi = open(R.id.analisiButton, LeMieAnalisi.class);
		TableLayout table = (TableLayout) analisi.findViewById(R.id.analisi_table_layout);
		// Nine rows: the header row, whose column 3 is "Data", then one row per test, with
		// "Rosolia" first at row 2.
		assertEquals(9, table.getChildCount());
		assertEquals("Data", cell(table, 0, 3).getText().toString());
		assertEquals("Rosolia", cell(table, 2, 0).getText().toString());

		TableRow row = (TableRow) table.getChildAt(2);
		// The two boxes of a row exclude each other; after both taps only the box tapped last
		// stays checked.
		row.getChildAt(1).performClick();
		row.getChildAt(2).performClick();
		assertFalse(((CheckBox) row.getChildAt(1)).isChecked());
		assertTrue(((CheckBox) row.getChildAt(2)).isChecked());
		// Confirming the picker writes the date into the cell in the short two-digit-year form.
		App.pickDate(cell(table, 2, 3), 30, DialogInterface.BUTTON_POSITIVE);
		assertEquals(yy(30), cell(table, 2, 3).getText().toString());
		App.back(analisi);
		assertTrue(analisi.isFinishing());

		// A fresh activity, so what it shows has to come from storage and not from the finished
		// instance.
		LeMieAnalisi again = App.tapTo(App.myData(LAST_PERIOD), R.id.analisiButton, LeMieAnalisi.class);
		table = (TableLayout) again.findViewById(R.id.analisi_table_layout);
		row = (TableRow) table.getChildAt(2);
		assertFalse(((CheckBox) row.getChildAt(1)).isChecked());
		assertTrue(((CheckBox) row.getChildAt(2)).isChecked());
		assertEquals(yy(30), cell(table, 2, 3).getText().toString());
		// Row 3 was never touched and must stay blank, so the restore does not spread values to
		// other rows.
		row = (TableRow) table.getChildAt(3);
		assertFalse(((CheckBox) row.getChildAt(1)).isChecked() || ((CheckBox) row.getChildAt(2)).isChecked());
		assertEquals("", cell(table, 3, 3).getText().toString());
	}

	@Test
	public void analisiMinusThenPlusAndShortYearBackInThePicker() throws Exception {
		LeMieAnalisi analisi = open(R.id.analisiButton, LeMieAnalisi.class);
		TableLayout table = (TableLayout) analisi.findViewById(R.id.analisi_table_layout);
		TableRow row = (TableRow) table.getChildAt(5);
		// Taps in the reverse order to the first test, so the box tapped last wins in both
		// directions.
		row.getChildAt(2).performClick();
		row.getChildAt(1).performClick();
		assertTrue(((CheckBox) row.getChildAt(1)).isChecked());
		assertFalse(((CheckBox) row.getChildAt(2)).isChecked());

		// Text is set directly, so the picker must parse the short form itself: it opens on day 5,
		// month index 2 (DatePicker months start at 0) and the two-digit year widened to four
		// digits.
		cell(table, 5, 3).setText("5/3/'14");
		cell(table, 5, 3).performClick();
		DatePicker dp = (DatePicker) shadowOf(App.dialog()).getView();
		assertEquals(Arrays.asList(2014, 2, 5), Arrays.asList(dp.getYear(), dp.getMonth(), dp.getDayOfMonth()));
	}

	@Test
	public void cardiffKeepsDatesAndSlotsAfterBack() throws Exception {
		SchedaCardiff cardiff = open(R.id.schedaCardiffButton, SchedaCardiff.class);
		TableLayout table = (TableLayout) cardiff.findViewById(R.id.cardiff_table);
		TableLayout hours = (TableLayout) cardiff.findViewById(R.id.cardiff_table_hour);
		// Both tables have 28 rows and line up row by row; the hour column ends at "21,00" in row
		// 27.
		assertEquals(28, table.getChildCount());
		assertEquals(28, hours.getChildCount());
		assertEquals(21, ((TableRow) table.getChildAt(0)).getChildCount());
		assertEquals("21,00", cell(hours, 27, 0).getText().toString());

		App.pickDate(cell(table, 0, 1), 5, DialogInterface.BUTTON_POSITIVE);
		// The cell breaks the date before the century digits. Row 1 shows the pregnancy week for
		// that date: 70 − 5 = 65 days = 9 weeks and 2 days, hence "9+2".
		assertEquals(App.date(5).replace("/20", "/\n20"), cell(table, 0, 1).getText().toString());
		assertEquals("9+2", cell(table, 1, 1).getText().toString());
		App.pickDate(cell(table, 0, 2), 5, DialogInterface.BUTTON_POSITIVE);
		// Cancelling a second pick clears both the date and its week cell instead of leaving the
		// earlier date.
		App.pickDate(cell(table, 0, 2), 5, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", cell(table, 0, 2).getText().toString());
		assertEquals("", cell(table, 1, 2).getText().toString());

		// Slots 3, 10 and 27 turn violet and raise Tot to 1, 2, 3; a second tap on slot 27 turns
		// it pink again and Tot drops to 2.
		tapSlot(table, 3, R.drawable.cell_shape_violet, "1");
		tapSlot(table, 10, R.drawable.cell_shape_violet, "2");
		tapSlot(table, 27, R.drawable.cell_shape_violet, "3");
		tapSlot(table, 27, R.drawable.pink_cell_shape, "2");
		App.back(cardiff);
		assertTrue(cardiff.isFinishing());

		// Reopened screen: date, week, Tot and slot colours all come back from storage.
		SchedaCardiff again = App.tapTo(App.myData(LAST_PERIOD), R.id.schedaCardiffButton, SchedaCardiff.class);
		table = (TableLayout) again.findViewById(R.id.cardiff_table);
		assertEquals(App.date(5).replace("/20", "/\n20"), cell(table, 0, 1).getText().toString());
		assertEquals("9+2", cell(table, 1, 1).getText().toString());
		assertEquals("2", cell(table, 2, 1).getText().toString());
		assertEquals(R.drawable.cell_shape_violet, background(cell(table, 3, 1)));
		assertEquals(R.drawable.pink_cell_shape, background(cell(table, 27, 1)));

		// The restored Tot of 2 is the starting point, so tapping slot 3 off and on gives 1, then
		// 2.
		tapSlot(table, 3, R.drawable.pink_cell_shape, "1");
		tapSlot(table, 3, R.drawable.cell_shape_violet, "2");
	}

	@Test
	public void cardiffWholeWeeksAndBackSavesOnlyTouchedColumns() throws Exception {
		SchedaCardiff cardiff = open(R.id.schedaCardiffButton, SchedaCardiff.class);
		TableLayout table = (TableLayout) cardiff.findViewById(R.id.cardiff_table);
		App.pickDate(cell(table, 0, 4), 7, DialogInterface.BUTTON_POSITIVE);
		// 70 − 7 = 63 days is exactly 9 weeks, so no "+0" is shown.
		assertEquals("9", cell(table, 1, 4).getText().toString());
		// Column 6 gets a slot but no date.
		cell(table, 5, 6).performClick();
		App.back(cardiff);

		// Only columns 4 and 6 were touched, so exactly two rows are saved, in column order;
		// column 4 has its week and zero slots, column 6 its slot stored as row_column, "5_6".
		List<Cardiff> saved = SharedObjects.getInstance().getDataHelper().selectCardiffData();
		assertEquals(2, saved.size());
		assertEquals(4, saved.get(0).getId());
		assertEquals("9", saved.get(0).getEg());
		assertEquals("0", saved.get(0).getSelectionsSize());
		assertEquals(6, saved.get(1).getId());
		assertEquals("5_6", saved.get(1).getSelections());
	}

	@Test
	public void cardiffSelectionList() {
		Cardiff c = new Cardiff();
		// A new Cardiff and one formatted from "" both count zero selections, so an empty string
		// is not read as one blank entry.
		assertEquals("0", c.getSelectionsSize());
		c.formatSelections("");
		assertEquals("0", c.getSelectionsSize());
		// Selections are joined by commas in insertion order; removing the last one leaves "".
		c.addSelection("3_1");
		c.addSelection("4_1");
		assertEquals("3_1,4_1", c.getSelections());
		c.removeSelection("3_1");
		assertEquals("4_1", c.getSelections());
		c.removeSelection("4_1");
		assertEquals("", c.getSelections());
		c.addSelection("5_1");
		assertEquals("5_1", c.getSelections());

		// formatSelections splits on commas, replacing the earlier list.
		c.formatSelections("a,b");
		assertEquals("2", c.getSelectionsSize());
		c.removeSelection("a");
		assertEquals("b", c.getSelections());
	}
}
