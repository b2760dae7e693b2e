/*
 * Gates the app behind a license agreement whose acceptance is stored as a 0 or 1 in an XML file,
 * accepted.xml, kept in app-private storage. On creation the activity loads the license text from
 * a raw resource, then accept_deny reads the file. A missing file is seeded with 0 and the
 * activity restarts itself; 0 shows an accept/deny dialog; 1 goes straight to Purchase. Accepting
 * writes 1 and opens HowItWorks, while denying writes 0 and closes. write_accept and accept_deny
 * share the file name and XML shape, so they must change together.
 */
package mobi.calbemex.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Agreement extends Activity{
	String flagResult;
	String acceptButton;
	String denyButton;
	String license;
	InputStream rawStream;
	String licenseText;
	String titleText;
	/**
	 * Holds the parsed accept value; only 0 and 1 lead to any action.
	 */
	int flag = 0;
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        acceptButton="Accept";
        denyButton="Deny";
        license="End User License Agreement";
        
        Resources res = getResources();
        Agreement cTS = new Agreement();
        // Loaded before accept_deny runs because the dialog built there uses licenseText as its
        // message.
        rawStream = res.openRawResource(R.raw.en);
        try {
			licenseText = cTS.convertStreamToString(rawStream);
		} catch (IOException e) {

			e.printStackTrace();
		}
        try {
			// The split result is discarded; the call matters for its navigation and dialog side
			// effects. FileNotFoundException reaches here only from openFileInput, which sits
			// outside accept_deny's try blocks, so it marks the first run.
			this.accept_deny(Agreement.this).split(",");
		} catch (FileNotFoundException e1) {
			
			// Seeding 0 lets the restarted instance find the file and show the dialog instead of
			// landing here again.
			this.write_accept(Agreement.this, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n <RESP res_code=\"0\">\n<accept>" + 0 + "</accept>\n</RESP>");
        	Intent intent=new Intent();
            intent.setClass(Agreement.this, Agreement.class);
            startActivity(intent);
            Agreement.this.setResult(RESULT_OK);
            Agreement.this.finish();
		}
        // View
        setContentView(R.layout.main);
        
	}
    
    /**
     * Decodes as UTF-8 line by line and ends every line with "\n", so "a\r\nb" becomes "a\nb\n". A
     * null stream yields "", and a non-null stream is closed even if reading fails.
     */
    public String convertStreamToString(InputStream is) 
            throws IOException {
    	
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
            return sb.toString();
        } else {        
            return "";
        }
    }
    
    /**
     * MODE_PRIVATE replaces earlier content, so the file holds only the latest value; write errors
     * are printed, not thrown.
     */
    private void write_accept(Context context, String accepted) {
    	FileOutputStream fos = null;
    	OutputStreamWriter out = null;
        try {
        	fos = openFileOutput("accepted.xml", MODE_PRIVATE);
        	out = new OutputStreamWriter(fos);
        	out.write(accepted);
        	out.flush();
        }
        	
        catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	try {
        	out.close();
        	fos.close();
        	}
        	catch (IOException e) {
        	e.printStackTrace();
        	}
        	
        	} 
        }
	  /**
	   * Back exits with RESULT_OK like the other exits and consumes the key, so super is not
	   * called.
	   */
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
              this.setResult(RESULT_OK);
              finish();
              return true;
          }

          return super.onKeyDown(keyCode, event);
      }
	  
	 public String accept_deny(Context context) throws FileNotFoundException {
       	FileInputStream fis = null;
       	InputStreamReader isr = null;
       	// Kept outside the try blocks so a missing file propagates to onCreate as the first-run
       	// signal.
       	fis = openFileInput("accepted.xml");
       	char[] inputBuffer=new char[255];
       	String data="";
     
       	
       try {
           try {
        	Document doc = null;
       		DocumentBuilderFactory dbf = DocumentBuilderFactory
					.newInstance();
       		dbf.setExpandEntityReferences(false);
			DocumentBuilder db;
			try {
				db = dbf.newDocumentBuilder();
				doc = db.parse(fis);
			} catch (ParserConfigurationException e) {

				e.printStackTrace();
			} catch (SAXException e) {

				e.printStackTrace();
			}
			doc.getDocumentElement().normalize();
			NodeList listOfTitles2 = doc.getElementsByTagName("RESP");
			// With several RESP elements the last one wins; each uses the first accept child and
			// its first text node.
			for (int s = 0; s < listOfTitles2.getLength(); s++) {

				Node elem = listOfTitles2.item(s);

				if (elem.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) elem;

					NodeList elem2 = eElement
							.getElementsByTagName("accept");

					Element nameElement2 = (Element) elem2.item(0);

					NodeList titles2 = nameElement2
							.getChildNodes();
					titleText = (titles2.item(0))
							.getNodeValue();
					flagResult = titleText.toString();
				}

			}
			
			// Non-numeric text throws NumberFormatException, which the outer catch absorbs,
			// leaving data as "". A value other than 0 or 1 matches neither branch and the
			// activity stays on its layout.
			flag = Integer.parseInt(flagResult);
			
			if (flag == 0) {
				 new AlertDialog.Builder(this)
			        .setTitle(""+license)
			        .setMessage(""+licenseText)
			        .setIcon(R.drawable.lighter2)
			        .setPositiveButton(""+acceptButton, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) { 
			            	// Storing 1 makes the next launch skip the dialog and go to Purchase.
			            	Agreement.this.write_accept(getBaseContext(),"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n <RESP res_code=\"0\">\n<accept>" + 1 + "</accept>\n</RESP>");
			            	
			            	Intent intent=new Intent();
			            	intent.setClass(Agreement.this, HowItWorks.class);
			            	startActivity(intent);
			                Agreement.this.setResult(RESULT_OK);
			                Agreement.this.finish();
			            }
			        })
			        .setNegativeButton(""+denyButton, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) { 
			                Agreement.this.write_accept(getBaseContext(),"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n <RESP res_code=\"0\">\n<accept>" + 0 + "</accept>\n</RESP>");
			                Agreement.this.setResult(RESULT_OK);
			                 Agreement.this.finish();
			            }
			        })
			        .show();	
			}
			if (flag == 1) {
				 Intent intent=new Intent();
		      	 intent.setClass(this, Purchase.class);
		        	startActivity(intent);
		        	Agreement.this.setResult(RESULT_OK);
		        	Agreement.this.finish();
			}
           } catch (IOException e2) {
			
			e2.printStackTrace();
				 } 
        	// The file is reopened to return its raw text. Because the buffer holds 255 chars, the
        	// result is always 255 chars long: padded with '\0' when the file is shorter, cut off
        	// when it is longer.
        	isr = new InputStreamReader(openFileInput("accepted.xml"));
      	
        	isr.read(inputBuffer);
        	data=new String(inputBuffer);
       }
           catch (Exception e1) {
            	e1.printStackTrace();
            } finally {
            	try {
            		if (isr != null) isr.close();
            		fis.close();
            	}
            	catch (IOException e) {
            	e.printStackTrace();
            	}
            	
            	}
           return data;
  
           
       }
}
