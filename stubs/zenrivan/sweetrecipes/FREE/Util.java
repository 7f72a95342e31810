/*
 * Stand-in for the social network SDK's reply parser (not rebuilt): a reply holding an "error"
 * object becomes a FacebookError.
 */
package zenrivan.sweetrecipes.FREE;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").getString("message"));
		}
		return json;
	}
}
