/*
 * Inflates the missing PDF viewer help layout, places a plain toolbar view inside the app toolbar,
 * and turns taps on the close button and on the store badge image into callbacks for each
 * registered listener. No content is bound, so the screen is static apart from these two actions.
 */
package com.melrevan.mobile.screens.help.viewpdf;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarPlainViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class MissingPdfViewerHelpViewMvcImpl
        extends BaseObservableViewMvc<MissingPdfViewerHelpViewMvc.Listener>
        implements MissingPdfViewerHelpViewMvc,
        ToolbarPlainViewMvc.Listener {

    private Toolbar toolbar;
    private ToolbarPlainViewMvc toolbarViewMvc;

    private Button closeButton;
    private ImageView playStoreImageButton;

    public MissingPdfViewerHelpViewMvcImpl(LayoutInflater inflater,
                                           ViewGroup parent,
                                           ViewMvcFactory viewMvcFactory) {
        // Passing false inflates with the parent's layout parameters but without attaching, so the
        // inflated layout itself becomes the root view even when a parent is given.
        setRootView(inflater.inflate(R.layout.layout_help_missing_pdf_viewer, parent, false));
        toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        toolbarViewMvc = viewMvcFactory.getToolbarPlainViewMvc(toolbar);
        toolbarViewMvc.registerListener(this);
        toolbar.addView(toolbarViewMvc.getRootView());

        closeButton = (Button) findViewById(R.id.missing_pdf_viewer_help_info_close_button);
        closeButton.setOnClickListener(view -> notifyMissingPdfViewerHelpFinished());

        // The store badge is an ImageView rather than a button, but taps still work because any
        // view accepts a click listener.
        playStoreImageButton = (ImageView) findViewById(R.id.missing_pdf_viewer_help_play_store_badge);
        playStoreImageButton.setOnClickListener(view -> notifyPlayStoreButtonClicked());
    }

    @Override
    public void onToolbarLogoClicked() {

    }

    private void notifyMissingPdfViewerHelpFinished() {
        for(MissingPdfViewerHelpViewMvc.Listener listener : getListeners()) {
            listener.onMissingPdfViewerHelpFinished();
        }
    }

    private void notifyPlayStoreButtonClicked() {
        for(MissingPdfViewerHelpViewMvc.Listener listener : getListeners()) {
            listener.onPlayStoreButtonClicked();
        }
    }
}
