/*
 * Checks that the OK button on HowItWorks launches Purchase, marks the screen finishing and leaves
 * RESULT_OK. performClick calls the listener directly, so no looper idling is needed before the
 * asserts.
 */
package mobi.calbemex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowItWorksTest {

	@Test
	public void okGoesOnToPurchase() {
		HowItWorks works = Robolectric.buildActivity(HowItWorks.class).setup().get();
		works.findViewById(R.id.ButtonOk).performClick();
		assertEquals(Purchase.class.getName(), shadowOf(works).getNextStartedActivity().getComponent().getClassName());
		assertTrue(works.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(works).getResultCode());
	}
}
