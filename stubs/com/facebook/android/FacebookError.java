/* Stand-in for the Facebook Android SDK's FacebookError: an error returned by Facebook. */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
