/*
 * Shows toast messages from a string or a string resource ID, in plain or error styling. Every
 * overload ends in showToast(String, int) or showErrorToast(String, int), which clamp the duration
 * and build the Toast with the stored Context.
 */
package com.melrevan.mobile.screens.common.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevan.mobile.R;

public class ToastHelper {
    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(int messageResId) {
        String message = context.getString(messageResId);
        showToast(message);
    }

    public void showToast(String message, int duration) {
        // Only LENGTH_SHORT (0) and LENGTH_LONG (1) are accepted; any other value, such as 5000,
        // falls back to LENGTH_SHORT.
        if (duration < Toast.LENGTH_SHORT || duration > Toast.LENGTH_LONG) {
            duration = Toast.LENGTH_SHORT;
        }
        Toast.makeText(context, message, duration).show();
    }

    public void showToast(int messageResId, int duration) {
        String message = context.getString(messageResId);
        showToast(message, duration);
    }

    public void showErrorToast(int messageResId) {
        showErrorToast(messageResId, Toast.LENGTH_SHORT);
    }

    public void showErrorToast(String message) {
        showErrorToast(message, Toast.LENGTH_SHORT);
    }

    public void showErrorToast(String message, int duration) {
        if (duration < Toast.LENGTH_SHORT || duration > Toast.LENGTH_LONG) {
            duration = Toast.LENGTH_SHORT;
        }
        Toast toast = Toast.makeText(context, message, duration);
        View toastView = toast.getView();
        TextView textView = toastView.findViewById(android.R.id.message);
        // SRC_IN keeps the background's shape and alpha but replaces its colour with the error
        // colour; the message text is then recoloured to match.
        toastView.getBackground().setColorFilter(context.getResources().getColor(R.color.colorToastErrorBackground), PorterDuff.Mode.SRC_IN);
        textView.setTextColor(context.getResources().getColor(R.color.colorToastErrorText));
        toast.show();
    }

    public void showErrorToast(int messageResId, int duration) {
        String message = context.getString(messageResId);
        showErrorToast(message, duration);
    }
}
