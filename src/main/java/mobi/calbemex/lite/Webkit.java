/*
 * Opens a full-screen WebView with JavaScript enabled and loads one of three fixed pages, chosen
 * by the integer extra "url".
 */
package mobi.calbemex.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

public class Webkit extends Activity {
	
	WebView browser;
	
	/**
	 * It defaults to 0, so the support page loads when the intent has no extras, and getInt also
	 * yields 0 when the "url" key is absent.
	 */
	int value_url=0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   
	   requestWindowFeature(Window.FEATURE_NO_TITLE);

	   // Full Screen.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	   
       setContentView(R.layout.webkit);
       
       Bundle extras = getIntent().getExtras();
		if (extras != null) 
		{
		  value_url = extras.getInt("url");
			
		}
		
	   browser=findViewById(R.id.webkit);

	   browser.getSettings().setJavaScriptEnabled(true);
	   
	   // Values other than 0, 1 or 2 match no branch and leave the view empty.
	   if(value_url==0)
		   browser.loadUrl("http://www.vendor.example/support/");
	   if(value_url==1)
		   browser.loadUrl("http://www.vendor.example");
	   if(value_url==2)
		   browser.loadUrl("http://www.google.com");
	}
}
