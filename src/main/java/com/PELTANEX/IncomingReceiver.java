/*
 * Shows each received broadcast's action in a toast and a log entry, and opens the USB activity in
 * a new task when the action is a USB mass-storage connection.
 */
package com.PELTANEX;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class IncomingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("USB", intent.getAction());
	    Toast.makeText(context, intent.getAction(), Toast.LENGTH_LONG).show();
	    Toast.makeText(context, intent.getAction(), Toast.LENGTH_LONG).show();
	    // This is an exact, case-sensitive match, unlike the ignore-case checks in DetactUSB.
	    if(intent.getAction().equals("android.intent.action.UMS_CONNECTED"))
	    {
	    	Intent myintent = new Intent();
			myintent.setClass(context, USB.class);//需要開啟的class
			myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//設置FLAG
			context.startActivity(myintent);
	    }
	}

}
