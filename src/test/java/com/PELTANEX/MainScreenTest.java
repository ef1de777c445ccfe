/*
 * Robolectric tests for the main USB screen, ProSNVerify and the native-ad layout, plus static
 * helpers that HowToTest and ReceiversTest import. Tests share state through the app's preferences
 * file under USB.PREFS_NAME, Robolectric's queue of started activities, ShadowAlertDialog's latest
 * dialog and InAppBilling's static purchase answer, which notBought resets after each test.
 * start() stores the agreement flag and the Pro flag before the activity is built, so the
 * first-run dialog stays away. It then idles so the ad answer that NativeAd.loadAd posts to the
 * main looper arrives. That answer is no fill unless a test called NativeAd.serve first.
 */
package com.PELTANEX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Tether intents are checked by their component's class name against this value.
	 */
	static final String TETHER = "com.android.settings.TetherSettings";

	static SharedPreferences prefs() {
		// Same file and mode (0 is MODE_PRIVATE) that ProSNVerify writes the Pro flag to.
		return RuntimeEnvironment.getApplication().getSharedPreferences(USB.PREFS_NAME, Context.MODE_PRIVATE);
	}

	static void idle() {
		// Runs every task posted to the main looper, such as NativeAd.loadAd's answer or work a
		// dialog button posts, so asserts see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted() {
		// Removes one recorded activity start and returns it, or null when none is left, so each
		// call uses it up.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idles after the click so whatever the button's handler posted has run before the caller
		// asserts.
		idle();
	}

	/** The main screen, past its first-run dialog. */
	static USB start(boolean pro) {
		// The Pro key is the same literal ProSNVerify stores. commit() writes synchronously, so
		// onCreate reads both values.
		prefs().edit().putBoolean(USB.PREF_EULA_AGREE_DIALOG, true).putBoolean("PREFS_HAS_BUY_IAP", pro).commit();
		USB usb = Robolectric.buildActivity(USB.class).setup().get();
		idle();
		return usb;
	}

	static void printTexts(View view) {
		// Button and CheckBox extend TextView, so their labels print too. Hidden or empty views
		// are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@After
	public void notBought() {
		// proBought is static and would otherwise carry a bought Pro into later tests.
		InAppBilling.setProBoughtForTest(false);
	}

	/** Also the README's start: opens the launcher's activity and prints what it shows. */
	@Test
	public void launcherOpensMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Resolves the launcher activity from the manifest instead of naming USB. get(0) throws
		// when nothing matches.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// asSubclass fails with ClassCastException if the resolved class is not an Activity.
		Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		idle();

		printTexts(screen.getWindow().getDecorView());
		// With fresh preferences the agreement dialog is up, so its message is printed.
		System.out.println(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(((CheckBox) screen.findViewById(R.id.chk_auto_connect)).isChecked());
		assertEquals(screen.getString(R.string.chk_auto_enter_Tethering_frame_onsale),
				((TextView) screen.findViewById(R.id.chk_auto_enter_Tethering_frame)).getText().toString());
		// No ad server answers here, so the requested native ad fails into the banner.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void proUserGetsProTextAndNoAds() {
		USB usb = start(true);
		// Calls the no-fill callback as the ad network would, to show a Pro user still gets no
		// banner.
		usb.onError(null, AdError.NO_FILL);
		assertEquals(View.GONE, usb.findViewById(R.id.nativeAdContainer).getVisibility());
		assertEquals(View.GONE, usb.findViewById(R.id.adView).getVisibility());
		assertEquals(usb.getString(R.string.chk_auto_enter_Tethering_frame),
				((TextView) usb.findViewById(R.id.chk_auto_enter_Tethering_frame)).getText().toString());
	}

	@Test
	public void agreementShowsUntilAButtonIsPressed() {
		Robolectric.buildActivity(USB.class).setup();
		// Cancelling stores nothing, so a new screen shows the agreement again. reset() clears the
		// latest dialog, so the next lookup sees only that screen's dialog.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(USB.class).setup();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean(USB.PREF_EULA_AGREE_DIALOG, false));
		// Agreeing also opens a store page for a promoted app.
		assertEquals("market://details?id=com.supersecurity", nextStarted().getDataString());

		ShadowAlertDialog.reset();
		Robolectric.buildActivity(USB.class).setup();
		// Once the flag is stored, no agreement dialog is made at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void refusingTheAgreementStoresTheFlagOnly() {
		Robolectric.buildActivity(USB.class).setup();
		// Refusing stores the same flag, so the dialog also stays away, but starts no activity.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(prefs().getBoolean(USB.PREF_EULA_AGREE_DIALOG, false));
		assertNull(nextStarted());
	}

	@Test
	public void tetherButtonOpensTetherSettings() {
		start(false).findViewById(R.id.btn_USB_Tethering).performClick();
		assertEquals(TETHER, nextStarted().getComponent().getClassName());
	}

	@Test
	public void tetherSettingsThatCannotStartLeadToUninstall() {
		USB usb = start(false);
		// With activity checking on, startActivity fails for intents that resolve to nothing, as
		// the tether settings component does here. The click then falls into the uninstall dialog.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		usb.findViewById(R.id.btn_USB_Tethering).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(usb.getString(R.string.dialog_uninstall_title), shadowOf(dialog).getTitle().toString());
		// Checking is turned off again so the ACTION_DELETE intent is recorded rather than
		// rejected.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent delete = nextStarted();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.PELTANEX", delete.getDataString());
	}

	@Test
	public void detectionSettingIsStoredAndTheBoxFollowsIt() {
		start(false);
		// A second screen is built through its controller so the test can pause and resume it.
		ActivityController<USB> controller = Robolectric.buildActivity(USB.class).setup();
		USB usb = controller.get();
		usb.findViewById(R.id.btn_disable_detection_USB).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		// The default of true in this read proves that false was written, not merely absent.
		assertFalse(prefs().getBoolean(USB.PREF_AUTO_USB_Popup, true));
		// Pause and resume check that the box is refreshed from the stored value on resume.
		controller.pause().resume();
		CheckBox box = (CheckBox) usb.findViewById(R.id.chk_auto_connect);
		assertFalse(box.isChecked());

		box.performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean(USB.PREF_AUTO_USB_Popup, false));
		assertTrue(box.isChecked());
	}

	@Test
	public void proOnlyBoxWithoutProOpensThePurchase() {
		USB usb = start(false);
		CheckBox box = (CheckBox) usb.findViewById(R.id.chk_auto_enter_Tethering_frame);
		box.performClick();
		// Without Pro the click is undone, ProSNVerify is started, and the option is not stored.
		assertFalse(box.isChecked());
		assertEquals(ProSNVerify.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(prefs().getBoolean(USB.PREFS_ENABLE_ENTER_SETTING_FRAME, false));
	}

	@Test
	public void proOnlyBoxWithProOpensTetherSettingsAtStart() {
		USB usb = start(true);
		usb.findViewById(R.id.chk_auto_enter_Tethering_frame).performClick();
		assertTrue(prefs().getBoolean(USB.PREFS_ENABLE_ENTER_SETTING_FRAME, false));
		// With Pro the click only stores the option and starts nothing now.
		assertNull(nextStarted());

		// start() rewrites only its two keys, so the stored option survives and the new screen
		// opens tether settings on creation.
		usb = start(true);
		assertEquals(TETHER, nextStarted().getComponent().getClassName());
		assertTrue(((CheckBox) usb.findViewById(R.id.chk_auto_enter_Tethering_frame)).isChecked());
	}

	@Test
	public void buyingProHidesAdsOnResume() {
		start(false);
		ActivityController<USB> controller = Robolectric.buildActivity(USB.class).setup();
		// This click starts ProSNVerify. The screen is paused as it would be behind the purchase.
		controller.get().findViewById(R.id.chk_auto_enter_Tethering_frame).performClick();
		controller.pause();
		InAppBilling.setProBoughtForTest(true);
		// ProSNVerify is built from that recorded intent with billing set to report a purchase. It
		// stores the Pro flag and finishes inside onCreate.
		assertTrue(Robolectric.buildActivity(ProSNVerify.class, nextStarted()).setup().get().isFinishing());
		assertTrue(prefs().getBoolean("PREFS_HAS_BUY_IAP", false));

		// On resume the screen rereads the flag: the native ad is hidden and the label turns to
		// the Pro text.
		controller.resume();
		USB usb = controller.get();
		assertEquals(View.GONE, usb.findViewById(R.id.nativeAdContainer).getVisibility());
		assertEquals(usb.getString(R.string.chk_auto_enter_Tethering_frame),
				((TextView) usb.findViewById(R.id.chk_auto_enter_Tethering_frame)).getText().toString());
	}

	@Test
	public void purchaseNotMadeStoresNothing() {
		// Billing reports no purchase, because notBought resets it after every test, so only the
		// toast remains.
		ProSNVerify verify = Robolectric.buildActivity(ProSNVerify.class).setup().get();
		assertTrue(verify.isFinishing());
		assertFalse(prefs().getBoolean("PREFS_HAS_BUY_IAP", false));
		assertEquals(verify.getString(R.string.iap_not_bought), ShadowToast.getTextOfLatestToast());
	}

	static int[] screen(Activity activity) {
		// Fills the metrics of the default display and returns {width, height} in pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	@Test
	public void loadedAdFillsTheAdUnitAndIsRegistered() {
		// Served before start() so the load during creation fills with this ad. The cover is 1200
		// by 628.
		NativeAd.serve("Title", "Body", "Friends", "Install", new NativeAd.Image(50, 50), new NativeAd.Image(1200, 628), new NativeAd.Rating(4.5, 5));
		USB usb = start(false);
		assertEquals("Title", ((TextView) usb.findViewById(R.id.nativeAdTitle)).getText().toString());
		assertEquals("Body", ((TextView) usb.findViewById(R.id.nativeAdBody)).getText().toString());
		assertEquals("Friends", ((TextView) usb.findViewById(R.id.nativeAdSocialContext)).getText().toString());
		assertEquals("Install", ((TextView) usb.findViewById(R.id.nativeAdCallToAction)).getText().toString());
		RatingBar rating = (RatingBar) usb.findViewById(R.id.nativeAdStarRating);
		assertEquals(View.VISIBLE, rating.getVisibility());
		assertEquals(5, rating.getNumStars());
		assertEquals(4.5f, rating.getRating(), 0.01f);
		int[] screen = screen(usb);
		ViewGroup.LayoutParams cover = usb.findViewById(R.id.nativeAdImage).getLayoutParams();
		assertEquals(screen[0], cover.width);
		// The cover is as wide as the screen, with height scaled by 628/1200 but capped at a third
		// of the screen height. On a 480 by 800 screen: 480/1200*628 = 251.2, cut to 251, is below
		// 800/3 = 266, so 251.
		assertEquals(Math.min((int) ((double) screen[0] / 1200 * 628), screen[1] / 3), cover.height);
		// A loaded native ad leaves the banner hidden.
		assertEquals(View.GONE, usb.findViewById(R.id.adView).getVisibility());

		// The title is among the views registered for interaction, so its click reaches
		// onAdClicked and the screen toasts.
		usb.findViewById(R.id.nativeAdTitle).performClick();
		assertEquals("Ad Clicked", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adWithoutRatingHidesTheBarAndATallCoverIsCapped() {
		// A null rating should hide the bar. A 100 by 1000 cover is ten times taller than wide, so
		// the height cap applies: on a 480 by 800 screen, 4800 gives way to 266.
		NativeAd.serve("Title", "Body", "", "Open", new NativeAd.Image(50, 50), new NativeAd.Image(100, 1000), null);
		USB usb = start(false);
		assertEquals(View.GONE, usb.findViewById(R.id.nativeAdStarRating).getVisibility());
		assertEquals(screen(usb)[1] / 3, usb.findViewById(R.id.nativeAdImage).getLayoutParams().height);
	}

	@Test
	public void buyProDialogOpensTheProStorePage() {
		USB usb = start(false);
		usb.showDialog(USB.DIALOG_BUY_PRO);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://market.android.com/search?q=pname:com.PELTANEX.Pro", nextStarted().getDataString());
	}

	static final String STORE_SEARCH = "market://market.android.com/search?q=pub:\"Sample.Publisher\"";

	/** Chooses the options menu's check-for-updates item, as the window does. */
	static Intent checkForUpdates(Activity activity) {
		// RoboMenu is an in-memory Menu. onCreatePanelMenu lets the activity fill it as the window
		// would. Item id 1 is confirmed to be the check-update item by its title before it is
		// chosen.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem item = menu.findItem(1);
		assertEquals(activity.getString(R.string.menu_check_update), item.getTitle().toString());
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		return nextStarted();
	}

	@Test
	public void checkForUpdatesOpensThePublishersStoreSearch() {
		assertEquals(STORE_SEARCH, checkForUpdates(start(false)).getDataString());
	}

	static AlertDialog back(USB usb) {
		// Reset first, so a back press that shows no dialog returns null rather than an older
		// dialog.
		ShadowAlertDialog.reset();
		// A full press is sent, down then up, as a real key would deliver it.
		usb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		usb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backShowsThePromotionOnceAndDownloadOpensItsStorePage() {
		USB usb = start(false);
		AlertDialog dialog = back(usb);
		assertEquals(usb.getString(R.string.dialog_endad_title), shadowOf(dialog).getTitle().toString());
		assertFalse(usb.isFinishing());
		// The first back shows the promotion without finishing. Download stores the flag, opens
		// the store page and finishes.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean(USB.PREF_PROMOTE_END_AD, false));
		assertEquals("market://details?id=cc.b4click", nextStarted().getDataString());
		assertTrue(usb.isFinishing());

		// With the flag stored, back shows no promotion and finishes straight away.
		usb = start(false);
		assertNull(back(usb));
		assertTrue(usb.isFinishing());
	}

	@Test
	public void refusingThePromotionStoresTheFlagAndFinishes() {
		USB usb = start(false);
		// Declining also stores the flag and finishes, but opens nothing.
		press(back(usb), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(prefs().getBoolean(USB.PREF_PROMOTE_END_AD, false));
		assertNull(nextStarted());
		assertTrue(usb.isFinishing());
	}

	@Test
	public void backWithThePromotedAppInstalledJustFinishes() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "cc.b4click";
		// With the promoted package installed, no promotion is shown even though its flag was
		// never stored.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		USB usb = start(false);
		assertNull(back(usb));
		assertTrue(usb.isFinishing());
	}
}
