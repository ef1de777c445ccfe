/*
 * Reacts to a USB device being attached by opening either the system tethering settings screen or
 * this app's USB activity. The choice comes from a flag in the preferences file that HowTo names.
 */
package com.PELTANEX;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

public class NewUSBDetection extends BroadcastReceiver 
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Toast.makeText(context, intent.getAction(), Toast.LENGTH_LONG).show();
        Toast.makeText(context, intent.getAction(), Toast.LENGTH_LONG).show();
        Log.e("USB", "GETUSB connect");
        if(intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED))
        {
    		SharedPreferences settings = context.getSharedPreferences(HowTo.PREFS_NAME, Context.MODE_PRIVATE);
    		// The flag defaults to false, so the app's own USB activity opens unless the flag was
    		// saved as true.
    		boolean pref_enter_setting_frame = settings.getBoolean("PREFS_ENABLE_ENTER_SETTING_FRAME", false);
    		
    		if(pref_enter_setting_frame)
    		{
    			//直接進入 'Tether' & 'Portable hotspot'页面
    			Intent myintent = new Intent("com.android.settings");/*开起特定的系统应用*/
    			myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			// Targets a settings class by its name. If that class cannot be started, the
    			// exception is caught and no screen opens for this broadcast.
    			myintent.setClassName("com.android.settings","com.android.settings.TetherSettings");
    			try
    			{
    				context.startActivity(myintent);
    			}
    			catch(Exception err)
    			{
    			}
    		}
    		else
    		{
		    	Intent myintent = new Intent();
				myintent.setClass(context, USB.class);//需要開啟的class
				myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//設置FLAG
				context.startActivity(myintent);
    		}
    		
        }
    }

}
