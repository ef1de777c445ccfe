/*
 * Robolectric tests for the how-to screen, reached the way a user reaches it: from the main
 * screen's how-to link. open() builds the main screen through MainScreenTest.start, clicks the
 * link, and builds HowTo from the intent that click recorded. The tests reuse MainScreenTest's
 * helpers, so they share its started-activity queue, in which each nextStarted() call uses up one
 * recorded start.
 */
package com.PELTANEX;

import static com.PELTANEX.MainScreenTest.nextStarted;
import static com.PELTANEX.MainScreenTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HowToTest {

	static HowTo open(boolean pro) {
		MainScreenTest.start(pro).findViewById(R.id.tv_how_to_use).performClick();
		// Building from the recorded intent gives HowTo whatever the link put in it, and taking
		// that intent off the queue means later nextStarted() calls see only starts made by HowTo.
		return Robolectric.buildActivity(HowTo.class, nextStarted()).setup().get();
	}

	@Test
	public void howToLinkOpensTheScreenWithItsHelpAndUp() {
		HowTo howTo = open(false);
		assertEquals(View.VISIBLE, howTo.findViewById(R.id.nativeAdContainer).getVisibility());
		howTo.findViewById(R.id.btn_USB_driver).performClick();
		assertEquals("http://www.google.com/support/mobile/bin/answer.py?hl=en&answer=182134", nextStarted().getDataString());
		// clickMenuItem with android.R.id.home acts as the action bar's Up arrow, which must
		// finish the screen.
		shadowOf(howTo).clickMenuItem(android.R.id.home);
		assertTrue(howTo.isFinishing());
	}

	@Test
	public void checkForUpdatesOnHowToOpensThePublishersStoreSearch() {
		assertEquals(MainScreenTest.STORE_SEARCH, MainScreenTest.checkForUpdates(open(false)).getDataString());
	}

	@Test
	public void proUserGetsNoAdOnHowTo() {
		assertEquals(View.GONE, open(true).findViewById(R.id.nativeAdContainer).getVisibility());
	}

	@Test
	public void buyProDialogOnHowToOpensTheProStorePage() {
		HowTo howTo = open(false);
		// The dialog is opened by its id rather than through the UI, so only its positive button's
		// store link is checked.
		howTo.showDialog(HowTo.DIALOG_BUY_PRO);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://market.android.com/search?q=pname:com.PELTANEX.Pro", nextStarted().getDataString());
	}
}
