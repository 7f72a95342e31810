/*
 * Checks the recipe share screen and the Play Store share screen through their confirmation
 * dialog: what reaches the feed, which toast appears, that the screen finishes, and what session
 * is stored. AsyncFacebookRunner.request adds the parameters to its static feed only when the
 * session is valid and its token is one that Facebook.authorize put into issuedTokens. Otherwise
 * it answers an error object. The session lives in the "facebook-credentials" preferences, so
 * later shares can reuse it.
 */
package zenrivan.sweetrecipes.FREE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

	/**
	 * feed is a static list shared by every test in the run, so it is emptied before each one to
	 * keep feed.get(0) and the size counts local to that test.
	 */
	@Before
	public void emptyFeed() {
		AsyncFacebookRunner.feed.clear();
	}

	private FBShare shareRecipe() {
		// Extras go in key/value pairs; the assertions below show ricetta becoming the caption,
		// testo the description and link the link.
		return start(FBShare.class, "id", "11", "tipo", "D", "ricetta", "Lemon cake", "testo", "Cream butter and sugar.",
				"link", "https://recipes.example/lemon-cake");
	}

	private SharedPreferences session() {
		// Mode 0 is MODE_PRIVATE; these are the preferences the share screen reads and writes its
		// token and expiry in.
		return app.getSharedPreferences("facebook-credentials", 0);
	}

	/**
	 * Checking the title first makes a test fail on the wrong dialog instead of answering it.
	 */
	private static void confirm(int button) {
		assertEquals("Share", shadowOf(dialog()).getTitle().toString());
		answer(button);
	}

	@Test
	public void yesSignsInStoresTheSessionAndPostsTheRecipe() {
		FBShare share = shareRecipe();
		assertEquals("Share this recipe on your wall?", message());

		confirm(DialogInterface.BUTTON_POSITIVE);
		Bundle post = AsyncFacebookRunner.feed.get(0);
		assertEquals("Lemon cake", post.getString("caption"));
		assertEquals("Cream butter and sugar.", post.getString("description"));
		assertEquals("https://recipes.example/lemon-cake", post.getString("link"));
		assertEquals("Recipe shared", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		assertNotNull(session().getString("access_token", null));
		// authorize stores expires_in as an absolute time (now plus SESSION_MILLIS), so a fresh
		// session lies in the future.
		assertTrue(session().getLong("expires_in", 0) > System.currentTimeMillis());
	}

	@Test
	public void aStoredSessionPostsWithoutSigningInAgain() {
		shareRecipe();
		confirm(DialogInterface.BUTTON_POSITIVE);
		String token = session().getString("access_token", null);
		// issuedTokens is static and never cleared between tests, so the count is captured here
		// rather than compared with a fixed number.
		int issued = Facebook.issuedTokens.size();

		shareRecipe();
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, AsyncFacebookRunner.feed.size());
		assertEquals(token, session().getString("access_token", null));
		// authorize always adds a new token, so an unchanged count proves the second share reused
		// the stored session.
		assertEquals(issued, Facebook.issuedTokens.size());
	}

	@Test
	public void noFinishesWithNothingPosted() {
		FBShare share = shareRecipe();

		confirm(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(share.isFinishing());
		assertEquals(0, AsyncFacebookRunner.feed.size());
	}

	@Test
	public void anErrorReplyShowsTheFailureToastAndFinishes() {
		// With expiry Long.MAX_VALUE, isSessionValid is true for this token, but "revoked" is not
		// in issuedTokens, so request answers the error object and nothing is posted.
		session().edit().putString("access_token", "revoked").putLong("expires_in", Long.MAX_VALUE).commit();
		FBShare share = shareRecipe();

		confirm(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The recipe could not be shared", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		assertEquals(0, AsyncFacebookRunner.feed.size());
	}

	@Test
	public void thePlayStoreSharePostsTheFixedPromotion() {
		// No extras: the caption and link of the promotion come from the screen itself.
		FBShare_playstore share = start(FBShare_playstore.class);
		assertEquals("Tell your friends about Sweet Recipes?", message());

		confirm(DialogInterface.BUTTON_POSITIVE);
		Bundle post = AsyncFacebookRunner.feed.get(0);
		assertEquals("Download Sweet Recipes from Play Store.", post.getString("caption"));
		assertEquals("https://play.google.com/store/apps/details?id=zenrivan.sweetrecipes.FREE", post.getString("link"));
		assertEquals("Thanks for sharing Sweet Recipes", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void thePlayStoreShareShowsItsOwnFailureToast() {
		// Same revoked session as above, so the post fails and this screen's own failure text must
		// show.
		session().edit().putString("access_token", "revoked").putLong("expires_in", Long.MAX_VALUE).commit();
		FBShare_playstore share = start(FBShare_playstore.class);

		confirm(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Sweet Recipes could not be shared", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}
}
