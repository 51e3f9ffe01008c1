/*
 * Shows one of three fixed string lists, chosen by the "callFrom" intent extra, under a row of
 * eight section buttons in which the current section gets its hover drawable. Tapping an item
 * either opens InfoFragmentActivity for the psa section, or hides the list and fills a scrolling
 * detail panel from a string resource named after callFrom and the item's position. The back key
 * and a tap on the list title swap the panel back to the list, while back from the list returns to
 * MainPage. EfficientAdapter writes the shared items array that onItemClick reads, and onItemClick
 * writes selPos, which getView reads to highlight a row.
 */
package com.torvefen.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quanera.Constants;

import java.util.Locale;

public class ListViewActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	/**
	 * Index into items of the last tapped row, with any header views subtracted; it is -1 until
	 * the first tap, so at first no row matches and every row is drawn gray.
	 */
	public int selPos = -1;
	/**
	 * Value of the "callFrom" extra; initComponent, onItemClick and the adapter setup all compare
	 * it against string resources, so it must be non-null from onCreate onward.
	 */
	String callFrom;
	ListView lst;
	Button btn_home;
	Button btn_professional, btn_code_provision, btn_psa, btn_ethic_quiz,
			btn_ethic_blog, btn_ask_beps, btn_additional_resources, btn_join_prsa;
	TextView txtListTitle, txtSelection;
	EfficientAdapter adp;
	/**
	 * Set by the EfficientAdapter constructor to whichever array it was given; getCount, getView
	 * and onItemClick all read this one reference.
	 */
	String[] items;
	/**
	 * Detail panel that replaces the list; onItemClick shows it and hides lst, while onKeyDown and
	 * the title tap do the reverse.
	 */
	RelativeLayout stubView;
	TextView txtDetail;
	TextView txtTitle; 

	String[] strMemberStatement = { "ADVOCACY", "HONESTY", "EXPERTISE",
			"INDEPENDENCE", "LOYALTY", "FAIRNESS" };
	String[] strCodeProvision = { "FREE FLOW OF INFORMATION", "COMPETITION",
			"DISCLOSURE OF INFORMATION", "SAFEGUARDING CONFIDENCES",
			"CONFLICTS OF INTEREST", "ENHANCING THE PROFESSION" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// initComponent must run before addListner, because addListner attaches listeners to the
		// views that initComponent looks up.
		initComponent();
		addListner();
	}

	/**********
	 * Initialize and bind the components
	 */
	private void initComponent() {
		
		txtTitle=(TextView)findViewById(R.id.txtTitle);
		
		lst = (ListView) findViewById(R.id.list);
		callFrom = getIntent().getStringExtra("callFrom");
		// Only these three values build an adapter, so for any other callFrom adp and items stay
		// null; a missing extra makes getStringExtra return null, and this call would then throw.
		if (callFrom.equalsIgnoreCase(getString(R.string.codeprovision))) {
	
			adp = new EfficientAdapter(this, strCodeProvision);
		} else if (callFrom.equalsIgnoreCase(getString(R.string.addprofvalue))) {
		
			adp = new EfficientAdapter(this, strMemberStatement);
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = li.inflate(R.layout.list_header, null);
			// The header is not selectable, so the first array item sits at list position 1;
			// onItemClick subtracts this offset.
			lst.addHeaderView(v, null, false);
		} else if (callFrom.equalsIgnoreCase(getString(R.string.psa))) {
		
			adp = new EfficientAdapter(this, Constants.strTitles);
			
		} 

		txtListTitle = (TextView) findViewById(R.id.txtListTitle);
		txtDetail = (TextView) findViewById(R.id.txtDetail);
		stubView = (RelativeLayout) findViewById(R.id.stubView);
		lst.setAdapter(adp);

		btn_home = (Button) findViewById(R.id.btnHome);
		btn_professional = (Button) findViewById(R.id.btn_professional);
		btn_code_provision = (Button) findViewById(R.id.btn_code);
		btn_psa = (Button) findViewById(R.id.btn_psa);
		btn_ethic_quiz = (Button) findViewById(R.id.btn_quiz);
		btn_ethic_blog = (Button) findViewById(R.id.btn_blog);
		btn_ask_beps = (Button) findViewById(R.id.btn_beps);
		btn_additional_resources = (Button) findViewById(R.id.btn_additional);
		btn_join_prsa = (Button) findViewById(R.id.btn_join);
		
		// The same extra picks which top button shows its hover drawable and which title to
		// display.
		if (callFrom.equalsIgnoreCase(getString(R.string.addprofvalue))) {
			btn_professional
					.setBackgroundResource(R.drawable.professional_values_hover);
			txtTitle.setText("PRSA Member Statement of Professional Values");
			
		} else if (callFrom.equalsIgnoreCase(getString(R.string.codeprovision))) {
			btn_code_provision
					.setBackgroundResource(R.drawable.code_provision_hover);
			txtTitle.setText("PRSA Code Provisions");
		} else if (callFrom.equalsIgnoreCase(getString(R.string.psa))) {
			btn_psa.setBackgroundResource(R.drawable.psa_hover);
			txtTitle.setText("Professional Standards Advisories");
		} 
		
		else if (callFrom.equalsIgnoreCase(getString(R.string.ethicquiz))) {
			btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
		} else if (callFrom.equalsIgnoreCase(getString(R.string.ethicblog))) {
			btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
		} else if (callFrom.equalsIgnoreCase(getString(R.string.askbeps))) {
			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
		} else if (callFrom.equalsIgnoreCase(getString(R.string.joinprsa))) {
			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
		} else if (callFrom.equalsIgnoreCase(getString(R.string.addsrc))) {
			btn_additional_resources
					.setBackgroundResource(R.drawable.additional_resources_hover);
		}
	}

	/************
	 * Attach click listeners to the list, the title and the buttons
	 */
	private void addListner() {
		lst.setOnItemClickListener(this);
		txtListTitle.setOnClickListener(this);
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

	/************
	 * If back Key is pressed back to the Home page, If Describe view is opened
	 * Back to the list view
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Stays false when the back key closes the detail panel, so that case reports the event as
		// not handled.
		boolean isHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back from the list starts MainPage, finishes this activity and returns the
			// superclass result; back from the detail panel only swaps the panel for the list.
			if (lst.getVisibility() == View.VISIBLE) {
				System.out.println("if");
				Intent i = new Intent(this, MainPage.class);
				startActivity(i);
				this.finish();
				isHandled = super.onKeyDown(keyCode, event);
			} else {
				System.out.println("else");
				stubView.setVisibility(View.GONE);
				lst.setVisibility(View.VISIBLE);
			}

		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}

		return isHandled;

	}

	/***********
	 * 
	 * On List item click Call Info Fragment activity to show the describe view
	 * or show the detail text in place of the list
	 **************/

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Converts the list position to an items index: with the professional-values header,
		// tapping list position 1 gives selPos 0, the first array item.
		selPos = position - lst.getHeaderViewsCount();
		int resId;

		// The psa list passes the item title, callFrom and the raw list position as extras to
		// InfoFragmentActivity instead of showing the panel here.
		if (callFrom.equals(getString(R.string.psa))) {

			Intent i = new Intent(this, InfoFragmentActivity.class);
			i.putExtra("Pass", items[position]);
			i.putExtra("callFrom",callFrom);
			i.putExtra("id",position);
			Log.e("Value", items[position]+":"+callFrom+":"+position);
			startActivity(i);
			overridePendingTransition(R.anim.pull_out_to_right,R.anim.pull_in_from_right);
		}

		else {

			lst.setVisibility(View.GONE);
			stubView.setVisibility(View.VISIBLE);

			if (callFrom.equalsIgnoreCase(getString(R.string.addprofvalue))) {
				// The header shifts positions by one, so position 1 reads items[0] and the
				// resource suffix is the position itself; the first item therefore maps to
				// "<callFrom>_1" in both branches.
				txtListTitle.setText(items[position - 1]);

				resId = getResources().getIdentifier(
						callFrom + "_" + (position), "string",
						getPackageName());
			} else {
				txtListTitle.setText(items[position]);
				// Without a header, position 0 reads items[0] and looks up "<callFrom>_1";
				// getIdentifier returns 0 when no string resource has that name, and getString(0)
				// would then throw.
				resId = getResources().getIdentifier(
						callFrom + "_" + (position + 1), "string",
						getPackageName());
			}

			// The resource text is parsed as HTML, and the movement method lets long text scroll
			// inside the TextView.
			txtDetail.setText(Html.fromHtml(getResources().getString(resId)));
			txtDetail.setMovementMethod(new ScrollingMovementMethod());
		}

	}

	/***********
	 * Redirect according to the clicked button
	 */

	@Override
	public void onClick(View v) {
		Intent i;
		int id = v.getId();
		// Most section buttons call setDefault, highlight themselves, start a new screen and
		// finish this one; the email button is the case that leaves this activity open.
		switch (id) {
		case R.id.btnHome:
			i = new Intent(this, MainPage.class);
			startActivity(i);
			this.finish();
			break;
		case R.id.btn_professional:
			setDefault();
			btn_professional
					.setBackgroundResource(R.drawable.professional_values_hover);
			// Relaunches this same activity with a new callFrom instead of swapping the adapter,
			// so initComponent rebuilds the list, title and highlight from scratch.
			i = new Intent(this, ListViewActivity.class);
			i.putExtra("callFrom", getString(R.string.addprofvalue));
			startActivity(i);
			finish();
			break;
		case R.id.btn_psa:
			setDefault();
			btn_psa.setBackgroundResource(R.drawable.psa_hover);
			i = new Intent(this, ListViewActivity.class);
			i.putExtra("callFrom", getString(R.string.psa));
			startActivity(i);
			finish();
			break;
		case R.id.btn_code:
			setDefault();
			btn_code_provision
					.setBackgroundResource(R.drawable.code_provision_hover);
			i = new Intent(this, ListViewActivity.class);
			i.putExtra("callFrom", getString(R.string.codeprovision));
			startActivity(i);
			finish();
			break;
		case R.id.btn_quiz:
			setDefault();
			btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
			i = new Intent(this, Ethic_quiz.class);
			i.putExtra("callFrom", getString(R.string.ethicquiz));
			startActivity(i);
			this.finish();
			break;
		case R.id.btn_blog:
			setDefault();
			btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
			i = new Intent(this, RssFeedReaderActivity.class);
			i.putExtra("callFrom", getString(R.string.ethicblog));
			startActivity(i);
			this.finish();
			break;
		case R.id.btn_beps:
			setDefault();
			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
			// Opens a chooser over apps that handle ACTION_SEND with a plain-text type; this
			// activity is not finished, so it is still there when the chooser closes.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			String[] recipients = { "contact@mail.example", "" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
			emailIntent.setType("text/plain");
			startActivity(Intent.createChooser(emailIntent,
					"Send mail client :"));
			break;
		case R.id.btn_additional:
			setDefault();
			btn_additional_resources
					.setBackgroundResource(R.drawable.additional_resources_hover);
			// The dialog can be cancelled, and each of its two buttons opens WebBrowser on a
			// bundled asset page and then finishes this activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle("Additional Resources");

			builder.setPositiveButton("PRSA Privacy Policy",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(ListViewActivity.this,
									WebBrowser.class);
							i.putExtra("URL",
									"file:///android_asset/PRSAPrivacyPolicy.html");
							i.putExtra("callFrom", getString(R.string.addsrc));
							startActivity(i);
							dialog.dismiss();
							finish();
						}
					});

			builder.setNegativeButton("PRSA Ethics site",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(ListViewActivity.this,
									WebBrowser.class);
							i.putExtra("URL",
									"file:///android_asset/PRSAEthicssite.html");
							i.putExtra("callFrom", getString(R.string.addsrc));
							startActivity(i);
							dialog.dismiss();
							finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			break;
		case R.id.btn_join:
			setDefault();
			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
			i = new Intent(this, WebBrowser.class);
			i.putExtra("URL", "http://www.membership.example/JoinUs/");
			i.putExtra("callFrom", getString(R.string.joinprsa));
			startActivity(i);
			this.finish();
			break;
		// Tapping the detail title does what the back key does from the detail panel: it hides the
		// panel and shows the list again.
		case R.id.txtListTitle:
			stubView.setVisibility(View.GONE);
			lst.setVisibility(View.VISIBLE);
			break;
		default:
			break;

		}

	}

	/********************
	 * Reset the buttons on the top of the page to their default drawables
	 * 
	 */
	public void setDefault() {
		// Restores all eight top buttons to their plain drawables, so only the button set after
		// this call shows a hover state.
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
	 * Holds the row's TextView in the view's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView txtName;
	}

	/********************
	 * Adapter with efficient view holder to bind the list view
	 *
	 */

	private class EfficientAdapter extends BaseAdapter {

		/**
		 * Built from the context passed in; it inflates one listitem layout for each row that is
		 * not recycled.
		 */
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context, String[] values) {

			mInflater = LayoutInflater.from(context);
			// Writes the enclosing activity's items field, not a field of its own, so onItemClick
			// indexes the same array this adapter shows.
			items = values;
		}

		@Override
		public int getCount() {

			return items.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself as the item, not the string.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// A recycled view without a tag is inflated afresh, so the cast in the else branch
			// always gets a ViewHolder.
			if (convertView == null || convertView.getTag() == null) {

				convertView = mInflater.inflate(R.layout.listitem, null);
				holder = new ViewHolder();
				holder.txtName = (TextView) convertView
						.findViewById(R.id.txtName);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Runs on every bind, recycled rows included, so a row that was once selected goes
			// back to gray when it no longer matches selPos.
			if (position == selPos)
				holder.txtName.setBackgroundResource(R.drawable.blue);
			else
				holder.txtName.setBackgroundResource(R.drawable.gray);

			// Titles are shown in upper case for the default locale; the items array itself is
			// left unchanged.
			holder.txtName.setText(items[position].toUpperCase(Locale
					.getDefault()));

			return convertView;

		}

	}

}
