package com.melrevan.mobile.usecase;

import com.melrevan.mobile.common.BaseObservable;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;

/**
 * Base of the observable use cases: the listener set of BaseObservable plus the two posters. Work
 * runs on the background poster and results reach listeners through the UI poster.
 */
public abstract class BaseObservableUseCase<L> extends BaseObservable<L> {

    private final BackgroundThreadPoster backgroundThreadPoster;
    private final UiThreadPoster uiThreadPoster;

    public BaseObservableUseCase(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster) {
        this.backgroundThreadPoster = backgroundThreadPoster;
        this.uiThreadPoster = uiThreadPoster;
    }

    /**
     * Public because helpers outside the hierarchy (InsertContentItemsOnClear) post through it.
     */
    public BackgroundThreadPoster getBackgroundThreadPoster() {
        return backgroundThreadPoster;
    }

    protected UiThreadPoster getUiThreadPoster() {
        return uiThreadPoster;
    }
}
