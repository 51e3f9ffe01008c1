/*
 * Turns three parallel collections (questions, answers and explanations) into list rows, one row
 * per question. getView inflates a row only when it is not given a recycled view, and stores the
 * row's three text views in a ViewHolder kept as the view's tag. It then fills each text view from
 * the same index of its collection.
 */
package com.torvefen.android.adapter;

import android.app.Activity;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvefen.android.R;

import java.util.ArrayList;

public class ResultView extends BaseAdapter {

	Activity context;
	ArrayList<String> Qlist;
	String[] Alist;
	ArrayList<String> EList;
	LayoutInflater inflater;

	public ResultView(Activity context, ArrayList<String> arQ, String[] arA,ArrayList<String> arexp) {
		super();
		this.context = context;
		this.Qlist = arQ;
		this.Alist = arA;
		this.EList = arexp;
		inflater = LayoutInflater.from(context);
	}

	
	/**
	 * The row count comes from the question list alone, so the answer array and explanation list
	 * must hold at least as many entries, or binding the later rows fails.
	 */
	public int getCount() {
		return Qlist.size();
	}

	
	public Object getItem(int i) {
		return Qlist.get(i);
	}

	
	public long getItemId(int i) {
		return i;
	}

	
	public View getView(int i, View view, ViewGroup viewgroup) 
	{
		ViewHolder holder;
		
		if (view == null) 
		{
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listitem_view, null);
			holder.txtQustion = (TextView) view.findViewById(R.id.txtQuestion);
			
			holder.txtAnswer = (TextView) view.findViewById(R.id.txtAnswer);
			holder.txtExplanation = (TextView) view.findViewById(R.id.txtExpreslt);
			

			view.setTag(holder);
		} 
		else 
			holder = (ViewHolder) view.getTag();
		
		
		holder.txtQustion.setText(Qlist.get(i));
		holder.txtAnswer.setText(Alist[i]);
		holder.txtExplanation.setText(EList.get(i));
		
		// This runs on every bind because a recycled row may show another item's text; it turns
		// web addresses, emails and phone numbers in the explanation into tappable links.
		Linkify.addLinks(holder.txtExplanation, Linkify.ALL);
		
		return view;
	}

	private class ViewHolder 
	{
		TextView txtQustion;
		TextView txtAnswer;
		TextView txtExplanation;
	}
}
