package it.ery86.mammapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MammAppLauncherTest {

	@Test
	public void launcherShowsLogoThenMainMenu() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("it.ery86.mammapp");
		assertNotNull(launch);
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity launcher = Robolectric.buildActivity(cls, launch).setup().get();
		assertEquals(MammAppLauncher.class, launcher.getClass());

		launcher.findViewById(R.id.appLogoButton).performClick();

		assertEquals("Home", ((Button) launcher.findViewById(R.id.homeButton)).getText().toString());
		assertEquals("I miei dati", ((Button) launcher.findViewById(R.id.myDataButton)).getText().toString());
		assertEquals("Credits", ((Button) launcher.findViewById(R.id.creditsButton)).getText().toString());
	}
}
