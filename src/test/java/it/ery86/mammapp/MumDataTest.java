/*
 * Robolectric tests of the mum's data and what is derived from it. One test covers the first entry
 * in IMieiDati, another RegoloOstetrico with its sentence, week spiral and fetus picture, and
 * another editing the mum through the settings button. Also checked: the week and day count
 * between two dates, and AnimatedDrawable's timing traced step by step. Most tests store a mum
 * through App.myData with a chosen number of days since her last period.
 */
package it.ery86.mammapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MumDataTest {

	@Test
	public void firstEntryRefusesTodayThenStoresThePastDate() throws Exception {
		IMieiDati data = App.tapTo(App.launch(), R.id.myDataButton, IMieiDati.class);
		App.set(data, R.id.mumNameET, "Anna");
		App.set(data, R.id.childNameET, "Luca");
		App.setDate((DatePicker) data.findViewById(R.id.lastPeriodDP), 0);
		data.findViewById(R.id.saveMumInfoButton).performClick();

		// Today's date is refused with a warning, and nothing is stored.
		assertEquals("Attenzione", App.title(App.dialog()));
		assertEquals("Verifica la correttezza della data", App.message(App.dialog()));
		assertFalse(SharedObjects.getInstance().getDataHelper().mumAlreadyExists());

		// Yesterday is accepted: the form is replaced by the four section buttons, and a single
		// mum is stored, the second slot of the array being null.
		App.setDate((DatePicker) data.findViewById(R.id.lastPeriodDP), 1);
		data.findViewById(R.id.saveMumInfoButton).performClick();
		assertNull(data.findViewById(R.id.saveMumInfoButton));
		for (int id : new int[] { R.id.regoloOstetricoButton, R.id.gravidanzaButton, R.id.analisiButton, R.id.schedaCardiffButton })
			assertNotNull(data.findViewById(id));
		Mum[] mums = SharedObjects.getInstance().getDataHelper().selectAllMums();
		assertEquals("Anna", mums[0].getMumName());
		assertEquals(App.date(1), mums[0].getLastPeriodDate());
		assertNull(mums[1]);

		IMieiDati again = App.tapTo(App.launch(), R.id.myDataButton, IMieiDati.class);
		assertNotNull(again.findViewById(R.id.regoloOstetricoButton));
	}

	@Test
	public void regoloShowsWeeksSpiralAndFetusThenSettingsEditTheMum() throws Exception {
		// 12 × 7 + 1 = 85 days since the last period, shown as 12 weeks and 1 day, with the
		// singular "giorno".
		ActivityController<RegoloOstetrico> controller = App.follow(clickRegolo(12 * 7 + 1), RegoloOstetrico.class);
		RegoloOstetrico regolo = controller.get();
		assertEquals("Anna, sei incinta di Luca da 12 settimane e 1 giorno", App.text(regolo, R.id.r_o_TV));

		// week 12 sits in row 3, column 6 of the spiral
		TableLayout spiral = (TableLayout) regolo.findViewById(R.id.regoloOstetricoTable);
		// The spiral has 6 rows; the cell next to the marked week in the row above holds 13.
		assertEquals(6, spiral.getChildCount());
		LinearLayout marked = (LinearLayout) ((TableRow) spiral.getChildAt(2)).getChildAt(5);
		assertEquals(R.drawable.ciuccio, shadowOf(((ImageView) marked.getChildAt(0)).getBackground()).getCreatedFromResId());
		assertEquals("13", ((TextView) ((TableRow) spiral.getChildAt(1)).getChildAt(5)).getText().toString());

		Drawable fetus = ((ImageView) regolo.findViewById(R.id.fetoImage)).getDrawable();
		// idleFor advances the clock the drawable reads; getCurrent gives the picture being faded
		// in or at rest, week_4 after 1 s and week_10 after 11 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(R.drawable.week_4, shadowOf(fetus.getCurrent()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(R.drawable.week_10, shadowOf(fetus.getCurrent()).getCreatedFromResId());

		regolo.findViewById(R.id.settingsButton).performClick();
		IMieiDati edit = App.follow(regolo, IMieiDati.class).get();
		assertEquals("Anna", App.text(edit, R.id.mumNameET));
		assertEquals("Luca", App.text(edit, R.id.childNameET));
		DatePicker dp = (DatePicker) edit.findViewById(R.id.lastPeriodDP);
		// The edit form reopens holding the stored names and the same date, counted as days before
		// today.
		assertEquals(App.date(12 * 7 + 1), dp.getDayOfMonth() + "/" + (dp.getMonth() + 1) + "/" + dp.getYear());

		App.set(edit, R.id.mumNameET, "Maria");
		App.setDate(dp, 20 * 7 + 3);
		// Saving an edit finishes the form and still leaves one mum, so the stored one is
		// replaced.
		edit.findViewById(R.id.saveMumInfoButton).performClick();
		assertTrue(edit.isFinishing());
		assertNull(SharedObjects.getInstance().getDataHelper().selectAllMums()[1]);

		// Pausing and resuming makes RegoloOstetrico redraw: 20 × 7 + 3 = 143 days gives "20
		// settimane e 3 giorni", with the plural for days.
		controller.pause().resume();
		assertEquals("Maria, sei incinta di Luca da 20 settimane e 3 giorni", App.text(controller.get(), R.id.r_o_TV));
	}

	@Test
	public void wholeWeeksDropTheDaysAndUseTheirOwnPicture() throws Exception {
		RegoloOstetrico regolo = App.follow(clickRegolo(10 * 7), RegoloOstetrico.class).get();
		// 70 days is exactly 10 weeks, so the days part is left out of the sentence.
		assertEquals("Anna, sei incinta di Luca da 10 settimane", App.text(regolo, R.id.r_o_TV));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Drawable fetus = ((ImageView) regolo.findViewById(R.id.fetoImage)).getDrawable();
		assertEquals(R.drawable.week_10, shadowOf(fetus.getCurrent()).getCreatedFromResId());
	}

	@Test
	public void weeksAndDaysSinceTheLastPeriodReadDatesWithANewline() throws Exception {
		// launch sets up SharedObjects and its DataHelper, which the direct insert needs.
		App.launch();
		DataHelper dh = SharedObjects.getInstance().getDataHelper();
		Mum mum = new Mum();
		mum.setMumId(1);
		mum.setMumName("");
		mum.setChildName("");
		mum.setLastPeriodDate("1/1/2024");
		dh.insertMumInfo(mum);

		// The date with a newline, as the Cardiff cells show it, is 19 days after the stored date:
		// 19 = 2 × 7 + 5, so 2 weeks and 5 days.
		int[] diff = SharedObjects.getInstance().computeDiffBetweenDates("20/1/\n2024");
		assertEquals(2, diff[0]);
		assertEquals(5, diff[1]);
	}

	@Test
	public void animatedDrawableFadesThroughEachPictureAndRestsOnTheLast() {
		Drawable[] pictures = { new ColorDrawable(1), new ColorDrawable(2), new ColorDrawable(3), new ColorDrawable(4) };
		// lastIndex 2 means the fourth picture is never shown.
		AnimatedDrawable animated = new AnimatedDrawable(pictures, 2, new Rect(20, 20, 190, 271));
		assertSame(pictures[0], animated.getCurrent());
		animated.startTransition(1500, 500);
		// Before startTransition and just after it, no time has passed, so picture 0 is shown.
		assertSame(pictures[0], animated.getCurrent());

		// Each fade is 1500 ms and each pause 500 ms, a 2000 ms cycle. At 500 ms step 0 fades by
		// 500 × 255 / 1500 = 85, so picture 1 is shown. At 2000 ms step 1 has fade 0, still
		// picture 1. At 2500 ms the fade into 2 starts. From 4000 ms step reaches lastIndex and
		// rests on 2.
		int[] expected = { 1, 1, 1, 1, 2, 2, 2, 2, 2, 2 };
		for (int step : expected) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertSame(pictures[step], animated.getCurrent());
		}
	}

	/**
	 * Returns the data screen so App.follow can read the activity the tap started.
	 */
	private static IMieiDati clickRegolo(int daysAgo) throws Exception {
		IMieiDati data = App.myData(daysAgo);
		data.findViewById(R.id.regoloOstetricoButton).performClick();
		return data;
	}
}
