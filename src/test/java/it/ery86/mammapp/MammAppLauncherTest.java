package it.ery86.mammapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MammAppLauncherTest {

	@Test
	public void launcherShowsLogoThenMainMenu() throws Exception {
		Activity launcher = App.launch();
		assertEquals(MammAppLauncher.class, launcher.getClass());

		assertEquals("Home", ((Button) launcher.findViewById(R.id.homeButton)).getText().toString());
		assertEquals("I miei dati", ((Button) launcher.findViewById(R.id.myDataButton)).getText().toString());
		assertEquals("Credits", ((Button) launcher.findViewById(R.id.creditsButton)).getText().toString());
	}
}
