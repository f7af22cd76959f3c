/*
 * Shows the terms and conditions, following the same flow as the privacy policy screen. The view
 * and content repository come from the composition root in onCreate. onStart subscribes to both,
 * raises the background operation counter and requests the terms content. onContentResult binds
 * the list to the view and lowers the counter. onStop removes both subscriptions, and the view's
 * close action finishes the activity.
 */
package com.melrevan.mobile.screens.help.termsconditions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;

import java.util.List;

import timber.log.Timber;

public class TermsConditionsActivity
        extends BaseSessionActivity
        implements TermsConditionsViewMvc.Listener, ContentRepository.Listener {

    private TermsConditionsViewMvc viewMvc;
    private ContentRepository contentRepository;

    /**
     * Opens this screen from any context with a plain explicit intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TermsConditionsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMvc = getCompositionRoot().getViewMvcFactory().getTermsConditionsViewMvc(null);
        contentRepository = getCompositionRoot().getContentRepository();

        // Start it up
        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Start listening
        viewMvc.registerListener(this);
        // The repository listener has to be in place before the request is made so the result is
        // delivered here. onStart repeats the fetch on every return to the foreground.
        contentRepository.registerListener(this);

        // Start tracking
        incrementBackgroundOperationCounter();

        // Request the terms and conditions content
        contentRepository.getContentItems("MEMBER",
                "POLICY", "TERMS", "OK", 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);
    }

    @Override
    public void onTermsConditionsFinished() {
        finish();
    }

    @Override
    public void onContentResult(List<ContentItem> contentItems, int requestCode) {
        // An empty result is logged but still passed on, so the view can show its error text.
        // requestCode is ignored, so every result received while registered is bound as the terms.
        if(contentItems.size() == 0) {
            Timber.e("Missing required content for TermsConditionsViewMvc");
        }

        viewMvc.bindContent(contentItems);

        // Done tracking
        decrementBackgroundOperationCounter();
    }
}
