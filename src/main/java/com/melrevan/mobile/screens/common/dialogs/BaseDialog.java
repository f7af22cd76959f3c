/*
 * Base for the app's dialog fragments. onCreate caches the host activity's application as
 * AsrMemberApplication, and getCompositionRoot lazily builds the controller composition root. Both
 * need the fragment attached, since requireActivity throws otherwise.
 */
package com.melrevan.mobile.screens.common.dialogs;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.mobile.common.dependencyinjection.ControllerCompositionRoot;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;

public abstract class BaseDialog extends DialogFragment {
    private ControllerCompositionRoot controllerCompositionRoot;
    protected AsrMemberApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = requireActivity();
        application = (AsrMemberApplication) activity.getApplication();
    }

    protected ControllerCompositionRoot getCompositionRoot() {
        if (controllerCompositionRoot == null) {
            // Built once, on the first call, from the host's activity composition root, then
            // reused. The host must be a BaseActivity or the cast throws ClassCastException.
            controllerCompositionRoot = new ControllerCompositionRoot(((BaseActivity) requireActivity()).getActivityCompositionRoot());
        }
        return controllerCompositionRoot;
    }
}
