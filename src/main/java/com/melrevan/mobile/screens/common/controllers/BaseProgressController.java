/*
 * Controller base that pairs an operation counter with a bound progress view. Each increment or
 * decrement of the counter is announced to every registered listener, and the progress indicator
 * is hidden only once no operations remain.
 */
package com.melrevan.mobile.screens.common.controllers;

import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import timber.log.Timber;

public abstract class BaseProgressController<L extends OperationCountListener, V extends ProgressViewMvc> extends BaseController<L> implements ObservableController<L> {
    private ProgressViewMvc progressViewMvc;

    protected void bindProgressViewMvc(V progressViewMvc) {
        this.progressViewMvc = progressViewMvc;
    }

    protected void incrementProgressOperationCounter() {
        getBackgroundOperationCounter().incrementCount();
        for (final L listener : getListeners()) {
            Timber.i("BaseProgressController: Notify listener %s : count incremented", listener);
            listener.onOperationCountIncrement();
        }
    }

    protected void decrementProgressOperationCounter() {
        getBackgroundOperationCounter().decrementCount();
        for (final L listener : getListeners()) {
            Timber.i("BaseProgressController: Notify listener %s : count decremented", listener);
            listener.onOperationCountDecrement();
        }
    }

    protected void resetProgressOperationCounter() {
        // Resets the count without notifying listeners, so counters kept on the listener side are
        // not adjusted.
        getBackgroundOperationCounter().resetCount();
        Timber.i("BaseProgressController: count reset to 0");
    }

    protected void showProgressIndicator() {
        if (progressViewMvc != null) {
            progressViewMvc.showProgressIndicator();
            Timber.i("BaseProgressController: Show progress view in %s", progressViewMvc);
        }
    }

    protected void hideProgressIndicator() {
        // Keeps the indicator up while work is still running: after two increments and one
        // decrement the count is 1 and the indicator stays; after the second decrement it is 0 and
        // the view is hidden.
        if (getBackgroundOperationCounter().getCount() < 1) {
            if (progressViewMvc != null) {
                progressViewMvc.hideProgressIndicator();
                Timber.i("BaseProgressController: Hide progress view in %s", progressViewMvc);
            }
        }
    }
}
