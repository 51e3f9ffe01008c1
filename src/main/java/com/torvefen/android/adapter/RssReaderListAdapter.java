/*
 * Shows RSS feed items as list rows with an underlined title, a publish time and a description,
 * and opens an item's URL in a viewer when its title is tapped. Each getView call inflates a new
 * row and binds it by position from the feedItems list given to the constructor.
 */
package com.torvefen.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvefen.android.R;

import java.util.List;

public class RssReaderListAdapter extends ArrayAdapter<RssFeedStructure> 
{
 Activity activity;
 List <RssFeedStructure>feedItems=null;
 
 public RssReaderListAdapter(Activity context, List<RssFeedStructure> feedItems)
 {
   super(context, 0, feedItems);
   this.feedItems=feedItems;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) 
 {
  activity = (Activity) getContext();
  LayoutInflater inflater = activity.getLayoutInflater();
  View rowView = inflater.inflate(R.layout.rssfeedadapter_layout, null);
  TextView textView=(TextView)rowView.findViewById(R.id.feed_text);
  // The listener reads the row position from the title's tag, which is set further down, so a tap
  // opens the URL of the item most recently bound to that row.
  textView.setOnClickListener(new View.OnClickListener()
  {
    
    public void onClick(View v) 
    {
	  int pos=(Integer) v.getTag();
	  Intent intent = new Intent(Intent.ACTION_VIEW,  
      Uri.parse(feedItems.get(pos).getUrl()));
      activity.startActivity(intent);
	  
    }
  });
  
  TextView timeFeedText=(TextView)rowView.findViewById(R.id.feed_updatetime);
  TextView txtDesTextView=(TextView)rowView.findViewById(R.id.feed_description);
  SpannableString content = new SpannableString(feedItems.get(position).getTitle());
  content.setSpan(new UnderlineSpan(), 0, feedItems.get(position).getTitle().length(), 0);
  textView.setText(content);
  textView.setTag(position);
  // This strips only the UTC offset text, so "10:00:00 +0000" shows as "10:00:00 " with a trailing
  // space, and other offsets stay as written.
  timeFeedText.setText(feedItems.get(position).getPubDate().replace("+0000", ""));
  // Only the &#8217; entity is turned into an apostrophe; other entities stay as written.
  txtDesTextView.setText(feedItems.get(position).getDescription().replace("&#8217;", "'"));
  return rowView;
 }

}
