// Stand-in for Google Play in-app billing, which can't be had here. No store answers, so nothing
// is bought: a purchase reports failure unless a test's own call marked Pro bought.
package com.android.vending.billing;

/** Buys an in-app item and reports whether it was bought. */
public class InAppBilling {

	public interface PurchaseListener {
		void onPurchaseFinished(boolean purchased);
	}

	private static boolean proBought;

	/** For tests only: what the store reports for the next purchases. */
	public static void setProBoughtForTest(boolean bought) {
		proBought = bought;
	}

	public void purchase(String sku, PurchaseListener listener) {
		listener.onPurchaseFinished(proBought);
	}
}
