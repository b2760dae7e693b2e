/*
 * Drives the Agreement activity under Robolectric and checks two things: what it writes to
 * accepted.xml in the app's files directory, and which screen it starts next. A first start stores
 * a refusal and restarts Agreement. Every test therefore reaches the licence dialog through
 * shown(), then clicks a button or presses back and inspects the file and the started activity.
 */
package mobi.calbemex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as its launcher does; this is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The file Agreement reads and writes; the tests treat "<accept>0</accept>" as refused and
	 * "<accept>1</accept>" as accepted.
	 */
	private final File accepted = new File(context.getFilesDir(), "accepted.xml");

	/**
	 * Reads the whole file as UTF-8; it throws if the file does not exist yet.
	 */
	private String stored() throws Exception {
		return new String(Files.readAllBytes(accepted.toPath()), "UTF-8");
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so a second call on the same activity
	 * checks the start after it; with nothing started it fails on null.
	 */
	private void assertStarted(Activity from, Class<?> to) {
		assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	/** The first start stores a refusal and starts Agreement again; that second start shows the dialog. */
	private Agreement shown() {
		assertStarted(Robolectric.buildActivity(Agreement.class).setup().get(), Agreement.class);
		// Returns this second instance, whose dialog is the latest one shown.
		return Robolectric.buildActivity(Agreement.class).setup().get();
	}

	/**
	 * Clicks a button on the most recently shown dialog, then idles the main looper so posted work
	 * such as starting or finishing runs before the asserts; the dialog is returned so callers can
	 * compare it with later ones.
	 */
	private AlertDialog click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void firstStartStoresRefusalAndShowsTheAgreementOnRestart() throws Exception {
		shown();
		assertTrue(stored().contains("<accept>0</accept>"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("End User License Agreement", shadowOf(dialog).getTitle());
		// Both sides read the raw en resource through Agreement's own convertStreamToString, so
		// the text must match exactly.
		assertEquals(new Agreement().convertStreamToString(context.getResources().openRawResource(R.raw.en)),
				shadowOf(dialog).getMessage());
		assertEquals("Accept", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Deny", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void acceptStoresOneAndLaterStartsGoStraightToPurchase() throws Exception {
		Agreement shown = shown();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(stored().contains("<accept>1</accept>"));
		// Accept is handled by the shown instance, which starts HowItWorks.
		assertStarted(shown, HowItWorks.class);

		// A fresh start now reads 1 and goes straight to Purchase, skipping both the dialog and
		// HowItWorks.
		assertStarted(Robolectric.buildActivity(Agreement.class).setup().get(), Purchase.class);
	}

	@Test
	public void denyStoresZeroAndTheNextStartAsksAgain() throws Exception {
		Agreement shown = shown();
		AlertDialog denied = click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(stored().contains("<accept>0</accept>"));
		assertTrue(shown.isFinishing());
		// Deny only finishes; no other screen is started.
		assertNull(shadowOf(shown).getNextStartedActivity());

		Robolectric.buildActivity(Agreement.class).setup();
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Comparing identity proves the next start opened a new dialog rather than leaving the
		// denied one as the latest.
		assertTrue(again != denied && again.isShowing());
	}

	@Test
	public void backFinishesWithResultOkAndKeepsTheStoredValue() throws Exception {
		Agreement shown = shown();
		String before = stored();
		// A true return means Agreement consumes back itself.
		assertTrue(shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shown.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
		assertEquals(before, stored());
	}

	@Test
	public void aStoredValueThatIsNoNumberStartsWithoutCrashing() throws Exception {
		// A value that is not a number must not throw on start, and Agreement must start no other
		// screen.
		Files.write(accepted.toPath(), "<RESP><accept>x</accept></RESP>".getBytes("UTF-8"));
		Agreement started = Robolectric.buildActivity(Agreement.class).setup().get();
		assertNull(shadowOf(started).getNextStartedActivity());
	}
}
