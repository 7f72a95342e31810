/*
 * Covers the home screen's other tiles. The glossary is filtered by a letter spinner, the feedback
 * screen sends its message through an email chooser, and the about dialog is checked on repeated
 * taps. The rate prompt is driven by the launch_count, date_firstlaunch and dontshowagain values
 * in the "apprater" preferences. Dialogs are found through Robolectric's record of the latest one
 * shown.
 */
package zenrivan.sweetrecipes.FREE;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

	/**
	 * Reads each group through the list's adapter, typed here as the android.widget interface
	 * rather than the app class. It builds a new group view and a view of child 0, giving strings
	 * like "Al dente: Cooked until firm to the bite.", so every group must have a child.
	 */
	private static List<String> terms(Vocabolario glossary) {
		ExpandableListView list = glossary.findViewById(R.id.expandableListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> terms = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			TextView term = (TextView) adapter.getGroupView(i, false, null, list);
			TextView meaning = (TextView) adapter.getChildView(i, 0, true, null, list);
			terms.add(term.getText() + ": " + meaning.getText());
		}
		return terms;
	}

	@Test
	public void glossaryListsTheTermsOfTheChosenLetterWithTheirMeanings() {
		Vocabolario glossary = tap(startMain(), R.id.vocabolario_button, Vocabolario.class);
		assertEquals(asList("Al dente: Cooked until firm to the bite.",
				"Au gratin: Topped with cheese or crumbs and browned."), terms(glossary));

		Spinner letters = glossary.findViewById(R.id.lettere);
		// Position 1 is the letter B, and idle() lets the spinner's listener refill the list.
		letters.setSelection(1);
		idle();
		assertEquals(asList("Blanch: Boil briefly, then cool in cold water.",
				"Braise: Brown, then cook slowly in a little liquid."), terms(glossary));
		// The last letter has no terms, so the list has no groups.
		letters.setSelection(letters.getCount() - 1);
		idle();
		assertEquals(0, terms(glossary).size());
	}

	@Test
	public void glossaryOpensAgainWhenHomeIsGone() {
		// Main is created and then destroyed before the glossary is started on its own. The
		// glossary must still load its two terms without Main running.
		Robolectric.buildActivity(Main.class).setup().destroy();

		assertEquals(2, terms(start(Vocabolario.class)).size());
	}

	@Test
	public void feedbackSendsTheMessageWithTheTopicInTheSubject() {
		fai_sentire_voce feedback = tap(startMain(), R.id.fai_sentire_voce_button, fai_sentire_voce.class);
		((Spinner) feedback.findViewById(R.id.argomenti)).setSelection(2);
		((EditText) feedback.findViewById(R.id.messaggio)).setText("More soups, please");

		// The send button wraps an ACTION_SEND intent in a chooser. The subject is a fixed prefix
		// plus the topic at spinner position 2, and the body is the typed text.
		click(feedback.findViewById(R.id.invia));
		Intent chooser = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("From Sweet Recipes: Suggestion", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("More soups, please", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackWithNoMessageShowsTheAlertAndSendsNothing() {
		fai_sentire_voce feedback = tap(startMain(), R.id.fai_sentire_voce_button, fai_sentire_voce.class);

		// With no message, an alert is shown and no intent is queued.
		click(feedback.findViewById(R.id.invia));
		assertEquals("Write a message first", message());
		assertNull(shadowOf(feedback).getNextStartedActivity());
	}

	@Test
	public void aboutTileShowsTheAboutDialogOnEveryTap() {
		Main main = startMain();
		click(main.findViewById(R.id.about_button));
		AlertDialog about = dialog();
		assertEquals("- by Jane Doe -", message());
		about.dismiss();

		click(main.findViewById(R.id.about_button));
		// A second tap builds a new dialog object rather than reshowing the dismissed one.
		assertNotSame(about, dialog());
		assertTrue(dialog().isShowing());
		assertEquals("- by Jane Doe -", message());
	}

	private SharedPreferences rater() {
		return app.getSharedPreferences("apprater", 0);
	}

	private static Dialog rateDialog() {
		Dialog latest = ShadowDialog.getLatestDialog();
		// Matching on the title keeps other dialogs, such as the about dialog, from counting as
		// the rate prompt.
		return latest != null && "Rating Sweet Recipes".equals(shadowOf(latest).getTitle()) ? latest : null;
	}

	private static Button rateButton(Dialog rate, int index) {
		// Finds the buttons by structure: the first child of the content frame holds them in
		// order, and indices 1 to 3 are used below, so changing the prompt's layout breaks these
		// tests.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) rate.findViewById(android.R.id.content)).getChildAt(0);
		return (Button) buttons.getChildAt(index);
	}

	@Test
	public void ratePromptWaitsForSevenLaunchesAndThreeDays() {
		// Seven launches raise launch_count to 7, but no prompt appears because the first launch
		// counts as recent.
		for (int launch = 1; launch <= 7; launch++) {
			startMain();
		}
		assertEquals(7, rater().getLong("launch_count", 0));
		assertNull(rateDialog());

		// A first-launch time of 1 is far more than three days in the past, so the eighth launch
		// shows the prompt.
		rater().edit().putLong("date_firstlaunch", 1).commit();
		Main main = startMain();
		Dialog rate = rateDialog();
		assertTrue(rate.isShowing());
		// Button 1 closes the prompt and opens the store's details page for this package.
		rateButton(rate, 1).performClick();
		assertFalse(rate.isShowing());
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=zenrivan.sweetrecipes.FREE", market.getDataString());
	}

	@Test
	public void ratePromptComesBackAfterNotNowButNeverAfterNoThanks() {
		rater().edit().putLong("launch_count", 9).putLong("date_firstlaunch", 1).commit();
		startMain();
		// Button 2 only dismisses the prompt, so it shows again on the next launch.
		rateButton(rateDialog(), 2).performClick();
		// reset() clears the latest dialog, so rateDialog() sees only what the next launch shows.
		ShadowDialog.reset();
		startMain();
		rateButton(rateDialog(), 3).performClick();
		assertTrue(rater().getBoolean("dontshowagain", false));

		ShadowDialog.reset();
		startMain();
		assertNull(rateDialog());
		// Three launches from 9 end at 11, not 12: the launch after "no thanks" did not count.
		assertEquals(11, rater().getLong("launch_count", 0));
	}
}
