/*
 * Shows a help page whose text is loaded from the content repository each time the screen starts.
 * onCreate builds the view through the composition root and keeps the repository. onStart
 * registers this activity with both and sends the query. onContentResult binds the reply, and
 * onStop removes both registrations. The view's close button ends the activity through
 * onAccumulatorMoreInfoHelpFinished.
 */
package com.melrevan.mobile.screens.help.accumulators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;

import java.util.List;

import timber.log.Timber;

public class AccumulatorMoreInfoHelpActivity extends BaseSessionActivity implements AccumulatorMoreInfoHelpViewMvc.Listener, ContentRepository.Listener {

    private AccumulatorMoreInfoHelpViewMvc viewMvc;
    private ContentRepository contentRepository;

    /**
     * The intent carries no extras, so every launch loads the same fixed content query.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccumulatorMoreInfoHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewMvc = getCompositionRoot().getViewMvcFactory().getAccumulatorMoreInfoHelpViewMvc(null);
        contentRepository = getCompositionRoot().getContentRepository();

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewMvc.registerListener(this);
        contentRepository.registerListener(this);
        // Raised before the query so the pending load is counted; onContentResult lowers it again.
        incrementBackgroundOperationCounter();
        contentRepository.getContentItems("MEMBER", "HELP", "COVERAGE", "OK", 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);
    }

    @Override
    public void onAccumulatorMoreInfoHelpFinished() {
        finish();
    }

    @Override
    public void onContentResult(List<ContentItem> response, int requestId) {
        // An empty list is only logged. It is still passed to the view, which then shows its
        // fallback message. requestId is not checked.
        if (response.size() == 0) {
            Timber.e("Missing required content for AccumulatorMoreInfoHelpViewMvc");
        }

        viewMvc.bindContent(response);
        decrementBackgroundOperationCounter();
    }
}
