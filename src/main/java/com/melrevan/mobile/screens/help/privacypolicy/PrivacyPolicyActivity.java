/*
 * Shows the privacy policy: onCreate builds the view and gets the content repository from the
 * composition root, onStart subscribes to both and requests the policy content, and
 * onContentResult passes the list it receives to the view. The background operation counter goes
 * up before each request and down when its result arrives, so the two calls come in pairs. onStop
 * removes both subscriptions, and the view's close action ends the activity.
 */
package com.melrevan.mobile.screens.help.privacypolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;

import java.util.List;

import timber.log.Timber;

public class PrivacyPolicyActivity
        extends BaseSessionActivity
        implements PrivacyPolicyViewMvc.Listener, ContentRepository.Listener {

    private PrivacyPolicyViewMvc viewMvc;
    private ContentRepository contentRepository;

    /**
     * Opens the screen from any context with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMvc = getCompositionRoot().getViewMvcFactory().getPrivacyPolicyViewMvc(null);
        contentRepository = getCompositionRoot().getContentRepository();

        // Start it up
        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Start listening
        viewMvc.registerListener(this);
        // The repository listener is registered before the request below so the result can reach
        // onContentResult. Because onStart runs every time the activity returns to the foreground,
        // the content is fetched again each time.
        contentRepository.registerListener(this);

        // Start tracking
        incrementBackgroundOperationCounter();

        // Request the privacy policy content
        contentRepository.getContentItems("MEMBER",
                "POLICY", "PRIVACY", "OK", 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);
    }

    @Override
    public void onPrivacyPolicyFinished() {
        finish();
    }

    @Override
    public void onContentResult(List<ContentItem> contentItems, int requestCode) {
        // An empty list is only logged and is still bound, so the view shows its fallback message.
        // The requestCode is not checked, so any result that arrives while this listener is
        // registered is treated as the policy.
        if (contentItems.size() == 0) {
            Timber.e("Missing required content for PrivacyPolicyViewMvc");
        }

        viewMvc.bindContent(contentItems);

        // Done tracking
        decrementBackgroundOperationCounter();
    }
}
