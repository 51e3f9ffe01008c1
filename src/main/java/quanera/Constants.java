/*
 * Holds app-wide settings: service keys, a list of titles, and the OAuth endpoints and callback
 * address used for Twitter sign-in. Most fields are final constants, but DeviceVersion,
 * CurrentClass and strTitles are mutable statics that any class can reassign.
 */
package quanera;

public class Constants {

	public static int DeviceVersion = 0;

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	public static String CurrentClass = "";
	public static final String AdMobId = "YOUR_ADMOB_ID";
	/**
	 * Index 0 holds "Explanation", and each later entry names one ethics case.
	 */
	public static String[] strTitles = { "Explanation",
			"Illegal Recordings", "Ethical Use of Interns", "Plagiarism",
			"Looking the Other Way",
			"Expropriation of the Intellectual Property of Others",
			"Use of Video News Releases as a Public Relations Tool",
			"Questionable Environmental Claims and Endorsements (Greenwashing)",
			"Professional Conflicts of Interest",
			"Phantom Experience: Inflating Resumes, Credentials and Capabilities",
			"Pay for Play",
			"Deceptive Online Practices and Misrepresentation of Organizations and Visuals",
			"Engaging in the Use of Deceptive Practices While Representing Front Groups",
			"Disclosure by Expert Commentators and Professional Spokespersons of Payments or Financial Interests",
			"Telling the Truth, Especially in War Time",
			"Reporting Unethical Behavior or Unprofessional Performance",
			"Representation of Front Groups With Undisclosed Sponsors",
			"Overstating Charges, Fees and/or Compensation",
			"Disclosure of Employment Status of Client-Based PR Agency Staff"

	};

	public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	// Generate 20 random bytes, and put them here.
	public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };

	/**
	 * TwitterUtils passes this key pair to every client it builds, together with the per-user
	 * access token read from preferences.
	 */
	public final static String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public final static String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	/**
	 * These three URLs follow the OAuth 1.0a steps: get a request token, send the user to
	 * authorize it, then exchange it for an access token.
	 */
	public final static String REQUEST_URL = "https://api.twitter.com/oauth/request_token";
	public final static String ACCESS_URL = "https://api.twitter.com/oauth/access_token";
	public final static String AUTHORIZE_URL = "https://api.twitter.com/oauth/authorize";
	final static public String OAUTH_CALLBACK_SCHEME = "x-oauthflow-twitter";
	final static public String OAUTH_CALLBACK_HOST = "callback";
	final static public String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME
			+ "://" + OAUTH_CALLBACK_HOST;

}
