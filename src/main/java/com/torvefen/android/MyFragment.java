/*
 * Shows one titled detail entry. onCreate reads an entry index and a resource-name prefix from the
 * arguments, and onCreateView uses them to take the title from Constants.strTitles and an HTML
 * string resource for the body. Tapping the title closes the host activity with a slide-back
 * animation.
 */
package com.torvefen.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quanera.Constants;

public class MyFragment extends Fragment {
	int id;
	String strCallFrom;
	TextView txtTitle, txtDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_fragment, container, false);
		txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		txtDetail = (TextView) v.findViewById(R.id.txtDetail);
		txtDetail.setMovementMethod(new ScrollingMovementMethod());
		txtTitle.setText(Constants.strTitles[id]);
		// The body string is found by name; for example, prefix "code" with id 2 gives resource
		// "code_3". Only ids up to 18 get a body, and for these the link movement method replaces
		// the scrolling one so links in the HTML respond to taps.
		if (id <= 18) {
			txtDetail.setText(Html
					.fromHtml(getResources().getString(
							getResources().getIdentifier(
									strCallFrom + "_" + (id + 1), "string",
									getActivity().getPackageName()))));
			txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		txtTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.back_out_to_right,
						R.anim.back_in_from_right);
			}
		});
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so both fields are set before the views are filled;
		// without arguments they fall back to 0 and "My Title".
		id = getArguments() != null ? getArguments().getInt("id") : 0;
		strCallFrom = getArguments() != null ? getArguments().getString(
				"strCallFrom") : "My Title";
	}

}
