/*
 * Tests of the credits dialog and the guide pages in Home. Opening a section shows its page in
 * myTextView, and App.clickEntry taps a <list> entry to move to a child page. The child page id is
 * the parent id, "_" and the entry text in lower case. Back climbs one level at a time, then
 * returns to the section buttons, then finishes the activity. The text is expected at 27 on some
 * pages and 22 on others.
 */
package it.ery86.mammapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void creditsShowTheCreditsPage() throws Exception {
		Activity launcher = App.launch();
		launcher.findViewById(R.id.creditsButton).performClick();

		AlertDialog credits = App.dialog();
		// The title is checked exactly but only the start of the message, so later text can change
		// freely.
		assertEquals("CREDITS", App.title(credits));
		assertTrue(App.message(credits).startsWith("MammApp\nUn'app che accompagna"));
	}

	@Test
	public void guideWalksDownAndBackUp() throws Exception {
		Home home = App.tapTo(App.launch(), R.id.homeButton, Home.class);
		home.findViewById(R.id.partoButton).performClick();
		TextView page = (TextView) home.findViewById(R.id.myTextView);
		assertTrue(page.getText().toString().contains("Il parto arriva"));
		// The page's HTML holds one image, which must become exactly one ImageSpan.
		assertEquals(1, ((Spanned) page.getText()).getSpans(0, page.length(), ImageSpan.class).length);

		App.clickEntry(page, "In travaglio");
		// "In travaglio" becomes "in travaglio" in the id: lower-cased, with its space kept.
		assertEquals("home_parto_in travaglio", home.currentPageId);
		assertTrue(page.getText().toString().contains("Le contrazioni"));

		// Back steps from the child to its parent page, then removes the page view and shows the
		// section buttons again, then finishes Home.
		App.back(home);
		assertEquals("home_parto", home.currentPageId);
		assertTrue(page.getText().toString().contains("Il parto arriva"));
		App.back(home);
		assertNotNull(home.findViewById(R.id.partoButton));
		assertNull(home.findViewById(R.id.myTextView));
		App.back(home);
		assertTrue(home.isFinishing());
	}

	@Test
	public void onlyListPagesGetLargeTextButTheTwoNamedPagesDoNot() throws Exception {
		Home home = App.tapTo(App.launch(), R.id.homeButton, Home.class);
		TextView page;
		home.findViewById(R.id.gravidanzaHomeButton).performClick();
		page = (TextView) home.findViewById(R.id.myTextView);
		// The section page, a list of entries, is 27 in size; the "Attività fisica" page it leads
		// to is 22.
		assertEquals(27f, page.getTextSize(), 0.01f);
		App.clickEntry(page, "Attività fisica");
		assertEquals("home_gravidanza_attività fisica", home.currentPageId);
		assertTrue(page.getText().toString().contains("Nuoto"));
		assertEquals(22f, page.getTextSize(), 0.01f);
		App.back(home);
		// Back returns to the list page, and "Esami" is also shown at 22.
		App.clickEntry(page, "Esami");
		assertEquals(22f, page.getTextSize(), 0.01f);
		App.back(home);
		App.back(home);

		home.findViewById(R.id.partoButton).performClick();
		page = (TextView) home.findViewById(R.id.myTextView);
		App.clickEntry(page, "In travaglio");
		// "In travaglio" is itself a list page, so it is 27; "L'episiotomia" one level lower is
		// 22, with an id that joins all three levels.
		assertEquals(27f, page.getTextSize(), 0.01f);
		App.clickEntry(page, "L'episiotomia");
		assertEquals("home_parto_in travaglio_l'episiotomia", home.currentPageId);
		assertTrue(page.getText().toString().contains("La cura dei punti"));
		assertEquals(22f, page.getTextSize(), 0.01f);
	}
}
