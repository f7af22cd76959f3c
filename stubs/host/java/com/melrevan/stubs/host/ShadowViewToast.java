/*
 * Stand-in for the device's Toast.makeText under the app's target SDK (29): the toast carries the
 * platform's text view, which the app colours for its error toasts. Robolectric's own makeText
 * makes a toast without a view.
 */
package com.melrevan.stubs.host;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowViewToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		int layout = Resources.getSystem().getIdentifier("transient_notification", "layout", "android");
		View view = LayoutInflater.from(context).inflate(layout, null);
		((TextView) view.findViewById(android.R.id.message)).setText(text);
		toast.setView(view);
		return toast;
	}
}
