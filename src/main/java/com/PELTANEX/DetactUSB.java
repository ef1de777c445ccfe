/*
 * Opens the USB activity in a new task whenever the device starts charging, unless the auto-popup
 * flag in the preferences file that HowTo names has been turned off.
 */
package com.PELTANEX;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DetactUSB extends BroadcastReceiver
{
	private static final String TAG = "DetactUSB";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction()
				.equalsIgnoreCase("android.intent.action.ACTION_POWER_CONNECTED"))
		{
			SharedPreferences settings =
					context.getSharedPreferences(HowTo.PREFS_NAME, Context.MODE_PRIVATE);

			boolean pref_auto_usb =
					settings.getBoolean(HowTo.PREF_AUTO_USB_Popup, true);

			// The flag defaults to true, so the popup appears until the flag is saved as false.
			if (pref_auto_usb == false)
				return;

			Intent myintent = new Intent();
			myintent.setClass(context, USB.class);// 指定Activity Class的名称
			myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须添加才能启动
			context.startActivity(myintent);

			return;
		}

		// Mass-storage disconnect is recognised but leads to no action.
		if (intent.getAction()
				.equalsIgnoreCase("android.intent.action.UMS_DISCONNECTED"))
		{
			return;
		}
	}
}
