package com.nd.hilauncherdev.myphone.contact.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

/**
 * 对一个电话号码的操作：拨号、发短信、存为联系人
 */
public class ContactActions {

	public static void dial(Context context, String number) {
		// ACTION_DIAL only fills in the dialer and places no call.
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	public static void sendSms(Context context, String number) {
		start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
	}

	public static void addContact(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		// Needed because the context may not be an Activity. Starting an activity from any other
		// context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SystemUtil.startActivitySafely(context, intent);
	}
}
