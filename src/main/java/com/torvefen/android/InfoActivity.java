/*
 * Shows one detail entry of a section, with a bar of section buttons and a swipe gesture that
 * closes the screen. onCreate reads the callFrom, Pass and id extras from the launching intent. It
 * then calls initComponent to bind the views and highlight the button for callFrom, addListner to
 * send every click to onClick, and setText to load the entry's HTML text. Touches on the detail
 * text and on the rest of the screen both write the shared fields action_down_x, action_up_x and
 * difference, and calcuateDifference reads difference on finger-up to decide whether to close.
 * Navigation buttons clear all highlights through setDefault, mark their own button, start the
 * next screen and finish this one.
 */
package com.torvefen.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InfoActivity extends Activity implements View.OnClickListener{

	TextView txtDetail,txtTitle,txtinfo;
	Button btn_home,btn_professional,btn_code_provision,btn_psa,btn_ethic_quiz,
	btn_ethic_blog,btn_ask_beps,btn_additional_resources,btn_join_prsa;
	/**
	 * Touch state shared by the detail-text listener and onTouchEvent: the x where the finger went
	 * down, the latest x while moving, and down minus latest. A rightward drag therefore gives a
	 * negative difference.
	 */
	private int action_down_x = 0;
	private int action_up_x = 0;
	private int difference = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoview);
		String strCallFrom=getIntent().getStringExtra("callFrom");
		String strTitle=getIntent().getStringExtra("Pass");
		// id is the zero-based position of the entry, and 0 when the extra is absent.
		int id=getIntent().getIntExtra("id", 0);
		// initComponent must run before addListner and setText, because both use the views it
		// looks up.
		initComponent();
		addListner();
		setText(strCallFrom,strTitle,id);
	}

	private void initComponent() {
		txtinfo=(TextView)findViewById(R.id.txtinfo);
		txtTitle=(TextView)findViewById(R.id.txtTitle);
		txtDetail=(TextView)findViewById(R.id.txtDetail);
		btn_home=(Button)findViewById(R.id.btnHome);
		btn_professional=(Button)findViewById(R.id.btn_professional);
		btn_code_provision=(Button)findViewById(R.id.btn_code);
		btn_psa=(Button)findViewById(R.id.btn_psa);
		btn_ethic_quiz=(Button)findViewById(R.id.btn_quiz);
		btn_ethic_blog=(Button)findViewById(R.id.btn_blog);
		btn_ask_beps=(Button)findViewById(R.id.btn_beps);
		btn_additional_resources=(Button)findViewById(R.id.btn_additional);
		btn_join_prsa=(Button)findViewById(R.id.btn_join);
		// callFrom is dereferenced with no null check, so the launching intent must supply it.
		// Matching ignores case. Only the first three sections also set the header text; the
		// others leave txtinfo as the layout defines it.
		String call=getIntent().getStringExtra("callFrom");
		if(call.equalsIgnoreCase(getString(R.string.addprofvalue))){
			btn_professional.setBackgroundResource(R.drawable.professional_values_hover);
			txtinfo.setText("Guild Member Statement of Professional Values");
		}
		else if(call.equalsIgnoreCase(getString(R.string.codeprovision))){
			btn_code_provision.setBackgroundResource(R.drawable.code_provision_hover);
			txtinfo.setText("Guild Code Provisions");
		}
		else if(call.equalsIgnoreCase(getString(R.string.psa))){
			btn_psa.setBackgroundResource(R.drawable.psa_hover);
			txtinfo.setText("Professional Standards Advisories");
		}
		else if(call.equalsIgnoreCase(getString(R.string.ethicquiz))){
			btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
		}
		else if(call.equalsIgnoreCase(getString(R.string.ethicblog))){
			btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
		}
		else if(call.equalsIgnoreCase(getString(R.string.askbeps))){
			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
		}
		else if(call.equalsIgnoreCase(getString(R.string.joinprsa))){
			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
		}
		else if(call.equalsIgnoreCase(getString(R.string.addsrc))){
			btn_additional_resources.setBackgroundResource(R.drawable.additional_resources_hover);
		}
	}

	private void addListner() {
		// txtTitle has no case in onClick, so tapping the title falls to the default branch and
		// closes the screen.
		txtTitle.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		btn_professional.setOnClickListener(this);
		btn_code_provision.setOnClickListener(this);
		btn_psa.setOnClickListener(this);
		btn_ethic_quiz.setOnClickListener(this);
		btn_ethic_blog.setOnClickListener(this);
		btn_ask_beps.setOnClickListener(this);
		btn_additional_resources.setOnClickListener(this);
		btn_join_prsa.setOnClickListener(this);
	}

	private void setText(String CallFrom, String Title,int id) {
		txtTitle.setText(Title);
		// detail text is stored as string resource "<callFrom>_<position starting at 1>"
		int resId=getResources().getIdentifier(CallFrom+"_"+(id+1), "string", getPackageName());
		// With a callFrom of x and an id of 2, the looked-up name is x_3. The resource must exist,
		// since getString is handed whatever id getIdentifier returns.
		Log.e("TAG", getResources().getString(resId));
		// Html.fromHtml turns the stored markup into styled text, and ScrollingMovementMethod lets
		// long entries scroll inside the TextView.
		txtDetail.setText(Html.fromHtml(getResources().getString(resId)));
		txtDetail.setMovementMethod(new ScrollingMovementMethod());
		txtDetail.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false passes the event on to the TextView, so the text keeps scrolling
				// vertically while the horizontal drag is tracked.
				boolean handled = false;

				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					action_down_x = (int) event.getX();
					Log.e("action", "ACTION_DOWN - " );
					break;
				// Each move overwrites the latest x, so difference measures the whole drag from
				// the down point rather than the last step.
				case MotionEvent.ACTION_MOVE:
					action_up_x = (int) event.getX();
					difference = action_down_x - action_up_x;
					break;
				case MotionEvent.ACTION_UP:
					// Only a closing swipe resets the fields and consumes the event; otherwise the
					// fields are left as they are and the TextView still gets the finger-up.
					boolean didSwipe = calcuateDifference();
						if(didSwipe){
							action_down_x = 0;
							action_up_x = 0;
							difference = 0;
							handled = true;
						}else{
							Log.e("action", "ACTION_UP - " );
							handled = false;
						}
					break;

				}
				return handled;
			}
		});
	
	}
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		return super.onKeyDown(KeyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Handles touches outside the detail text. Unlike the text listener, it resets the shared
		// fields on every finger-up and returns true, consuming each event.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			action_down_x = (int) event.getX();
			Log.e("action", "ACTION_DOWN - " );
			break;
		case MotionEvent.ACTION_MOVE:
			Log.e("action", "ACTION_MOVE - " );
			action_up_x = (int) event.getX();
			difference = action_down_x - action_up_x;
			break;
		case MotionEvent.ACTION_UP:
			calcuateDifference();
			action_down_x = 0;
			action_up_x = 0;
			difference = 0;
			break;

		}
		return true;
	}
	// a left-to-right swipe closes this screen; returns true when it did
	private boolean calcuateDifference(){
		boolean moved = false;

		// The thresholds are 100 pixels either way, in view coordinates. Down at x=50 with the
		// last move at x=200 gives 50-200=-150, which closes the screen; ending at x=120 gives -70
		// and does nothing. A right-to-left drag past 100 is only logged and returns false.
		if(difference < -100 ){
			Log.e("action", "Left To Right" );
			finish();
			// Called right after finish so the closing uses the right-slide animations instead of
			// the default transition.
			overridePendingTransition(R.anim.back_out_to_right, R.anim.back_in_from_right);
			moved = true;
		}else if(difference > 100){
			Log.e("action", "Right to Left" );
		}
		return moved;
	}
	
	@Override
	public void onClick(View v) {
		// Each navigation case clears every highlight with setDefault, marks the tapped button,
		// passes that section's string resource as callFrom to the next screen, and then finishes
		// this one.
		switch(v.getId()){
		case R.id.btnHome:
			Intent homeIntent=new Intent(this, MainPage.class);
			startActivity(homeIntent);
			finish();
			break;
		case R.id.btn_quiz:

			setDefault();
			btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
			Intent quizIntent=new Intent(this, Ethic_quiz.class);
			quizIntent.putExtra("callFrom", getString(R.string.ethicquiz));
			startActivity(quizIntent);
			finish();
			break;
		case R.id.btn_blog:
			setDefault();
			btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
			Intent blogIntent=new Intent(this, RssFeedReaderActivity.class);
			blogIntent.putExtra("callFrom", getString(R.string.ethicblog));
			startActivity(blogIntent);
			finish();
			break;
		case R.id.btn_beps:
			setDefault();
			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
			// This case does not finish, so this screen is still in place when the mail chooser
			// returns.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
	        String[] recipients={"advice@standards.example",""};
	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
	        emailIntent.setType("text/plain");
	        startActivity(Intent.createChooser(emailIntent, "Send mail client :"));
			break;
		case R.id.btn_additional:
			setDefault();
			btn_additional_resources.setBackgroundResource(R.drawable.additional_resources_hover);
			
				// The dialog is cancelable, so dismissing it without a choice leaves this screen
				// open with the additional-resources button still highlighted. Either button opens
				// WebBrowser on a bundled asset page and finishes this screen.
				AlertDialog.Builder builder=new AlertDialog.Builder(InfoActivity.this);
				builder.setCancelable(true);
				builder.setTitle("Additional Resources");
				builder.setPositiveButton("Guild Privacy Policy",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent browserIntent=new Intent(InfoActivity.this, WebBrowser.class);
						browserIntent.putExtra("URL", "file:///android_asset/PRSAPrivacyPolicy.html");
						browserIntent.putExtra("callFrom", getString(R.string.addsrc));
						startActivity(browserIntent);
						dialog.dismiss();
						finish();
					}
				});
				
				builder.setNegativeButton("Guild Ethics site",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent browserIntent=new Intent(InfoActivity.this, WebBrowser.class);
						browserIntent.putExtra("URL", "file:///android_asset/PRSAEthicssite.html");
						browserIntent.putExtra("callFrom", getString(R.string.addsrc));
						startActivity(browserIntent);
						dialog.dismiss();
						finish();
					}
				});
				AlertDialog alert=builder.create();
				alert.show();
			break;
		case R.id.btn_join:
			setDefault();
			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
			Intent joinIntent=new Intent(this, WebBrowser.class);
			joinIntent.putExtra("URL", "http://www.membership.example/JoinUs/");
			joinIntent.putExtra("callFrom",  getString(R.string.joinprsa));
			startActivity(joinIntent);
			finish();
			break;
		case R.id.btn_professional:
			setDefault();
			btn_professional.setBackgroundResource(R.drawable.professional_values_hover);
			Intent professionalIntent=new Intent(this, ListViewActivity.class);
			professionalIntent.putExtra("callFrom",  getString(R.string.addprofvalue));
			startActivity(professionalIntent);
			finish();
			break;
		case R.id.btn_psa:
			setDefault();
			btn_psa.setBackgroundResource(R.drawable.psa_hover);
			Intent psaIntent=new Intent(this, ListViewActivity.class);
			psaIntent.putExtra("callFrom",  getString(R.string.psa));
			startActivity(psaIntent);
			finish();
			break;
		case R.id.btn_code:
			setDefault();
			btn_code_provision.setBackgroundResource(R.drawable.code_provision_hover);
			Intent codeIntent=new Intent(this, ListViewActivity.class);
			codeIntent.putExtra("callFrom",  getString(R.string.codeprovision));
			startActivity(codeIntent);
			finish();
			break;
			// Reached by the title tap; it closes the screen with the same slide-back animation as
			// a swipe.
			default:
				finish();
				overridePendingTransition(R.anim.back_out_to_right, R.anim.back_in_from_right);
				break;
		}
		
	}
	
	/**
	 * Puts every section button back on its normal background, so only the button set right
	 * afterwards shows as highlighted.
	 */
	public void  setDefault(){
		 btn_additional_resources.setBackgroundResource(R.drawable.additional_resources);
		 btn_ask_beps.setBackgroundResource(R.drawable.ask_beps);
		 btn_code_provision.setBackgroundResource(R.drawable.code_provision);
		 btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog);
		 btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz);
		 btn_join_prsa.setBackgroundResource(R.drawable.join_prsa);
		 btn_professional.setBackgroundResource(R.drawable.professional_values);
		 btn_psa.setBackgroundResource(R.drawable.psa);
	}
}
