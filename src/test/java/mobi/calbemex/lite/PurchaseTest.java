/*
 * Checks Purchase's dialog and its back key. Each click goes through clicked(), which requires the
 * title "Information", clicks, idles the main looper and returns the intent Purchase started. The
 * positive button must open MobileLite, and the negative one a view intent searching the store for
 * the package mobi.calbemex.mobile.lighter. Back must be consumed and finish with RESULT_OK.
 */
package mobi.calbemex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private Intent clicked(Purchase purchase, int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Information", shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		// Both buttons must close Purchase, whichever screen they start.
		assertTrue(purchase.isFinishing());
		return shadowOf(purchase).getNextStartedActivity();
	}

	@Test
	public void okOpensTheFlameAndPurchaseOpensTheMarketSearch() {
		Purchase ok = Robolectric.buildActivity(Purchase.class).setup().get();
		assertEquals(MobileLite.class.getName(), clicked(ok, AlertDialog.BUTTON_POSITIVE).getComponent().getClassName());

		// A fresh Purchase is built because the first one has finished; getLatestDialog then
		// returns the new instance's dialog.
		Intent market = clicked(Robolectric.buildActivity(Purchase.class).setup().get(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pname:mobi.calbemex.mobile.lighter", market.getDataString());
	}

	@Test
	public void backFinishesWithResultOk() {
		Purchase purchase = Robolectric.buildActivity(Purchase.class).setup().get();
		// True means Purchase handles back itself instead of passing it on.
		assertTrue(purchase.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(purchase.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
	}
}
