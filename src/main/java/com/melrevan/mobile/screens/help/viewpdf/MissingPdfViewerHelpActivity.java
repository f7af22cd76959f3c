/*
 * Shows help for when no PDF viewer app is present. The view offers a close button, which finishes
 * the activity, and a store badge, which asks the screen navigator to open a store search for a
 * PDF viewer. The view and navigator come from the composition root in onCreate. The activity
 * listens to the view only between onStart and onStop, so taps while it is stopped are not
 * delivered.
 */
package com.melrevan.mobile.screens.help.viewpdf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;

public class MissingPdfViewerHelpActivity
        extends BaseSessionActivity
        implements MissingPdfViewerHelpViewMvc.Listener {

    private MissingPdfViewerHelpViewMvc viewMvc;
    private ScreenNavigator screenNavigator;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MissingPdfViewerHelpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMvc = getCompositionRoot().getViewMvcFactory().getMissingPdfViewerHelpViewMvc(null);
        screenNavigator = getCompositionRoot().getScreenNavigator();

        // Start it up
        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Start listening
        viewMvc.registerListener(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        viewMvc.unregisterListener(this);
    }

    @Override
    public void onMissingPdfViewerHelpFinished() {
        finish();
    }

    @Override
    public void onPlayStoreButtonClicked() {
        // The search term is read from a string resource, so it can be changed or localised
        // without touching this code.
        screenNavigator.toPlayStoreSearch(getString(R.string.play_store_search_term_pdf_viewer));
    }
}
