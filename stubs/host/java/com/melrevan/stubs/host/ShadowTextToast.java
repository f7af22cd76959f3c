/*
 * Stand-in for the system's text toast as a device gives it to an app that targets API 29 (the
 * manifest's targetSdkVersion): the toast carries the platform's toast view, with the text in
 * android.R.id.message. Robolectric's toast has no view, as only apps targeting API 30 and later see.
 */
package com.melrevan.stubs.host;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		View view = LayoutInflater.from(context).inflate(
				context.getResources().getIdentifier("transient_notification", "layout", "android"), null);
		((TextView) view.findViewById(android.R.id.message)).setText(text);
		toast.setView(view);
		return toast;
	}
}
