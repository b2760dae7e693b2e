/*
 * Checks that MobileLite's flame is a five-frame animation and that it runs after the window gains
 * focus. windowFocusChanged(true) is needed because onCreate only fetches the drawable and start
 * happens on focus.
 */
package mobi.calbemex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileLiteTest {

	@Test
	public void theFlameRunsWhileTheScreenShows() {
		MobileLite lite = Robolectric.buildActivity(MobileLite.class).setup().windowFocusChanged(true).get();
		AnimationDrawable flame = (AnimationDrawable) lite.findViewById(R.id.animationImage).getBackground();
		assertEquals(5, flame.getNumberOfFrames());
		assertTrue(flame.isRunning());
	}
}
