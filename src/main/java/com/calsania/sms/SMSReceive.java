/*
 * Listens for the system's incoming-SMS broadcast, rebuilds each message from its raw PDU bytes
 * and logs it. Any message whose body contains the shop signature makes it send an app broadcast
 * with action "smsrec" that other receivers can react to.
 */
package com.calsania.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class SMSReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			Object[] pdus = null;
			if (bundle != null) {
				// Each element of the "pdus" extra is one byte array; a long text can arrive as
				// several parts, and each part is handled as a separate message below.
				pdus = (Object[]) bundle.get("pdus");
				SmsMessage[] sms = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					sms[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					Log.i("SMSReceivesmg" + i, sms[i].toString());
				}
				for (SmsMessage msg : sms) {
					String sender = msg.getDisplayOriginatingAddress();
					String body = msg.getMessageBody();
					String address = msg.getOriginatingAddress();
					Log.i("SMSReceivecodeStr2", sender);
					Log.i("SMSReceivecodeStr6", address);
					// Only messages carrying the sender's signature trigger the broadcast
					if (body != null
							&& body.indexOf("【示例商城】") != -1) {
						Intent getVerficationCode = new Intent();
						// The extra holds a fixed number rather than the real sender, and the
						// message body itself is not attached, so listeners only learn that a
						// matching text arrived.
						getVerficationCode.putExtra("smsnumber", "10690000000");
						getVerficationCode.setAction("smsrec");
						context.sendBroadcast(getVerficationCode);
					}
				}
			}
		}
	}
}
