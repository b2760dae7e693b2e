/*
 * Shows a full-screen, title-less page from the works layout whose single OK button hands control
 * on to Purchase. The click starts Purchase first, then sets RESULT_OK and finishes, so this
 * screen leaves the back stack and a caller waiting for a result sees success.
 */
package mobi.calbemex.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Shown once, right after the licence is accepted. OK goes on to Purchase, where an accepted start goes.
 */
public class HowItWorks extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);

	   // Must run before setContentView.
	   requestWindowFeature(Window.FEATURE_NO_TITLE);

	   // Full Screen.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);

       setContentView(R.layout.works);

       Button ok = findViewById(R.id.ButtonOk);
       ok.setOnClickListener(new View.OnClickListener() {
    	   @Override
    	   public void onClick(View v) {
    		   // An explicit intent by class, so Purchase opens directly without any intent
    		   // filter.
    		   Intent intent = new Intent();
    		   intent.setClass(HowItWorks.this, Purchase.class);
    		   startActivity(intent);
    		   // The result has to be set before finish(); a result set after finishing is not
    		   // passed back to the caller.
    		   HowItWorks.this.setResult(RESULT_OK);
    		   HowItWorks.this.finish();
    	   }
       });
	}
}
