/*
 * Robolectric tests for the app's broadcast receivers: each test sends a system broadcast and
 * checks which activity, if any, gets started. broadcast() idles the main looper so the receivers
 * run, then takes the next recorded start or null. Stored preferences choose the outcome: turning
 * off the USB popup suppresses the main screen, and the enter-settings option sends a USB attach
 * to tether settings instead.
 */
package com.PELTANEX;

import static com.PELTANEX.MainScreenTest.idle;
import static com.PELTANEX.MainScreenTest.nextStarted;
import static com.PELTANEX.MainScreenTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	static Intent broadcast(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		// Broadcasts reach receivers only when the main looper runs, so without this idle no start
		// would be recorded yet.
		idle();
		return nextStarted();
	}

	@Test
	public void powerConnectedOpensTheMainScreen() {
		assertEquals(USB.class.getName(), broadcast(Intent.ACTION_POWER_CONNECTED).getComponent().getClassName());
	}

	@Test
	public void powerConnectedWithPopupOffOpensNothing() {
		// The popup setting is stored off before the broadcast, so power connected must start
		// nothing.
		prefs().edit().putBoolean(USB.PREF_AUTO_USB_Popup, false).commit();
		assertNull(broadcast(Intent.ACTION_POWER_CONNECTED));
	}

	@Test
	public void usbStorageConnectedToastsAndOpensTheMainScreen() {
		assertEquals(USB.class.getName(), broadcast("android.intent.action.UMS_CONNECTED").getComponent().getClassName());
		// The toast shows the received action string itself.
		assertEquals("android.intent.action.UMS_CONNECTED", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void usbDeviceAttachedOpensTheMainScreenOrTetherSettings() {
		String attached = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
		assertEquals(USB.class.getName(), broadcast(attached).getComponent().getClassName());
		// The first broadcast's start was already used up, so this call sees only the start made
		// with the option on.
		prefs().edit().putBoolean(USB.PREFS_ENABLE_ENTER_SETTING_FRAME, true).commit();
		assertEquals(MainScreenTest.TETHER, broadcast(attached).getComponent().getClassName());
	}
}
