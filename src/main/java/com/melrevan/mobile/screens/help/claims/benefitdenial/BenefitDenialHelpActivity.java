/*
 * Shows a help page about benefit denial, with text fetched from the content repository whenever
 * the screen starts. onCreate gets the view and repository from the composition root. onStart
 * registers this activity as listener on both and issues the query. onContentResult binds the
 * result, and onStop unregisters from both. The view's close button ends the activity through
 * onBenefitDenialHelpViewFinished.
 */
package com.melrevan.mobile.screens.help.claims.benefitdenial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;

import java.util.List;

import timber.log.Timber;

public class BenefitDenialHelpActivity extends BaseSessionActivity implements BenefitDenialHelpViewMvc.Listener, ContentRepository.Listener {

    /**
     * The intent is explicit and carries no data, so the query below never varies between
     * launches.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BenefitDenialHelpActivity.class);
        context.startActivity(starter);
    }

    private BenefitDenialHelpViewMvc viewMvc;
    private ContentRepository contentRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewMvc = getCompositionRoot().getViewMvcFactory().getBenefitDenialHelpViewMvc(null);
        contentRepository = getCompositionRoot().getContentRepository();
        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewMvc.registerListener(this);
        contentRepository.registerListener(this);
        // The counter is raised here and lowered in onContentResult, so the two stay balanced only
        // if a result arrives.
        incrementBackgroundOperationCounter();
        contentRepository.getContentItems("MEMBER", "EOB", "DENIAL_APPEAL", "OK", 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);
    }

    @Override
    public void onContentResult(List<ContentItem> response, int requestId) {
        // An empty reply is logged but not treated as failure. It still goes to the view, which
        // shows a fallback string. requestId is ignored.
        if (response.size() == 0) {
            Timber.e("Missing required content for BenefitDenialHelpViewMvc");
        }

        viewMvc.bindContent(response);
        decrementBackgroundOperationCounter();
    }

    @Override
    public void onBenefitDenialHelpViewFinished() {
        finish();
    }
}
