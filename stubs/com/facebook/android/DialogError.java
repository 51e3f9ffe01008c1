/* Stand-in for the Facebook Android SDK's DialogError: an error shown by a sign-in dialog. */
package com.facebook.android;

public class DialogError extends Throwable {
}
