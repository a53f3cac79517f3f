package it.ery86.mammapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** Drives the app as a user would: start, taps, typing, the back key. */
class App {

	/** Starts the manifest's launcher activity, showing the logo screen. */
	static Activity start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("it.ery86.mammapp");
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, launch).setup().get();
	}

	/** Starts the launcher and taps the logo, reaching the main menu. */
	static Activity launch() throws Exception {
		Activity launcher = start();
		launcher.findViewById(R.id.appLogoButton).performClick();
		return launcher;
	}

	/** Taps the view, then starts the activity that the tap asked for. */
	static <T extends Activity> T tapTo(Activity from, int viewId, Class<T> cls) {
		from.findViewById(viewId).performClick();
		return follow(from, cls).get();
	}

	/** Starts the activity that from asked for last. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup();
	}

	/** The main menu, then "I miei dati" with a mum whose last period was daysAgo days ago. */
	static IMieiDati myData(int daysAgo) throws Exception {
		IMieiDati data = tapTo(launch(), R.id.myDataButton, IMieiDati.class);
		if (data.findViewById(R.id.saveMumInfoButton) != null) {
			set(data, R.id.mumNameET, "Anna");
			set(data, R.id.childNameET, "Luca");
			setDate((DatePicker) data.findViewById(R.id.lastPeriodDP), daysAgo);
			data.findViewById(R.id.saveMumInfoButton).performClick();
		}
		return data;
	}

	static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Today less daysAgo days. */
	static Calendar daysAgo(int daysAgo) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return c;
	}

	static void setDate(DatePicker dp, int daysAgo) {
		Calendar c = daysAgo(daysAgo);
		dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	/** "d/m/yyyy" for daysAgo days before today. */
	static String date(int daysAgo) {
		Calendar c = daysAgo(daysAgo);
		return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Taps one of the dialog's buttons; the dialog handles the tap on the main looper. */
	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a date field, picks daysAgo in the date dialog it opens and presses which. */
	static void pickDate(View field, int daysAgo, int which) {
		field.performClick();
		AlertDialog picker = dialog();
		setDate((DatePicker) shadowOf(picker).getView(), daysAgo);
		press(picker, which);
	}

	static String title(AlertDialog d) {
		return shadowOf(d).getTitle().toString();
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Clicks the <list> entry whose text is entry. */
	static void clickEntry(TextView tv, String entry) {
		Spanned text = (Spanned) tv.getText();
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(entry)) {
				span.onClick(tv);
				return;
			}
		}
		throw new AssertionError("no entry " + entry + " in " + text);
	}
}
