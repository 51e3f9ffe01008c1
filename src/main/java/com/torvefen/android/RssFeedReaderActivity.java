/*
 * Shows a list of articles read from a blog RSS feed, under a row of navigation buttons that lead
 * to other screens. onCreate binds the buttons and registers this activity as their click
 * listener, then starts RssFeedTask. That task shows a progress dialog, parses the feed on a
 * background thread into rssStr, and back on the UI thread wraps rssStr in an adapter for the
 * list. A navigation click resets the button backgrounds through setDefault, highlights the
 * pressed button, starts the target screen and in most cases finishes this one. Back also leads to
 * MainPage.
 */
package com.torvefen.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.torvefen.android.adapter.RssFeedStructure;
import com.torvefen.android.adapter.RssReaderListAdapter;

import handler.XmlHandler;

import java.util.List;

import org.json.JSONObject;

public class RssFeedReaderActivity extends Activity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	Button btn_professional, btn_code_provision, btn_psa, btn_ethic_quiz,
	btn_ethic_blog, btn_ask_beps, btn_additional_resources,	btn_join_prsa,btn_home,sort_Btn;
	String sorti = "";
	ListView _rssFeedListView;
	private RssReaderListAdapter _adapter;
	/**
	 * Written by RssFeedTask on its background thread and read in onPostExecute on the UI thread;
	 * it stays null if parsing throws before assigning it, and then no adapter is set.
	 */
	List<RssFeedStructure> rssStr;
	List<JSONObject> jobs;
	String mode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ethic_blog_rss);
		// initComponent must run before addListner, because addListner dereferences the button
		// fields that initComponent assigns.
		initComponent();
		addListner();
		_rssFeedListView = (ListView) findViewById(R.id.listView1);
		// This activity is the scroll listener, but both scroll callbacks are empty, so scrolling
		// has no effect here.
		_rssFeedListView.setOnScrollListener(this);
		// Started only after _rssFeedListView is bound, because onPostExecute sets the adapter on
		// that view.
		new RssFeedTask().execute();
		
	}

	private void initComponent() {

		btn_professional = (Button) findViewById(R.id.btn_professional);
		btn_code_provision = (Button) findViewById(R.id.btn_code);
		btn_psa = (Button) findViewById(R.id.btn_psa);
		btn_ethic_quiz = (Button) findViewById(R.id.btn_quiz);
		btn_ethic_blog = (Button) findViewById(R.id.btn_blog);
		// The blog button starts in its hover image to mark the current screen; setDefault would
		// clear it again on any later navigation click.
		btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
		btn_ask_beps = (Button) findViewById(R.id.btn_beps);
		btn_additional_resources = (Button) findViewById(R.id.btn_additional);
		btn_join_prsa = (Button) findViewById(R.id.btn_join);
		btn_home = (Button) findViewById(R.id.btnHome);
		SpannableString text = new SpannableString("Top");
		text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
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


	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Resets eight navigation buttons (all but home) to their plain images, so the case that
	 * follows leaves exactly one button highlighted.
	 */
	public void setDefault() {
		
		btn_additional_resources
				.setBackgroundResource(R.drawable.additional_resources);
		btn_ask_beps.setBackgroundResource(R.drawable.ask_beps);
		btn_code_provision.setBackgroundResource(R.drawable.code_provision);
		btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog);
		btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz);
		btn_join_prsa.setBackgroundResource(R.drawable.join_prsa);
		btn_professional
				.setBackgroundResource(R.drawable.professional_values);
		btn_psa.setBackgroundResource(R.drawable.psa);
	}

	/**
	 * Dispatches on view id. Cases that call finish() remove this screen from the back stack, so
	 * returning from their target does not come back here; the mail and dialog cases leave it in
	 * place.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnHome:

			Intent i=new Intent(this,MainPage.class);
			startActivity(i);
			finish();
			
			break;
		case R.id.btn_professional:
			
			setDefault();
			btn_professional
					.setBackgroundResource(R.drawable.professional_values_hover);
			// Three buttons open ListViewActivity; only the string resource passed as callFrom
			// tells the target which section was chosen.
			Intent professionalIntent = new Intent(this, ListViewActivity.class);
			professionalIntent.putExtra("callFrom", getString(R.string.addprofvalue));
			startActivity(professionalIntent);
			finish();

			break;
		case R.id.btn_psa:
			
			setDefault();
			btn_psa.setBackgroundResource(R.drawable.psa_hover);
			Intent psaIntent = new Intent(this, ListViewActivity.class);
			psaIntent.putExtra("callFrom", getString(R.string.psa));
			startActivity(psaIntent);
			finish();
			break;
		case R.id.btn_code:
			setDefault();
			btn_code_provision
					.setBackgroundResource(R.drawable.code_provision_hover);

			Intent codeIntent = new Intent(this, ListViewActivity.class);
			
			codeIntent.putExtra("callFrom", getString(R.string.codeprovision));
			startActivity(codeIntent);
			finish();
			break;
		case R.id.btn_quiz:
			setDefault();
			btn_ethic_quiz
					.setBackgroundResource(R.drawable.ethic_quiz_hover);

			setDefault();
			Intent quizIntent = new Intent(this, Ethic_quiz.class);						
			quizIntent.putExtra("callFrom", getString(R.string.ethicquiz));
			startActivity(quizIntent);
			finish();
			break;
		case R.id.btn_beps:
			setDefault();
			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);

			// ACTION_SEND with type text/plain, wrapped in a chooser, lets the user pick any app
			// that can send; only the address list is prefilled.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			String[] recipients = { "ethics-board@association.example", "" };
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
			emailIntent.setType("text/plain");
			startActivity(Intent
					.createChooser(emailIntent, "Send mail client :"));
			break;
		case R.id.btn_additional:
			setDefault();
			btn_additional_resources
					.setBackgroundResource(R.drawable.additional_resources_hover);

			// A cancelable dialog whose two buttons each open a local asset page in WebBrowser;
			// closing it without choosing leaves this screen unchanged.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle("Additional Resources");
			builder.setPositiveButton("PRSA Privacy Policy", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(RssFeedReaderActivity.this, WebBrowser.class);
					intent.putExtra("URL", "file:///android_asset/PRSAPrivacyPolicy.html");
					intent.putExtra("callFrom", getString(R.string.addsrc));
					startActivity(intent);
					dialog.dismiss();
					finish();
				}
			});
			builder.setNegativeButton("PRSA Ethics site", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(RssFeedReaderActivity.this, WebBrowser.class);
					intent.putExtra("URL", "file:///android_asset/PRSAEthicssite.html");
					intent.putExtra("callFrom", getString(R.string.addsrc));
					startActivity(intent);
					finish();
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();

			break;
		case R.id.btn_join:
			setDefault();
			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);

			Intent joinIntent = new Intent(this, WebBrowser.class);
			// Unlike the dialog choices, this opens a remote http page rather than a bundled
			// asset.
			joinIntent.putExtra("URL", "http://www.association.example/JoinUs/");
			joinIntent.putExtra("callFrom", getString(R.string.joinprsa));
			startActivity(joinIntent);
			finish();
			break;

		case R.id.rss_top:
			
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			break;

		}
	}

	/**
	 * AsyncTask whose onPreExecute and onPostExecute run on the UI thread around doInBackground,
	 * so the dialog is created before parsing starts and dismissed after the list is set.
	 */
	private class RssFeedTask extends AsyncTask<String, Void, String> {

		/**
		 * Always returned empty; onPostExecute relies on rssStr instead of the returned string.
		 */
		String response = "";
		private ProgressDialog Dialog;

		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(RssFeedReaderActivity.this);
			Dialog.setMessage("Loading...");
			Dialog.show();
		}

		/**
		 * The feed address is fixed here; arguments passed to execute() are not read.
		 */
		protected String doInBackground(String... urls) {
			try {
				String feed = "http://blog.association.example/index.php/category/_ethics/feed/";
				XmlHandler xmlHandler = new XmlHandler();
				// If getLatestArticles throws, the exception is swallowed and rssStr keeps its
				// earlier value, null on the first run.
				rssStr = xmlHandler.getLatestArticles(feed);
			}
			catch (Exception e) 
			{
				// on failure the list simply stays empty
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Skipping the adapter on null leaves the list empty instead of failing on a null
			// list.
			if (rssStr != null) {

				_adapter = new RssReaderListAdapter(
						RssFeedReaderActivity.this, rssStr);
				_rssFeedListView.setAdapter(_adapter);

			}
			// Dismissed outside the null check so the dialog closes on failure as well as on
			// success.
			Dialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MainPage and finishes this screen; every key, Back included, is then passed
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			Intent i = new Intent(this, MainPage.class);
			startActivity(i);
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
