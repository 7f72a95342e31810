/*
 * Stand-in for the social network SDK's error (not rebuilt): an error reply or a failed sign-in.
 */
package zenrivan.sweetrecipes.FREE;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
