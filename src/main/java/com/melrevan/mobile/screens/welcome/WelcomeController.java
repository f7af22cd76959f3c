/*
 * Runs the welcome screen's logic: onStart registers with the view and content repository, shows
 * progress and requests the welcome content, whose result is bound to the view; onStop unregisters
 * and resets progress, and a continue click goes to every listener.
 */
package com.melrevan.mobile.screens.welcome;

import com.melrevan.mobile.common.ArgumentKeys;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;

import java.util.List;

/**
 * Loads the welcome content on start and tells its listeners when the user continues.
 */
public class WelcomeController
    extends BaseProgressController<WelcomeController.Listener, WelcomeViewMvc>
    implements
        WelcomeViewMvc.Listener,
        ContentRepository.Listener
{
    private final ContentRepository contentRepository;
    private WelcomeViewMvc viewMvc;

    public WelcomeController(ContentRepository contentRepository) {
        this.contentRepository = contentRepository;
    }

    /**
     * Must be called before onStart, which uses viewMvc directly.
     */
    public void bindView(WelcomeViewMvc viewMvc) {
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    public void onStart() {
        viewMvc.registerListener(this);
        contentRepository.registerListener(this);

        // The counter goes up before the request so the decrement in onContentResult balances it.
        incrementProgressOperationCounter();
        showProgressIndicator();

        // Request id 0 is passed, and onContentResult ignores the id it gets back, so any content
        // result delivered to this listener is bound.
        contentRepository.getContentItems(
                ArgumentKeys.Content.Collections.MEMBER_APP,
                ArgumentKeys.Content.Areas.WELCOME,
                0);
    }

    public void onStop() {
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);

        // Reset rather than decrement: once unregistered, this controller no longer receives the
        // result that would balance the increment.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onContentResult(List<ContentItem> contentItems, int requestId) {
        viewMvc.bindContent(contentItems);

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onContinueClicked() {
        for (Listener listener : getListeners()) {
            listener.onWelcomeFinished();
        }
    }

    /**
     * Package-private, so only classes in this package, such as WelcomeActivity, can implement it.
     */
    interface Listener extends OperationCountListener {
        void onWelcomeFinished();
    }
}
