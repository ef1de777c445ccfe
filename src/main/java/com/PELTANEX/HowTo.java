/*
 * Shows a USB tethering help screen with a native ad unless an in-app purchase flag is set, and
 * offers store links and upgrade and uninstall dialogs. onCreate inflates the ad layout into a
 * container, creates the NativeAd with this activity as its listener and starts the load.
 * onAdLoaded then fills the inflated views through inflateAd and registers them for clicks. The
 * preference file name and keys declared here are also read by the USB broadcast receivers, so
 * they must stay in step. Screen views go to Google Analytics through a tracker created in
 * onCreate.
 */
package com.PELTANEX;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class HowTo extends SherlockActivity implements AdListener
{
	final static String ad_0 =
			"market://market.android.com/search?q=pname:com.wifi.hotspot";
	final static String ad_1 =
			"market://market.android.com/search?q=pname:com.LockMyApps.Lite";

	/**
	 * Menu.FIRST is the platform's first user menu ID, and onMenuItemSelected matches on this
	 * value.
	 */
	private static final int MENU_CHECK_UPDATE = Menu.FIRST;

	String TAG = "USBTehter";
	Button btn_ad;
	
	/**
	 * Set once in onCreate, and onAdLoaded compares each callback's ad against it.
	 */
	private NativeAd nativeAd;
	
	private LinearLayout nativeAdContainer;

	// Declare ad as class member
	private View adView;
	
	/**
	 * DetactUSB and NewUSBDetection open the same file by this name, so renaming it would make
	 * those receivers read a different file.
	 */
	public static final String PREFS_NAME = "PREFS_NAME";
	public static final String PREF_EULA_AGREE_DIALOG = "eula_V2.222999";
	/**
	 * DetactUSB reads this with a default of true, and false stops the charging popup.
	 */
	public static final String PREF_AUTO_USB_Popup = "PREF_AUTO_USB_Popup";
	public static final String PREF_PROMOTE_END_AD = "PREF_PROMOTE_END_AD";
	/**
	 * Dialog IDs matched in onCreateDialog, so they must stay distinct from each other.
	 */
	public static final int DIALOG_BUY_PRO = 1;
	static final int DIALOG_Uninstall = 10;
	public static final int Running_Start_ID = 1;
	CheckBox chk_auto_enter_Tethering_frame;
	Context context;
	NotificationManager mNotificationManager = null;
	
	// Google Analytics
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	
	/**
	 * Opens a store search for the one menu entry added in onCreateOptionsMenu, then still
	 * delegates to the superclass so other items keep their default handling.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
		case MENU_CHECK_UPDATE:
			Intent myintent =
					new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://market.android.com/search?q=pub:\"Sample.Publisher\""));
			startActivity(myintent);
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Adds a single item in group 0 at order 0 and returns true so the menu is shown.
		menu.add(0, MENU_CHECK_UPDATE, 0, R.string.menu_check_update);
		return true;
	}

	public void show_Toast_long(String msg)
	{
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(this, msg, duration);
		toast.show();
	}

	/**
	 * Home/Up finishes this activity, returning to whatever launched it, and all other items go to
	 * the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/** native ad **/
	@Override
	public void onError(Ad ad, AdError error)
	{
		// Ad error callback

	}

	@Override
	public void onAdClicked(Ad ad)
	{
		// Ad clicked callback

		Toast.makeText(this, "Ad Clicked", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdLoaded(Ad ad)
	{
	      if(nativeAd == null || nativeAd != ad)
	        {
	            // Only handle the ad currently held by this activity
	            return;
	        }
	      // Unregister last ad
	      nativeAd.unregisterView();

	      // inflateAd ends by registering adView again, which is why the previous registration is
	      // dropped just before.
	      inflateAd(nativeAd, adView, this);
	      // The listener only logs which ad view was pressed and returns false, so the touch is
	      // not consumed and still reaches the ad's own click handling.
	      nativeAd.setOnTouchListener(new View.OnTouchListener() { 
	    	    
	    	    @Override
	    	    public boolean onTouch(View view, MotionEvent event) {
	    	           if (event.getAction() == MotionEvent.ACTION_DOWN) {                 
	    	               switch (view.getId()) {
	    	                  case R.id.nativeAdImage:
	    	                       Log.d(TAG, "Main image clicked"); 
	    	                       break;
	    	                  case R.id.nativeAdCallToAction :                             
	    	                     Log.d(TAG, "Call to action button clicked");
	    	                     break;
	    	                  default:
	    	                     Log.d(TAG, "Other ad component clicked");
	    	                     break;
	    	               }
	    	            }               
	    	            return false;
	    	        }
	    	    });

	}
	
    /**
     * Binds each field of a loaded native ad to a child of adView found by ID, so adView must
     * contain all seven views. It also sizes the cover image to the screen and registers adView so
     * clicks go to the ad.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
       
        // Find the ad views.
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
        ImageView nativeAdImage = (ImageView) adView.findViewById(R.id.nativeAdImage);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.nativeAdSocialContext);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
        RatingBar nativeAdStarRating = (RatingBar) adView.findViewById(R.id.nativeAdStarRating);

        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Download and display the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Download and display the cover image.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        
        //////////////////////////////////////////////////////
        // Set the Height of the Cover Image for Aspect Ratio
        int bannerWidth = adCoverImage.getWidth(); // width 
        int bannerHeight = adCoverImage.getHeight(); // height
      
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The division is done in double so a ratio below 1 is not truncated. For example, a
        // 1200x627 cover on a 720x1280 screen gives 720/1200*627 = 376, which is below the cap of
        // 1280/3 = 426, so 376 is used.
        int bannerAdjustedHeight = (int) ((double) screenWidth / bannerWidth * bannerHeight);
     
        // Keep the cover image's aspect ratio, capped at a third of the screen height
        nativeAdImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, Math.min(bannerAdjustedHeight, screenHeight / 3)));
        ///////////////////////////////////////////////////////
        
        NativeAd.downloadAndDisplayImage(adCoverImage, nativeAdImage);
       
        // Set the star rating
			NativeAd.Rating rating = nativeAd.getAdStarRating();
        // The rating is optional, and without it the bar is hidden. The scale sets the star count:
        // a scale of 5 with value 4.3 shows 4.3 of 5 stars.
        if (rating != null) {
            nativeAdStarRating.setVisibility(View.VISIBLE);
            nativeAdStarRating.setNumStars((int) rating.getScale());
            nativeAdStarRating.setRating((float) rating.getValue());
        } else {
            nativeAdStarRating.setVisibility(View.GONE);
        }       
        // Register the ad view to listen for clicks.
        nativeAd.registerViewForInteraction(adView);      
    }
	/** native ad **/
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usb_functions);

      nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);

      LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// With the container as root the layout is attached to it and the returned view is the
		// container itself, so inflateAd finds the ad IDs by searching from it.
		adView = inflater.inflate(R.layout.ad_unit, nativeAdContainer);
	
      // The load is not started here; it waits for the purchase check below.
      nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
      nativeAd.setAdListener(this);
    
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			/**Google Analytics**/
			mGaInstance = GoogleAnalytics.getInstance(this);
			mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
			// One view is reported each time the activity is created.
			mGaTracker.sendView("/screen_HowTo");
			
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		boolean pref_has_buy_iap =
				settings.getBoolean("PREFS_HAS_BUY_IAP", false);

		// After a purchase the ad container is hidden and no ad is requested, so onAdLoaded is
		// never called. Otherwise the load result arrives through the listener callbacks above.
		if (pref_has_buy_iap)
			nativeAdContainer.setVisibility(View.GONE);
      else if (pref_has_buy_iap == false)
			nativeAd.loadAd();

		context = getApplicationContext();

		// Logs a separate analytics screen view, then opens a help article in the browser.
		Button btn_read_google_supported = (Button) findViewById(R.id.btn_USB_driver);
		btn_read_google_supported.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				//***** Google Analytics*****//
				mGaTracker.sendView("/screen_Read_Google_USB_Tethering");
				
				Intent myintent =
						new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://www.google.com/support/mobile/bin/answer.py?hl=en&answer=182134"));
				startActivity(myintent);
			}
		});
	}

	/**
	 * Builds the dialog for a known ID. Any other ID returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;

		switch (id)
		{

		case DIALOG_BUY_PRO:
			dialog =
					new AlertDialog.Builder(this)
							.setIcon(android.R.drawable.arrow_up_float)
							.setTitle(R.string.dialog_support_us)
							.setPositiveButton(R.string.dialog_buy_pro,
									new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton)
										{
											// Opens the store listing of the paid edition.
											startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://market.android.com/search?q=pname:com.PELTANEX.Pro")));
										}

									}).create();
			break;
		case DIALOG_Uninstall:
			dialog =
					new AlertDialog.Builder(this)
							.setIcon(android.R.drawable.arrow_up_float)
							.setTitle(R.string.dialog_uninstall_title)
							.setPositiveButton(R.string.dialog_uninstall_btn,
									new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton)
										{
											// ACTION_DELETE with a package URI asks the system to
											// uninstall that package, and the user still confirms
											// in the system screen.
											Uri packageURI =
													Uri.parse("package:com.PELTANEX");
											Intent uninstallIntent =
													new Intent(
															Intent.ACTION_DELETE,
															packageURI);
											startActivity(uninstallIntent);
										}

									}).create();
			break;
		}
		return dialog;
	}

}
