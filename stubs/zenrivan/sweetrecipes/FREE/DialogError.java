/*
 * Stand-in for the social network SDK's sign-in dialog error (not rebuilt).
 */
package zenrivan.sweetrecipes.FREE;

public class DialogError extends Exception {
}
