/*
 * Inflates the ID card layout and shows the card image, letting the user tap it to swap between
 * front and back once a back side is bound. Binding the front image also builds the download popup
 * menu, whose save and share items are forwarded to every registered listener. The download button
 * is hidden while progress is shown and returns when progress ends, but only after a front image
 * has been bound.
 */
package com.melrevan.mobile.screens.idcard;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class IdCardViewMvcImpl extends BaseObservableViewMvc<IdCardViewMvc.Listener> implements IdCardViewMvc {

    private final ViewMvcFactory viewMvcFactory;

    private Toolbar toolbar;
    private Bitmap mainIdCardImage;
    private Bitmap backSideIdCardImage;
    private Button downloadButton;
    /**
     * True while the front bitmap is on screen; flipIdCardImage toggles it and
     * bindInitialIdCardImage resets it.
     */
    private boolean frontIdCardIsDisplayed = true;
    private ImageView idCardImage;
    private PopupMenu downloadPopupMenu;

    public IdCardViewMvcImpl(LayoutInflater inflater, ViewGroup parent, ViewMvcFactory viewMvcFactory) {
        setRootView(inflater.inflate(R.layout.layout_id_card, parent));
        this.viewMvcFactory = viewMvcFactory;
        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));
        this.toolbar = findViewById(R.id.app_toolbar);
        this.downloadButton = findViewById(R.id.id_card_download_button);
        this.idCardImage = findViewById(R.id.id_card_image);

        ((TextView) findViewById(R.id.back_button)).setOnClickListener(v -> notifyBackNavigationClick());
    }

    @Override
    public void bindInitialIdCardImage(Bitmap mainIdCardImage) {
        idCardImage.setImageBitmap(mainIdCardImage);
        this.mainIdCardImage = mainIdCardImage;
        // Reset to the front because the new image replaces whichever side was showing; the popup
        // menu is rebuilt on every call, replacing the previous one.
        frontIdCardIsDisplayed = true;
        configureDownloadPopupMenu();
    }

    @Override
    public void bindFlippedIdCardImage(Bitmap backSideIdCardImage) {
        this.backSideIdCardImage = backSideIdCardImage;
        // Tapping is enabled only here, so a view given only a front image never flips.
        idCardImage.setOnClickListener(v -> flipIdCardImage());
    }

    private void flipIdCardImage() {
        // Example: after binding, a first tap shows the back and sets the flag to false, and a
        // second tap shows the front and sets it back to true.
        if (frontIdCardIsDisplayed) {
            idCardImage.setImageBitmap(backSideIdCardImage);
        } else {
            idCardImage.setImageBitmap(mainIdCardImage);
        }
        frontIdCardIsDisplayed = !frontIdCardIsDisplayed;
    }

    private void configureDownloadPopupMenu() {
        // The factory builds the menu for the download button, and each button click shows it
        // through a popup helper the factory creates anew.
        downloadPopupMenu = viewMvcFactory.getIdCardDownloadPopupMenu(downloadButton);
        downloadPopupMenu.setOnMenuItemClickListener(downloadSaveShareMenuListener);

        downloadButton.setOnClickListener(view ->
                viewMvcFactory.getIdCardDownloadMenuPopupHelper(downloadPopupMenu, view).show());
        // From here on, downloadPopupMenu is non-null, which is the check hideProgressIndicator
        // uses to show the button again.
        downloadButton.setVisibility(View.VISIBLE);
    }

    private void notifySaveIdCardAsPhotoRequest() {
        for (Listener listener : getListeners()) {
            listener.onSaveIdCardAsPhotoRequest();
        }
    }

    private void notifyShareIdCardToAnotherAppRequest() {
        for (Listener listener : getListeners()) {
            listener.onShareIdCardToAnotherAppRequest();
        }
    }

    private void notifyBackNavigationClick() {
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    /**
     * Returns true for the save and share items it handles and false for any other item, leaving
     * that click unconsumed.
     */
    private final PopupMenu.OnMenuItemClickListener downloadSaveShareMenuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.menu_item_id_card_save) {
                notifySaveIdCardAsPhotoRequest();
                return true;
            } else if (item.getItemId() == R.id.menu_item_id_card_share) {
                notifyShareIdCardToAnotherAppRequest();
                return true;
            }

            return false;
        }
    };

    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        return toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        // Clearing first means a second bind replaces the toolbar content instead of adding
        // another view beside it.
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }

    @Override
    public void showProgressIndicator() {
        super.showProgressIndicator();
        // Hidden so save or share cannot be requested while a load is running.
        downloadButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideProgressIndicator() {
        // Once an image is bound, the button is shown again whenever progress hides, including after an error.
        super.hideProgressIndicator();
        if (downloadPopupMenu != null) {
            downloadButton.setVisibility(View.VISIBLE);
        }
    }
}
