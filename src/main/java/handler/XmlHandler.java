/*
 * Downloads an RSS document over HTTP and parses it with SAX, passing this object as its own
 * callback so that the three overrides build the item list. startElement opens a new item and
 * clears the text buffer, characters accumulates text, and endElement copies the trimmed text into
 * the matching field or appends the finished item. The list, the open item and the buffer are
 * instance state, so one instance can parse only one feed at a time.
 */
package handler;

import com.torvefen.android.adapter.RssFeedStructure;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads an RSS 2.0 feed over HTTP and collects its items, in feed order.
 */
public class XmlHandler extends DefaultHandler {

	private List<RssFeedStructure> articles;
	private RssFeedStructure current;
	private StringBuilder text = new StringBuilder();

	/**
	 * Fetches the feed at feedUrl and returns its items; an unreadable feed throws.
	 */
	public List<RssFeedStructure> getLatestArticles(String feedUrl) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
		try {
			InputStream in = connection.getInputStream();
			// A fresh list per call, so items from an earlier feed never carry over.
			articles = new ArrayList<RssFeedStructure>();
			SAXParserFactory.newInstance().newSAXParser().parse(in, this);
			return articles;
		} finally {
			connection.disconnect();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("item")) {
			current = new RssFeedStructure();
		}
		// The buffer is cleared at every opening tag, so at a closing tag it holds only text read
		// since the last opening tag; characters may be called several times for one element,
		// which is why it appends.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Elements outside an item, such as the channel's own title, are skipped because no item
		// is open.
		if (current == null) {
			return;
		}
		String value = text.toString().trim();
		if (qName.equals("item")) {
			articles.add(current);
			current = null;
		} else if (qName.equals("title")) {
			current.setTitle(value);
		} else if (qName.equals("link")) {
			current.setUrl(value);
		} else if (qName.equals("pubDate")) {
			current.setPubDate(value);
		} else if (qName.equals("description")) {
			current.setDescription(value);
		}
	}
}
