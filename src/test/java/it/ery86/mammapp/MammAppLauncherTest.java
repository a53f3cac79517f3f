/*
 * Checks that the launcher activity is MammAppLauncher and that a real touch on the logo's word
 * "Entra" opens the main menu. The touch is sent as down and up events at the word's centre
 * through the window's decor view, then the main looper runs so the tap can take effect.
 */
package it.ery86.mammapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MammAppLauncherTest {

	@Test
	public void launcherShowsLogoThenMainMenu() throws Exception {
		Activity launcher = App.start();
		assertEquals(MammAppLauncher.class, launcher.getClass());

		// the logo carries a word that shows, and a touch on the word opens the menu
		ViewGroup logo = (ViewGroup) launcher.findViewById(R.id.appLogoButton);
		// Child 1 of the logo group is the word.
		TextView word = (TextView) logo.getChildAt(1);
		assertEquals("Entra", word.getText().toString());
		// The word must be shown and laid out with a height, or the touch at its centre would miss
		// it.
		assertTrue(word.isShown() && word.getHeight() > 0);
		int[] at = new int[2];
		word.getLocationInWindow(at);
		View window = launcher.getWindow().getDecorView();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// obtain takes down time, event time, action, x, y and meta state; x and y are the
			// word's window position plus half its size.
			window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + word.getWidth() / 2, at[1] + word.getHeight() / 2, 0));
		}
		// A View posts the click that ACTION_UP triggers to the main looper, so it only runs here.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Home", App.text(launcher, R.id.homeButton));
		assertEquals("I miei dati", App.text(launcher, R.id.myDataButton));
		assertEquals("Credits", App.text(launcher, R.id.creditsButton));
	}
}
