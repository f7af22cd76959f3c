/*
 * Contract between the ID card controller and its view: the controller pushes front and back card
 * bitmaps in, and the view reports save, share, toolbar and back events through its Listener.
 */
package com.melrevan.mobile.screens.idcard;

import android.graphics.Bitmap;

import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.toolbar.ToolbarListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

public interface IdCardViewMvc extends NavigationToolbarContainerViewMvc,
        ProgressViewMvc,
        ObservableViewMvc<IdCardViewMvc.Listener> {
    void bindInitialIdCardImage(Bitmap mainIdCardImage);
    void bindFlippedIdCardImage(Bitmap backSideIdCardImage);

    /**
     * Save and share requests come from the view's download menu.
     */
    interface Listener extends ToolbarListener, BackNavigationListener {
        void onSaveIdCardAsPhotoRequest();
        void onShareIdCardToAnotherAppRequest();
    }
}
