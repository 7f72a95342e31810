/*
 * Stand-in for the social network's sign-in service (not rebuilt): authorize() signs in at once
 * with a new token, and the feed in AsyncFacebookRunner accepts only the tokens issued here.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;
	static final Set<String> issuedTokens = new HashSet<String>();
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < accessExpires;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		issuedTokens.add(accessToken);
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putLong("expires_in", accessExpires);
		listener.onComplete(values);
	}

	/**
	 * authorize() signs in without another activity, so no result comes back here.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
