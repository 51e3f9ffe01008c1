/*
 * Shows one web page in a WebView under a fixed bar of section buttons and a hidden "Top" link.
 * onCreate reads the "URL" and "callFrom" extras, builds the views, and highlights the button
 * whose resource string matches callFrom. It then registers the activity as the click listener for
 * the buttons and as the touch listener for the WebView, and loads the URL through myTask. A
 * button click first resets all highlights with setDefault, then opens another activity, an email
 * chooser, a dialog, or a new page in this same WebView. Touches on the WebView show or hide the
 * Top link depending on how far the page has scrolled.
 */
package com.torvefen.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

/**
 * The activity is its own click and touch listener, so onClick tells the buttons apart by view id.
 */
public class WebBrowser extends Activity implements View.OnClickListener,View.OnTouchListener{
	WebView				browser;
	
    /**
     * The first page to load, taken from the "URL" extra of the starting intent.
     */
    String url;   
    /**
     * Section key from the "callFrom" extra; initComponents calls equalsIgnoreCase on it, so a
     * missing extra would throw there.
     */
    String call;
    
    TextView btn_top;
    
    Button btn_professional;    
    Button btn_code_provision;
    Button btn_psa;
    Button btn_ethic_quiz;
    Button btn_ethic_blog;
    Button btn_ask_beps;
    Button btn_additional_resources;
    Button btn_join_prsa;
    Button btn_home;
    
    ProgressDialog pr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The window feature has to be requested before setContentView adds content, or Android
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.weblayout);
	             
	    browser =	(WebView) findViewById(R.id.webView1);
	    // With this client installed, tapped links open in this WebView instead of being passed to
	    // another app.
	    browser.setWebViewClient(new rWebviewClient());
	       
	    url=getIntent().getStringExtra("URL");
	    call=getIntent().getStringExtra("callFrom");	    	
	    
	    // initComponents must run before addListener, which uses the fields it fills; the page
	    // loads last, once the views exist.
	    initComponents();	      	              	     
	    addListener();         
	    new myTask().execute(url);    
	}
	public void initComponents(){	
		/*
		 * Defining the buttons
		 */
		btn_professional=(Button)findViewById(R.id.btn_professional); 
		btn_code_provision=(Button)findViewById(R.id.btn_code);
		btn_psa=(Button)findViewById(R.id.btn_psa);
		btn_ethic_quiz=(Button)findViewById(R.id.btn_quiz);
		btn_ethic_blog=(Button)findViewById(R.id.btn_blog);
		btn_ask_beps=(Button)findViewById(R.id.btn_beps);
		btn_additional_resources=(Button)findViewById(R.id.btn_additional);
		btn_join_prsa=(Button)findViewById(R.id.btn_join);
		btn_home = (Button)findViewById(R.id.btnHome);
		
		
		// rss_top is a TextView used as a link; the span covers indexes 0 to 3 so the whole word
		// "Top" is underlined.
		btn_top=(TextView)findViewById(R.id.rss_top);
		SpannableString content = new SpannableString("Top");  
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);  
		btn_top.setText(content);
		
		// Starts hidden; onTouch shows it once the page has scrolled more than 10 pixels.
		btn_top.setVisibility(View.INVISIBLE);
		pr=new ProgressDialog(this);
		  
		pr.setMessage("Loading...");
	    
		// Highlight the button of the section this page was opened from
		if (call.equalsIgnoreCase(getString(R.string.addprofvalue)))  {
			btn_professional.setBackgroundResource(R.drawable.professional_values_hover);
		}
		
		else if (call.equalsIgnoreCase(getString(R.string.codeprovision))){
			btn_code_provision.setBackgroundResource(R.drawable.code_provision_hover);
		}
		else if (call.equalsIgnoreCase(getString(R.string.psa))){
			btn_psa.setBackgroundResource(R.drawable.psa_hover);
		}
		else if (call.equalsIgnoreCase(getString(R.string.ethicquiz)))  {
			btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
		}
		else if (call.equalsIgnoreCase(getString(R.string.ethicblog))){
			btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
		}
		
		else if (call.equalsIgnoreCase(getString(R.string.askbeps))){
			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
		}
		else if (call.equalsIgnoreCase(getString(R.string.joinprsa))){
			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
		}
		
		else if (call.equalsIgnoreCase(getString(R.string.addsrc))){
			// The chain stops at the first match; if call matches none of the eight strings, every
			// button keeps its layout background.
			btn_additional_resources.setBackgroundResource(R.drawable.additional_resources_hover);
		}
	}
	/**
	 * Every section button, the home button and the Top link send clicks to onClick; the WebView
	 * sends touches to onTouch.
	 */
	public void addListener(){
		// adding listener to the button		  
		btn_professional.setOnClickListener(this);		 
		btn_code_provision.setOnClickListener(this);
		btn_psa.setOnClickListener(this);
		btn_ethic_quiz.setOnClickListener(this);
		btn_ethic_blog.setOnClickListener(this);
		btn_ask_beps.setOnClickListener(this);
		btn_additional_resources.setOnClickListener(this);
		btn_join_prsa.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		btn_top.setOnClickListener(this);
		
		browser.setOnTouchListener(this);
		
	    
	}
	/**
	 * Restores the normal background of the eight section buttons, not Home, so that only the
	 * button set after this call shows its hover image.
	 */
	private void setDefault(){
		btn_professional.setBackgroundResource(R.drawable.professional_values);		 
		btn_code_provision.setBackgroundResource(R.drawable.code_provision);
		btn_psa.setBackgroundResource(R.drawable.psa);
		btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz);
		btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog);
		btn_ask_beps.setBackgroundResource(R.drawable.ask_beps);
		btn_additional_resources.setBackgroundResource(R.drawable.additional_resources);
		btn_join_prsa.setBackgroundResource(R.drawable.join_prsa);
	}
	
	public void onBackPressed(){
	    	super.onBackPressed();    
	    	finish();
	    
	    }	
	/**
	 * The professional and PSA cases finish this activity after starting ListViewActivity, while
	 * the code and quiz cases leave it on the back stack.
	 */
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btnHome:   			
            Intent mainIntent = new Intent(this,MainPage.class); 
            startActivity(mainIntent);
            finish();
            break;   	
		case R.id.btn_professional:           			
    			setDefault();
    			setDefault();    			   			   			    			
    			btn_professional.setBackgroundResource(R.drawable.professional_values_hover);    			
    			    			    			
    			// ListViewActivity gets the section's resource string under the same "callFrom"
    			// key that this activity reads.
    			Intent professionalIntent = new Intent(this,ListViewActivity.class);
    			professionalIntent.putExtra("callFrom", getString(R.string.addprofvalue));
        	    startActivity(professionalIntent);
        	    finish();
        	    
        	    break;   
    		case R.id.btn_psa:
    			setDefault(); 			
    			btn_psa.setBackgroundResource(R.drawable.psa_hover);
    				      	    	
    			Intent psaIntent = new Intent(this,ListViewActivity.class);
    			psaIntent.putExtra("callFrom", getString(R.string.psa));
        	    startActivity(psaIntent);
        	    finish();
        	    
    			break;
    		case R.id.btn_code:    			
    			
    			setDefault();    			
    			btn_code_provision.setBackgroundResource(R.drawable.code_provision_hover);
    			    			    			
    			Intent codeIntent = new Intent(this,ListViewActivity.class);
    			codeIntent.putExtra("callFrom", getString(R.string.codeprovision));
        	    startActivity(codeIntent);
        	    
    			break;
    		case R.id.btn_quiz:    			
    			setDefault();
    			btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
    			
    			Intent quizIntent = new Intent(this,Ethic_quiz.class);
    			quizIntent.putExtra("callFrom", getString(R.string.ethicquiz));
        	    startActivity(quizIntent);
        	    
    			break;
    		case R.id.btn_blog:    				    			   			   			  			
    			setDefault();
    			// Only with a network does this open the RSS reader and highlight the blog button;
    			// otherwise setDefault has already cleared every highlight and a dialog offers the
    			// wireless settings.
    			if(((MyApplication)this.getApplicationContext()).checkNetworkRechability()){
    			Intent blogIntent = new Intent(this,RssFeedReaderActivity.class);
    			blogIntent.putExtra("callFrom", getString(R.string.ethicblog));
        	    startActivity(blogIntent);
    			btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
    			    			    			    			
    			}
    			else{
    				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        			dialog.setTitle(R.string.alertDialogTitle);
        			dialog.setMessage(R.string.NoInternet);        			
        			dialog.setPositiveButton("Settings",  new DialogInterface.OnClickListener() {

	        			public void onClick(DialogInterface dialog, int which) {			
	        				Intent intent=new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	        				// Settings opens in a new task because this listener starts it from a
	        				// dialog callback.
	        				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        				startActivity(intent);
	        				}
	        			});
        			dialog.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {

        				public void onClick(DialogInterface dialog, int which) {			        				
        				dialog.dismiss();
        				}
        			});        						
        			dialog.create().show(); 
    			}
    			
        	    
    			break;
    		case R.id.btn_beps:           			
    			setDefault();
    			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
    			
    			// ACTION_SEND with type text/plain, shown through a chooser, lets the user pick a
    			// mail app with the recipients filled in from EXTRA_EMAIL.
    			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);    			
    			String[] recipients= new String[] {"ethics@org.example", ""};    			
    			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);    			    			    			
    			emailIntent.setType("text/plain");    			    			    			    			
    			startActivity(Intent.createChooser(emailIntent, "Send mail client :"));
    			
    			break;
    		case R.id.btn_additional:
    			setDefault();
    			btn_additional_resources.setBackgroundResource(R.drawable.additional_resources_hover);
    			// Each dialog button loads a page bundled in the app assets into this WebView;
    			// because the dialog can be cancelled, tapping outside closes it without loading
    			// anything.
    			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    			alertDialog.setCancelable(true);
    			alertDialog.setTitle("Additional Resources");
    			alertDialog.setPositiveButton("Association Privacy Policy",  new DialogInterface.OnClickListener() {

        			public void onClick(DialogInterface dialog, int which) {
        			
                        new myTask().execute("file:///android_asset/PRSAPrivacyPolicy.html");
        				dialog.dismiss();		
        			
        			}
        		});
    			alertDialog.setNegativeButton("Association Ethics site",  new DialogInterface.OnClickListener() {

    				public void onClick(DialogInterface dialog, int which) {

    				
                        new myTask().execute("file:///android_asset/PRSAEthicssite.html");
    					dialog.dismiss();		
    				
    				}
    			});
    			alertDialog.create().show();
    			break;
    		case R.id.btn_join:
    			// Unlike the blog case, setDefault runs only when a network is present, so with no
    			// network the previous highlight stays in place.
    			if(!(((MyApplication)this.getApplicationContext()).checkNetworkRechability())){
    				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        			dialog.setTitle(R.string.alertDialogTitle);
        			dialog.setMessage(R.string.NoInternet);        			
        			dialog.setPositiveButton("Settings",  new DialogInterface.OnClickListener() {

	        			public void onClick(DialogInterface dialog, int which) {			
	        				Intent intent=new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	        				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        				startActivity(intent);
	        				}
	        			});
        			dialog.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {

        				public void onClick(DialogInterface dialog, int which) {			        				
        				dialog.dismiss();
        				}
        			});        						
        			dialog.create().show();
    				
    			}else{
    			setDefault();    			
    			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
    			
    			// The join page loads into this WebView instead of opening another activity.
    			new myTask().execute("http://www.org.example/JoinUs/");
    			}
    			break;
    		/************************
    		 * Back to Top click
    		 */
    		case R.id.rss_top:    
    	    	// Waits 300 ms on the calling thread, then scrolls the WebView back to its origin
    	    	// and hides the link until the next touch past the threshold.
    	    	try {
					Thread.sleep(300);					
					browser.scrollTo(0, 0);
					btn_top.setVisibility(View.INVISIBLE);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    	    	break;
    	}   	
		
			
}
	
	/**
	 * On the back key this opens MainPage and finishes the activity, and the event is still passed
	 * on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
				    	
	    	Intent i = new Intent(WebBrowser.this,MainPage.class);
	   	    startActivity(i);
	   	    finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Loads every requested URL in the same view and returns true, so the WebView does not hand
	 * the URL to any other handler.
	 */
	class rWebviewClient extends WebViewClient {
	     
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	         
	        super.shouldOverrideUrlLoading(view, url);
	         
	        view.loadUrl(url);
	        return true;
	         
	    }
	     
	    

	}
	
	/**
	 * Each run makes its own progress dialog; doInBackground returns its first argument unchanged,
	 * and onPostExecute loads it on the UI thread.
	 */
	private class myTask  extends AsyncTask<String, Void, String>{
		private ProgressDialog Dialog;  
	      
	      @Override
	    protected void onPreExecute()
	    {  
	        Dialog = new ProgressDialog(WebBrowser.this);
	        Dialog.setMessage("Loading...");
	        Dialog.show();
	    }     
	      
	      @Override
	    protected String doInBackground(final String... args)
	    { 
	        // The WebView is used only on the UI thread, so the page loads in onPostExecute.
	        return args[0];
	    }
	  
	    @Override
	    protected void onPostExecute(final String result)
	    {
	        browser.loadUrl(result);
	        // keep the progress dialog up for a few seconds while the page loads
	        new Thread(new Runnable()
	        {
	            @Override
	            public void run()
	            {
	                try {
	                    Thread.sleep(3000);
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	                // Runs 3000 ms after loadUrl was called, whether or not the page has finished
	                // loading.
	                Dialog.dismiss();
	                
	            }
	        }).start();
	    }
	}
	
	/**
	 * The check uses the scroll offset at the moment of the touch: getScrollY of 11 shows Top,
	 * while 10 or less hides it. Returning false lets the WebView still handle the touch and
	 * scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(browser.getScrollY()>10){
			btn_top.setVisibility(View.VISIBLE);
		}
		else{
			btn_top.setVisibility(View.INVISIBLE);
		}
		return false;
	}         
}
