/*
 * Shows a section's entries as swipeable pages, starting at the entry the user picked, with the
 * same section button bar as the single-entry detail screen. onCreate stores the callFrom, Pass
 * and id extras in fields, then initComponent binds the views and highlights the matching button,
 * and addListner sends clicks to onClick. Finally MyAdapter is attached to the ViewPager and the
 * pager jumps to page id. MyAdapter builds a new MyFragment for each position and hands it the
 * position and strCallFrom as arguments. Section buttons clear highlights with setDefault, mark
 * themselves, start the next screen and finish this one.
 */
package com.torvefen.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class InfoFragmentActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Zero-based position of the chosen entry from the id extra, and 0 when the extra is absent.
	 * It is used only to pick the starting page.
	 */
	int id;
	ViewPager viewPager;
	TextView txtinfo;
	Button btn_home,btn_professional,btn_code_provision,btn_psa,btn_ethic_quiz,
	btn_ethic_blog,btn_ask_beps,btn_additional_resources,btn_join_prsa;
	/**
	 * Both are filled in onCreate before initComponent runs, because initComponent reads
	 * strCallFrom to choose which button to highlight.
	 */
	String strCallFrom,strTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_fragment_view);
		strCallFrom = getIntent().getStringExtra("callFrom");
		strTitle = getIntent().getStringExtra("Pass");
		id = getIntent().getIntExtra("id", 0);
		initComponent();
		addListner();
		// The adapter reads strCallFrom from this activity each time it builds a page, so the
		// field must be set before any page is created.
		viewPager.setAdapter(new MyAdapter(InfoFragmentActivity.this));
		// Must follow setAdapter so the pager knows the page count. Valid pages are 0 to 18, and
		// ViewPager clamps values outside that range to the nearest end.
		viewPager.setCurrentItem(id);

	}

	private void initComponent() {
		viewPager=(ViewPager)findViewById(R.id.viewPager);
		txtinfo=(TextView)findViewById(R.id.txtinfo);
		btn_home=(Button)findViewById(R.id.btnHome);
		btn_professional=(Button)findViewById(R.id.btn_professional);
		btn_code_provision=(Button)findViewById(R.id.btn_code);
		btn_psa=(Button)findViewById(R.id.btn_psa);
		btn_ethic_quiz=(Button)findViewById(R.id.btn_quiz);
		btn_ethic_blog=(Button)findViewById(R.id.btn_blog);
		btn_ask_beps=(Button)findViewById(R.id.btn_beps);
		btn_additional_resources=(Button)findViewById(R.id.btn_additional);
		btn_join_prsa=(Button)findViewById(R.id.btn_join);
		// strCallFrom is compared with no null check, so the launching intent must carry callFrom.
		// Only the first three sections also set the header text.
		if (strCallFrom.equalsIgnoreCase(getString(R.string.addprofvalue))) {
			btn_professional
					.setBackgroundResource(R.drawable.professional_values_hover);
			txtinfo.setText("Guild Member Statement of Professional Values");
		} else if (strCallFrom.equalsIgnoreCase(getString(R.string.codeprovision))) {
			btn_code_provision
					.setBackgroundResource(R.drawable.code_provision_hover);
			txtinfo.setText("Guild Code Provisions");
		} else if (strCallFrom.equalsIgnoreCase(getString(R.string.psa))) {
			btn_psa.setBackgroundResource(R.drawable.psa_hover);
			txtinfo.setText("Professional Standards Advisories");
		} else if (strCallFrom.equalsIgnoreCase(getString(R.string.ethicquiz))) {
			btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
		} else if (strCallFrom.equalsIgnoreCase(getString(R.string.ethicblog))) {
			btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
		} else if (strCallFrom.equalsIgnoreCase(getString(R.string.askbeps))) {
			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
		} else if (strCallFrom.equalsIgnoreCase(getString(R.string.joinprsa))) {
			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
		} else if (strCallFrom.equalsIgnoreCase(getString(R.string.addsrc))) {
			btn_additional_resources
					.setBackgroundResource(R.drawable.additional_resources_hover);
		}
	}

	private void addListner() {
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

	
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		return super.onKeyDown(KeyCode, event);
	}

	
	/**
	 * FragmentStatePagerAdapter may destroy fragments that scroll out of range and call getItem
	 * again later, so getItem must build a complete page from its arguments alone.
	 */
	private class MyAdapter extends FragmentStatePagerAdapter {
		public MyAdapter(FragmentActivity activity) {
			super(activity.getSupportFragmentManager());
		}

		/**
		 * Fixed page count covering positions 0 to 18, whatever the section.
		 */
		private int total_fragment = 19;

		@Override
		public Fragment getItem(int pos) {
			// Values are passed as fragment arguments, so they are kept when the framework
			// recreates the fragment. Position 3, for example, reaches the fragment as id 3.
			MyFragment fragment = new MyFragment();
			Bundle args = new Bundle();
			args.putInt("id", pos);
			args.putString("strCallFrom", strCallFrom);
			fragment.setArguments(args);
			return fragment;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			 return super.instantiateItem(container, position);
		}

		@Override
		public int getCount() {
			return total_fragment;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Follows the same routing as the single-entry screen: each section case clears
		// highlights, marks its button, starts the target with that section's callFrom and
		// finishes this activity.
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
			// Opens a mail chooser and does not finish, so the pager keeps its current page when
			// the user comes back.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
	        String[] recipients={"advice@standards.example",""};
	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
	        emailIntent.setType("text/plain");
	        startActivity(Intent.createChooser(emailIntent, "Send mail client :"));
			break;
		case R.id.btn_additional:
			setDefault();
			btn_additional_resources.setBackgroundResource(R.drawable.additional_resources_hover);
			
				// The dialog is cancelable. Only choosing one of its two buttons opens a bundled
				// asset page in WebBrowser and finishes this screen.
				AlertDialog.Builder builder=new AlertDialog.Builder(InfoFragmentActivity.this);
				builder.setCancelable(true);
				builder.setTitle("Additional Resources");
				builder.setPositiveButton("Guild Privacy Policy",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent browserIntent=new Intent(InfoFragmentActivity.this, WebBrowser.class);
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
						Intent browserIntent=new Intent(InfoFragmentActivity.this, WebBrowser.class);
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
			// Any other view id closes the screen with the slide-back animation.
			default:
				finish();
				overridePendingTransition(R.anim.back_out_to_right, R.anim.back_in_from_right);
				break;
		}
		
	}
	/**
	 * Puts all eight section buttons back on their normal backgrounds, leaving the home button
	 * untouched.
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
