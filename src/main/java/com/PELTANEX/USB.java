/*
 * Runs the app's main screen. It lets the user open the system tethering settings, choose
 * automatic or manual USB detection, and opt into opening the tethering settings at launch, with
 * each choice kept in one private SharedPreferences file named by PREFS_NAME. onCreate wires the
 * views and listeners, shows the agreement prompt and starts a native ad load unless the stored
 * purchase flag is set; onResume later syncs the checkboxes and ad visibility with the same file.
 * A loaded native ad reaches onAdLoaded, which fills the container through inflateAd, while
 * onError shows the banner view instead. Pressing back may show a promotion dialog before the
 * activity finishes.
 */
package com.PELTANEX;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;

/**
 * Acts as its own native ad listener, so the ad callbacks below run on this activity and can
 * change its views directly.
 */
public class USB extends SherlockActivity implements AdListener {

	/**
	 * Log tag, used only by the ad touch listener in onAdLoaded.
	 */
	String TAG = "USBTehter";
	NotificationManager mNotificationManager = null;
	/**
	 * Id of the single options item; onCreateOptionsMenu adds it and onMenuItemSelected matches
	 * it.
	 */
	private static final int MENU_CHECK_UPDATE = Menu.FIRST;
	/**
	 * Banner view from the layout. onCreate hides it, and onError shows it when the native ad
	 * fails, unless the purchase flag is set.
	 */
	MMAdView adViewFromXml;
	CheckBox chk_auto_connect;
	CheckBox chk_auto_enter_Tethering_frame;
	Button btn_ad;
	/**
	 * Preference keys, all kept in the file named by PREFS_NAME. Each reader supplies its own
	 * default: true for the USB popup key, false for the others.
	 */
	public static final String PREFS_ENABLE_ENTER_SETTING_FRAME = "PREFS_ENABLE_ENTER_SETTING_FRAME";
	public static final String PREF_AUTO_USB_Popup = "PREF_AUTO_USB_Popup";
	/**
	 * Changing this key string makes every install show the agreement prompt again, because the
	 * answer stored under the old key is no longer read.
	 */
	public static final String PREF_EULA_AGREE_DIALOG = "eula_V2.3311";
	public static final String PREF_PROMOTE_END_AD = "PREF_PROMOTE_END_AD";
	public static final String PREFS_NAME = "PREFS_NAME";
	public static final int Running_Start_ID = 1;
	static final String ad_0 = "market://market.android.com/search?q=pname:com.wifi.hotspot";
	static final String ad_1 = "market://market.android.com/search?q=pname:com.LockMyApps.Lite";
    Context context;
    private GoogleAnalytics mGaInstance;
    private Tracker mGaTracker;
    //Facebook Ads
    private NativeAd nativeAd;
    /**
     * Layout slot that holds the native ad; it is hidden when the purchase flag is set.
     */
    private LinearLayout nativeAdContainer;
    /**
     * inflate with a non-null root attaches ad_unit to nativeAdContainer and returns that root, so
     * this field holds the container itself, and inflateAd's lookups search the inflated children
     * through it.
     */
    private View adView;

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the store-search item is handled here; every item, handled or not, still goes on to
		// the superclass.
		switch (item.getItemId()) {
		case MENU_CHECK_UPDATE:

			// Opens a store search that lists the publisher's apps, using the market URI scheme.
			Intent myintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://market.android.com/search?q=pub:\"Sample.Publisher\""));
			startActivity(myintent);

			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Returning true is what makes the menu show.
		menu.add(0, MENU_CHECK_UPDATE, 0, R.string.menu_check_update);
		return true;
	}

	// Leaving the main screen shows the promotion once, unless the promoted app is installed.
	@Override
	public void onBackPressed() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Either button of endapp_ad sets this flag, so once the user answers that dialog, later
		// back presses go straight to the default handling; cancelling the dialog leaves the flag
		// unset.
		if (!settings.getBoolean(PREF_PROMOTE_END_AD, false) && !isInstallDownloadapp(this, "cc.b4click")) {
			endapp_ad();
		} else {
			super.onBackPressed();
		}
	}



	/**
	 * Shows msg as a long toast on this activity; used just before the store opens from the
	 * agreement prompt.
	 */
	public void show_Toast_long(String msg) {
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(this, msg, duration);
		toast.show();

	}

	/**
	 * Called from onCreate, so the prompt shows on each launch until PREF_EULA_AGREE_DIALOG holds
	 * true.
	 */
	public void check_eula() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		boolean pref_eula_agree = settings.getBoolean(PREF_EULA_AGREE_DIALOG, false);
		if (pref_eula_agree == false) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean(PREF_EULA_AGREE_DIALOG, true);
					editor.commit();
				}
			});
			builder.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean(PREF_EULA_AGREE_DIALOG, true);
					editor.commit();
					// Records an analytics view before the user is sent to the store page named in
					// the URI below.
					mGaTracker.sendView("/download_SuperSecurity_android");
					show_Toast_long("Start Google Play, please wait...");
					Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW);
					intentGooglePlay.setData(Uri.parse("market://details?id=com.supersecurity"));
					startActivity(intentGooglePlay);

				}

			});

			// Cancelling stores nothing, so the prompt comes back on the next onCreate.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});

			builder.setMessage(R.string.eula_title);

			builder.create().show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Mode 0 is the value of MODE_PRIVATE, so this opens the same file that the click handlers
		// write to.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// Read again on every resume, so the checkbox matches the choices made in either detection
		// dialog; a missing key counts as automatic. chk_auto_connect is assigned in onCreate,
		// which runs before the first onResume.
		boolean pref_auto_usb = settings.getBoolean(PREF_AUTO_USB_Popup, true);
		if (pref_auto_usb == false) {
			chk_auto_connect.setChecked(false);
		} else {
			chk_auto_connect.setChecked(true);
		}

		// This finds the same view that onCreate already stored in the field.
		chk_auto_enter_Tethering_frame = (CheckBox) findViewById(R.id.chk_auto_enter_Tethering_frame);
		boolean pref_has_buy_iap = settings.getBoolean("PREFS_HAS_BUY_IAP", false);
		// A purchase hides both ad views and changes the checkbox label. Without a purchase only
		// the label changes, and ad visibility stays as onCreate and the ad callbacks left it.
		if (pref_has_buy_iap == true) {
			nativeAdContainer.setVisibility(View.GONE);
			adViewFromXml.setVisibility(View.GONE);
			chk_auto_enter_Tethering_frame.setText(getString(R.string.chk_auto_enter_Tethering_frame));
		}
		else if (pref_has_buy_iap == false) {
			chk_auto_enter_Tethering_frame.setText(getString(R.string.chk_auto_enter_Tethering_frame_onsale));

		}

	}

	/** Load AD from adapters */
	@Override
	public void onError(Ad ad, AdError error) {

		// Asks the banner view for an ad. Any exception is swallowed so that the visibility step
		// below still runs.
		try {

			adViewFromXml.getAd();
		} catch (Exception e) {
		}

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		boolean pref_has_buy_iap = settings.getBoolean("PREFS_HAS_BUY_IAP", false);
		// The banner is shown only when there is no purchase, which makes it the fallback for a
		// failed native ad.
		if (pref_has_buy_iap == false) {
			adViewFromXml.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onAdClicked(Ad ad) {
		// Shows a short notice on every native ad click.
		Toast.makeText(this, "Ad Clicked", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onAdLoaded(Ad ad) {
		if (nativeAd != null) {
			// Ignores callbacks for any ad object other than the one created in onCreate.
			if (nativeAd != null && nativeAd != ad) {
				return;
			}

			// Unregistering first drops the earlier view binding, and inflateAd registers the
			// container again at its end.
			nativeAd.unregisterView();

			// Add the Ad view into the ad container.

			inflateAd(nativeAd, adView, this);

			// Wire up the View we want to be clickable
			nativeAd.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {

					// You can detect the various touch events here,
					// or implement onClick if the whole view is always
					// clickable
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Example on how to detect if the main image was
						// clicked
						switch (view.getId()) {
						case R.id.nativeAdImage:
							Log.d(TAG, "Main image clicked");
							break;
						case R.id.nativeAdCallToAction:
							Log.d(TAG, "Call to action button clicked");
							break;
						default:
							Log.d(TAG, "Other ad component clicked");
							break;
						}
					}
					// Returning false leaves the touch unconsumed, so the ad's own click handling
					// still runs; this listener only logs which part was pressed.
					return false;
				}

			});

		}

	}

	/**
	 * Fills the ad_unit views inside adView from nativeAd, downloads the icon and cover image,
	 * sizes the cover to the screen and registers adView for interaction. adView must contain
	 * every id looked up below.
	 */
	public static void inflateAd(NativeAd nativeAd, View adView, Context context) {

		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		ImageView nativeAdImage = (ImageView) adView.findViewById(R.id.nativeAdImage);
		TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.nativeAdSocialContext);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
		RatingBar nativeAdStarRating = (RatingBar) adView.findViewById(R.id.nativeAdStarRating);

		// Setting the Text
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());

		// Downloading and setting the ad icon.
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

		// Downloading and setting the cover image.
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();

		int bannerWidth = adCoverImage.getWidth();
		int bannerHeight = adCoverImage.getHeight();

		// Pixel sizes come from the default display of the window service, so the cover is sized
		// to the whole screen, not to the container.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// The cover takes the full screen width, and its height keeps the image's aspect ratio up
		// to a cap of a third of the screen height. A 1200x627 cover on a 1080x1920 screen gives
		// 1080/1200*627 = 564.3, cut to 564, which is under the 640 cap. The division is done in
		// double, so a zero cover width with a non-zero height gives infinity, the int cast turns
		// that into Integer.MAX_VALUE, and the cap replaces it.
		nativeAdImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, Math.min((int) (((double) screenWidth / bannerWidth) * bannerHeight), screenHeight / 3)));

		NativeAd.downloadAndDisplayImage(adCoverImage, nativeAdImage);

		// Setting the rating bar, only if it is a app install ad.
		NativeAd.Rating rating = nativeAd.getAdStarRating();
		// The star count is the rating's scale cast to int; a null rating hides the bar.
		if (rating != null) {
			nativeAdStarRating.setVisibility(View.VISIBLE);
			nativeAdStarRating.setNumStars((int) rating.getScale());
			nativeAdStarRating.setRating((float) rating.getValue());
		} else {
			nativeAdStarRating.setVisibility(View.GONE);
		}

		// Registering view for interaction
		nativeAd.registerViewForInteraction(adView);

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below can find its views.
		setContentView(R.layout.mainscreen);

		nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adView = inflater.inflate(R.layout.ad_unit, nativeAdContainer);
		nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
		// The listener is attached before loadAd is called further down, so a load never completes
		// without a listener in place.
		nativeAd.setAdListener(this);

		// ACTION BAR
		getSupportActionBar();

		// END ACTION BAR

		// GOOGLE ANALYTICS
		mGaInstance = GoogleAnalytics.getInstance(this);
		// The tracker is created before any click handler that uses it can run, and the screen
		// view is sent once per onCreate.
		mGaTracker = mGaInstance.getTracker("UA-00000000-0");
		mGaTracker.sendView("/screen_USB");
		// END GOOGLE ANALYTICS

		chk_auto_enter_Tethering_frame = (CheckBox) findViewById(R.id.chk_auto_enter_Tethering_frame);

		TextView tv_how_to_use = (TextView) findViewById(R.id.tv_how_to_use);
		String htmlString = "<u>How to tether?</u>";
		tv_how_to_use.setText(Html.fromHtml(htmlString));
		tv_how_to_use.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent_shownotice = new Intent(USB.this, HowTo.class);
				intent_shownotice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_shownotice);

			}
		});

		// The agreement prompt is only a dialog, so the setup below keeps running while it is
		// open.
		check_eula();

		adViewFromXml = (MMAdView) findViewById(R.id.adView);
		// The banner gets an empty request and starts hidden; only onError makes it visible.
		final MMRequest request = new MMRequest(); // create empty request
		adViewFromXml.setMMRequest(request);
		adViewFromXml.setVisibility(View.GONE);

		context = getApplicationContext();

		// ***IAP

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// Purchase flag, stored under a literal key; it decides whether the native ad is requested
		// at all.
		boolean pref_has_buy_iap = settings.getBoolean("PREFS_HAS_BUY_IAP", false);
		if (pref_has_buy_iap == true) {
			nativeAdContainer.setVisibility(View.GONE);
			chk_auto_enter_Tethering_frame.setText(getString(R.string.chk_auto_enter_Tethering_frame));
		} else if (pref_has_buy_iap == false) {
			chk_auto_enter_Tethering_frame.setText(getString(R.string.chk_auto_enter_Tethering_frame_onsale));

			// Load the native ad
			nativeAd.loadAd();

		}

		// END ***IAP

	

		Button btn_disable_detection_USB;
		btn_disable_detection_USB = (Button) findViewById(R.id.btn_disable_detection_USB);
		// Offers the same automatic or manual choice as chk_auto_connect but leaves that checkbox
		// alone; onResume reads the stored value back into it.
		btn_disable_detection_USB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder dialogPro = new AlertDialog.Builder(USB.this);
				dialogPro.setTitle(getString(R.string.dialog_USB_Detection_title));
				dialogPro.setPositiveButton(R.string.dialog_btn_automatic, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean(PREF_AUTO_USB_Popup, true);
						editor.commit();
						mGaTracker.sendEvent("MainScreen", "btn", "Automatic_USB", 1L);
						Log.e("Setting,", "true");

					}
				});

				dialogPro.setNegativeButton(R.string.dialog_btn_manual, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean(PREF_AUTO_USB_Popup, false);
						editor.commit();
						mGaTracker.sendEvent("MainScreen", "btn", "Manual_USB", 1L);

					}
				});
				dialogPro.setMessage(R.string.dialog_usb_detection_body);
				dialogPro.create().show();

			}
		});

		ImageButton button = (ImageButton) findViewById(R.id.btn_ad);

		Button btn_USB_Tethering = (Button) findViewById(R.id.btn_USB_Tethering);
		btn_USB_Tethering.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myintent = new Intent("com.android.settings");
				myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The intent names the system settings package and its tethering screen class
				// explicitly.
				myintent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
				try {
					// The success view is sent only after startActivity returns; a launch that
					// throws sends the failure view instead.
					startActivity(myintent);
					mGaTracker.sendView("/USB_Tethering_success");
				} catch (Exception e) {
					mGaTracker.sendView("/USB_Tethering_failure");
					// After a failed launch, the uninstall dialog is shown through the managed
					// showDialog path, which builds it in onCreateDialog.
					showDialog(DIALOG_Uninstall);

				}

			}
		});

		// If the user opted in, the tethering screen opens straight from onCreate. A failed launch
		// is ignored here, unlike in the button's handler.
		boolean pref_enter_setting_frame = settings.getBoolean(PREFS_ENABLE_ENTER_SETTING_FRAME, false);

		if (pref_enter_setting_frame == true) {
			chk_auto_enter_Tethering_frame.setChecked(true);
			Intent myintent = new Intent("com.android.settings");
			myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			myintent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
			try {
				startActivity(myintent);
			} catch (Exception e) {
			}
		} else {
			chk_auto_enter_Tethering_frame.setChecked(false);
		}

		// The click has already toggled the box when this runs, so isChecked gives the new state.
		chk_auto_enter_Tethering_frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
				boolean pref_has_buy_iap = settings.getBoolean("PREFS_HAS_BUY_IAP", false);

				// If not buy pro, please buy pro
				if (pref_has_buy_iap == false) {
					// Without the purchase flag the box is forced back off and the purchase screen
					// opens, so the opt-in is never stored.
					chk_auto_enter_Tethering_frame.setChecked(false);
					Intent intent_iap = new Intent(USB.this, ProSNVerify.class);
					intent_iap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent_iap);

				}

				// Buy pro, checked
				else if (chk_auto_enter_Tethering_frame.isChecked()) {

					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean(PREFS_ENABLE_ENTER_SETTING_FRAME, true);
					editor.commit();

				}

				// Buy pro, unchecked
				else {

					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean(PREFS_ENABLE_ENTER_SETTING_FRAME, false);
					editor.commit();

				}

			}
		});
		// Assigned here, near the end of onCreate; onResume reads this field, and onResume always
		// runs after onCreate.
		chk_auto_connect = (CheckBox) findViewById(R.id.chk_auto_connect);
		chk_auto_connect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each dialog button stores the choice and sets the box to match it, which
				// overrides the toggle the click itself made.
				AlertDialog.Builder dialogPro = new AlertDialog.Builder(USB.this);
				dialogPro.setTitle(getString(R.string.dialog_USB_Detection_title));
				dialogPro.setPositiveButton(R.string.dialog_btn_automatic, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean(PREF_AUTO_USB_Popup, true);
						editor.commit();
						chk_auto_connect.setChecked(true);
						mGaTracker.sendEvent("MainScreen", "btn", "Automatic_USB", 1L);
						Log.e("Setting,", "true");

					}
				});

				dialogPro.setNegativeButton(R.string.dialog_btn_manual, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean(PREF_AUTO_USB_Popup, false);
						Log.e("Setting,", "false");
						editor.commit();
						chk_auto_connect.setChecked(false);
						mGaTracker.sendEvent("MainScreen", "btn", "Manual_USB", 1L);

					}
				});
				dialogPro.setMessage(R.string.dialog_usb_detection_body);
				dialogPro.create().show();

			}
		});

	}

	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	public static final int DIALOG_BUY_PRO = 1;
	static final int DIALOG_Uninstall = 10;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than the two cases below returns null.
		Dialog dialog = null;

		switch (id) {

		case DIALOG_BUY_PRO:

			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.arrow_up_float).setTitle(R.string.dialog_support_us).setPositiveButton(R.string.dialog_buy_pro, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://market.android.com/search?q=pname:com.PELTANEX.Pro")));
						}

					}).create();

			break;

		case DIALOG_Uninstall:
			dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.arrow_up_float).setTitle(R.string.dialog_uninstall_title).setPositiveButton(R.string.dialog_uninstall_btn,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {

							// Asks the system to uninstall this app's own package.
							Uri packageURI = Uri.parse("package:com.PELTANEX");
							Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
							startActivity(uninstallIntent);

						}
					}).create();

			break;
		}
		return dialog;
	}

	/**
	 * Both buttons store PREF_PROMOTE_END_AD and finish the activity, so the dialog keeps
	 * appearing on back presses only until the user picks a button. The first button also opens
	 * the promoted package's store page.
	 */
	public void endapp_ad() {
		AlertDialog.Builder dialogPro = new AlertDialog.Builder(this);
		dialogPro.setTitle(getString(R.string.dialog_endad_title));
		dialogPro.setPositiveButton(R.string.dialog_endapp_ad_download, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(PREF_PROMOTE_END_AD, true);
				editor.commit();
				mGaTracker.sendEvent("UserQuitAD", "Download B4Click", "OK", 1L);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=cc.b4click"));
				Toast.makeText(getApplicationContext(), getString(R.string.open_googleplay), Toast.LENGTH_LONG).show();
				startActivity(intent);
				// finish runs after startActivity, so the store page opens as this activity
				// closes.
				finish();

			}
		});
		dialogPro.setNegativeButton(R.string.dialog_endapp_ad_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(PREF_PROMOTE_END_AD, true);
				editor.commit();
				mGaTracker.sendEvent("UserQuitAD", "Reject Download B4Click", "OK", 1L);
				finish();

			}
		});
		dialogPro.setMessage(R.string.dialog_endad_body);
		dialogPro.create().show();

	}

	/**
	 * Returns true when the package manager knows appname and false only on NameNotFoundException;
	 * any other exception passes to the caller.
	 */
	public static boolean isInstallDownloadapp(final Context context, final String appname) {
		final PackageManager packageManager = context.getPackageManager();

		boolean bRet = true;

		try {
			packageManager.getPackageInfo(appname, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			bRet = false;
		}
		return bRet;
	}

}
