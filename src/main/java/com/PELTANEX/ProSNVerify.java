package com.PELTANEX;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;

/**
 * Opened from USB when a user without Pro taps a Pro-only option. It asks in-app billing to buy
 * the Pro upgrade and stores PREFS_HAS_BUY_IAP only when billing reports the purchase.
 */
public class ProSNVerify extends Activity {

	static final String SKU_PRO = "com.PELTANEX.pro";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener may answer before onCreate returns, so finish() can run inside onCreate.
		// Only a true answer writes the flag; a false one leaves stored prefs untouched.
		new InAppBilling().purchase(SKU_PRO, new InAppBilling.PurchaseListener() {

			@Override
			public void onPurchaseFinished(boolean purchased) {
				if (purchased) {
					SharedPreferences settings = getSharedPreferences(USB.PREFS_NAME, 0);
					SharedPreferences.Editor editor = settings.edit();
					// The key is a literal, and the tests read the same literal, so it must stay
					// spelled this way.
					editor.putBoolean("PREFS_HAS_BUY_IAP", true);
					editor.commit();
				} else {
					Toast.makeText(ProSNVerify.this, R.string.iap_not_bought, Toast.LENGTH_LONG).show();
				}
				// Finishes after either answer, so the caller's screen comes back.
				finish();
			}
		});
	}
}
