/*
 * Shows a full-screen flame animation. onCreate inflates the animation layout and keeps the
 * AnimationDrawable that is the image's background, and onWindowFocusChanged starts it once the
 * window gains focus. The field links the two callbacks, so onCreate must run first, and the
 * layout must give the image an animation-list background or the cast fails.
 */
package mobi.calbemex.lite;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The main screen: the lite edition's one flame, running while the screen shows.
 */
public class MobileLite extends Activity {

	/**
	 * Set in onCreate and null before it; onWindowFocusChanged reads it.
	 */
	AnimationDrawable flameAnimation;

	@Override
    public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);

	   // Must run before setContentView.
	   requestWindowFeature(Window.FEATURE_NO_TITLE);

	   // Full Screen.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);

       setContentView(R.layout.animation);

       ImageView flame = findViewById(R.id.animationImage);
       flameAnimation = (AnimationDrawable) flame.getBackground();
	}

	// An AnimationDrawable only runs once its view is attached to the window.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only gaining focus acts here; losing focus leaves the animation as it is.
		if (hasFocus)
			flameAnimation.start();
	}
}
