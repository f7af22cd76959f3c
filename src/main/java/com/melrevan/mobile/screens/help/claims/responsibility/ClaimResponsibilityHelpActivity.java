/*
 * Shows a help page about claim responsibility, with text requested from the content repository on
 * every start. onCreate builds the view through the composition root and keeps the repository.
 * onStart registers this activity with both and sends the query. onContentResult binds whatever
 * list comes back, and onStop removes both registrations. The close button reaches
 * onClaimResponsibilityHelpViewFinished, which finishes the activity.
 */
package com.melrevan.mobile.screens.help.claims.responsibility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;

import java.util.List;

import timber.log.Timber;

public class ClaimResponsibilityHelpActivity extends BaseSessionActivity implements ClaimResponsibilityHelpViewMvc.Listener, ContentRepository.Listener {

    /**
     * The intent has no extras, so every launch asks for the same fixed content.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ClaimResponsibilityHelpActivity.class);
        context.startActivity(starter);
    }


    private ClaimResponsibilityHelpViewMvc viewMvc;
    private ContentRepository contentRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewMvc = getCompositionRoot().getViewMvcFactory().getClaimResponsibilityHelpViewMvc(null);
        contentRepository = getCompositionRoot().getContentRepository();
        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewMvc.registerListener(this);
        contentRepository.registerListener(this);
        // Increment precedes the request so the load is counted while pending; the matching
        // decrement is in onContentResult.
        incrementBackgroundOperationCounter();
        contentRepository.getContentItems("MEMBER", "HELP", "CLAIMS", "OK", 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);
    }

    @Override
    public void onContentResult(List<ContentItem> response, int requestId) {
        // A missing result is only logged. The empty list is still bound, and the view shows its
        // no-content message. requestId is not examined.
        if (response.size() == 0) {
            Timber.e("Missing required content for ClaimResponsibilityHelpViewMvc");
        }

        viewMvc.bindContent(response);
        decrementBackgroundOperationCounter();
    }

    @Override
    public void onClaimResponsibilityHelpViewFinished() {
        finish();
    }
}
