/*
 * Shows a full-screen activity that immediately pops up an information dialog with two choices. OK
 * launches MobileLite and closes this screen. Purchase opens a market search view and closes this
 * screen. The result is set to RESULT_OK on every exit path, including the back key, so a caller
 * that started this activity for a result gets the same code however the user leaves.
 */
package mobi.calbemex.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class Purchase extends Activity {

	String title = "Information";

	@Override
    public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   
	   // The title feature has to be requested before setContentView, or the framework throws.
	   requestWindowFeature(Window.FEATURE_NO_TITLE);

	   // Full Screen.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	   
       setContentView(R.layout.main);
          
       // The dialog is built and shown inside onCreate, so it appears over the main layout as soon
       // as the activity starts.
       new AlertDialog.Builder(Purchase.this)
       .setTitle(title)
       .setMessage("Did you know the full\n" +
       		        "version of Mobile Lighter\n" + 
       		        "comes with three different\n" +
       		        "flames, with no ads and \n" +
       		        "this prompt is removed?"
       		        )
       .setIcon(R.drawable.lighter2)
       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int whichButton) {
		Intent in = new Intent();
  			 in.setClass(Purchase.this, MobileLite.class);
 		    
			Purchase.this.startActivity(in);
			Purchase.this.setResult(RESULT_OK);
			Purchase.this.finish();
			}
         
       })
       .setNegativeButton("Purchase", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int whichButton) {
        	// Market.
    		   Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:mobi.calbemex.mobile.lighter"));
    		   Purchase.this.setResult(RESULT_OK);
    		   Purchase.this.finish();
    		   Purchase.this.startActivity(it);
    		  
    }
})
       .show();
       
       // This is set before any button is pressed, so the result is already RESULT_OK if the
       // activity ends without a button press.
       setResult(RESULT_OK);
       
       } 
	
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 boolean ret=false;
		 // Returning true consumes Back, and the activity finishes itself with RESULT_OK; every
		 // other key goes to the superclass.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 ret=true;
			 this.setResult(RESULT_OK);
				this.finish();
		    } else {
	        ret=super.onKeyDown(keyCode, event);
		    }

	        return ret;  
	    }       
}
