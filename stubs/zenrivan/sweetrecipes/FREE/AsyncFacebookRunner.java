/*
 * Stand-in for the social network's feed (not rebuilt): request() posts the parameters to an
 * in-memory feed at once, on the caller's thread, and answers {"id": "<new post id>"}, or an
 * error object when the session is not one that Facebook issued and still valid.
 */
package zenrivan.sweetrecipes.FREE;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	static final List<Bundle> feed = new ArrayList<Bundle>();
	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state) {
		String response;
		if (facebook.isSessionValid() && Facebook.issuedTokens.contains(facebook.getAccessToken())) {
			feed.add(parameters);
			response = "{\"id\": \"" + feed.size() + "\"}";
		} else {
			response = "{\"error\": {\"type\": \"OAuthException\", \"message\": \"Session is not valid\"}}";
		}
		listener.onComplete(response, state);
	}
}
