/*
 * Drives the ID card screen. On start it asks the use case for the card image and shows progress,
 * then routes each asynchronous use-case callback by the request code it passed in: it binds
 * images to the view, writes a full JPEG into the MediaStore, or hands a file to the system share
 * screen. Save and share first check a storage permission; without it an explanation dialog is
 * shown, its action event triggers the permission request, and a grant re-enters the same save or
 * share method. A progress operation counter is incremented before each use-case request and
 * decremented when that request's result arrives. bindView must run before onStart, since both
 * lifecycle methods use the view.
 */
package com.melrevan.mobile.screens.idcard;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.permissions.PermissionManager;
import com.melrevan.mobile.data.models.idcard.IdCardPresentation;
import com.melrevan.mobile.data.models.idcard.IdCardType;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialogEvent;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.idcard.IdCardUseCase;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class IdCardController
        extends BaseProgressController<IdCardController.Listener, IdCardViewMvc>
        implements IdCardViewMvc.Listener,
        IdCardUseCase.Listener,
        PermissionManager.Listener,
        DialogEventBus.Listener {

    /**
     * Action codes carried back by the explanation dialogs' ActionDialogEvent; onDialogEvent maps
     * 1 to the read permission request and 2 to the write one.
     */
    private final static int DIALOG_ACTION_CODE_STORAGE_READ_PERMISSION_REQUEST = 1;
    private final static int DIALOG_ACTION_CODE_STORAGE_WRITE_PERMISSION_REQUEST = 2;

    /**
     * Each show site skips opening a dialog when one with the same tag is already displayed,
     * comparing case-insensitively against the manager's current tag.
     */
    private final static String DIALOG_TAG_ID_CARD_ERROR = "ID_CARD_ERROR_DIALOG_TAG";

    private final static String DIALOG_TAG_SAVE_ID_CARD_SUCCESS =
            "DIALOG_TAG_SAVE_ID_CARD_SUCCESS";
    private final static String DIALOG_TAG_SAVE_ID_CARD_STORAGE_PERMISSION_EXPLANATION =
            "DIALOG_TAG_SAVE_ID_CARD_STORAGE_PERMISSION_EXPLANATION";
    private final static String DIALOG_TAG_SHARE_ID_CARD_STORAGE_PERMISSION_EXPLANATION =
            "DIALOG_TAG_SHARE_ID_CARD_STORAGE_PERMISSION_EXPLANATION";

    private final static String DIALOG_TAG_SAVE_ID_CARD_STORAGE_PERMISSION_DENIED =
            "DIALOG_TAG_SAVE_ID_CARD_STORAGE_PERMISSION_DENIED";
    private final static String DIALOG_TAG_SHARE_ID_CARD_STORAGE_PERMISSION_DENIED =
            "DIALOG_TAG_SHARE_ID_CARD_STORAGE_PERMISSION_DENIED";

    /**
     * Use-case request codes tell the shared result callbacks which flow a result belongs to; for
     * example a full image arriving with 100 is displayed, while the same image arriving with 200
     * is saved to the gallery.
     */
    private final static int REQUEST_CODE_FULL_IMAGE_DISPLAY = 100;
    private final static int REQUEST_CODE_SPLIT_IMAGE_DISPLAY = 300;
    private final static int REQUEST_CODE_FULL_IMAGE_DOWNLOAD = 200;
    private final static int REQUEST_CODE_FILE_SYSTEM_REFERENCE = 400;
    /**
     * Permission request codes passed to the permission manager and matched again in the grant and
     * decline callbacks: 992 is write for save, 991 is read for share.
     */
    private final static int REQUEST_CODE_READ_STORAGE_PERMISSION = 991;
    private final static int REQUEST_CODE_WRITE_STORAGE_PERMISSION = 992;

    private final IdCardUseCase idCardUseCase;
    private final PermissionManager permissionManager;
    private final ContentResolver contentResolver;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;
    private final ScreenNavigator screenNavigator;
    private final ToastHelper toastHelper;

    /**
     * Chooses the initial display request; it defaults to SPLIT in the constructor and can be
     * replaced by bindIdCardPresentation.
     */
    private IdCardPresentation idCardPresentation;
    private IdCardViewMvc viewMvc;

    public IdCardController(IdCardUseCase idCardUseCase,
                            PermissionManager permissionManager,
                            ContentResolver contentResolver,
                            DialogManager dialogManager,
                            DialogEventBus dialogEventBus,
                            ScreenNavigator screenNavigator,
                            ToastHelper toastHelper) {

        this.idCardUseCase = idCardUseCase;
        this.permissionManager = permissionManager;
        this.contentResolver = contentResolver;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
        this.screenNavigator = screenNavigator;
        this.toastHelper = toastHelper;
        this.idCardPresentation = IdCardPresentation.SPLIT;

    }

    /**
     * Must run before onStart, which registers on this view and loads images into it.
     */
    public void bindView(IdCardViewMvc viewMvc) {
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    /**
     * Only takes effect if called before onStart, where the initial request reads this field.
     */
    public void bindIdCardPresentation(IdCardPresentation idCardPresentation) {
        this.idCardPresentation = idCardPresentation;
    }

    /**
     * Registers with all four event sources before issuing the request so the result callback can
     * reach this controller; the counter increment here is matched by the decrement in whichever
     * result callback answers.
     */
    public void onStart() {
        viewMvc.registerListener(this);
        idCardUseCase.registerListener(this);
        permissionManager.registerListener(this);
        dialogEventBus.registerListener(this);

        incrementProgressOperationCounter();
        showProgressIndicator();
        requestInitialDisplayIdCard(idCardPresentation);
    }

    /**
     * Resets instead of decrementing because requests started before stop may still be outstanding
     * when the listeners are removed.
     */
    public void onStop() {
        viewMvc.unregisterListener(this);
        idCardUseCase.unregisterListener(this);
        permissionManager.unregisterListener(this);
        dialogEventBus.unregisterListener(this);

        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    private void requestInitialDisplayIdCard(IdCardPresentation idCardPresentation) {
        // FULL maps to 100 and anything else, such as SPLIT, to 300, so the matching full or split
        // callback displays the result.
        int requestCode = idCardPresentation == IdCardPresentation.FULL ?
                REQUEST_CODE_FULL_IMAGE_DISPLAY : REQUEST_CODE_SPLIT_IMAGE_DISPLAY;

        idCardUseCase.getIdCard(idCardPresentation, IdCardType.IMAGE, requestCode);
    }

    @Override
    public void onIdCardFullImageResult(Bitmap idCardImage, int requestCode) {
        // 100 is the initial display and 200 a save request; any other code only balances the
        // progress counter. A full image gets no back side bound, so the view never enables
        // flipping for it.
        if (requestCode == REQUEST_CODE_FULL_IMAGE_DISPLAY) {
            viewMvc.bindInitialIdCardImage(idCardImage);
        } else if (requestCode == REQUEST_CODE_FULL_IMAGE_DOWNLOAD) {
            saveFullIdCardImage(idCardImage);
        }
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onIdCardSplitImageResult(Bitmap mainIdCardImage, Bitmap backSideIdCardImage, int requestCode) {
        // Only the initial split display binds both sides, and binding the back side is what
        // enables tapping to flip in the view.
        if (requestCode == REQUEST_CODE_SPLIT_IMAGE_DISPLAY) {
            viewMvc.bindInitialIdCardImage(mainIdCardImage);
            viewMvc.bindFlippedIdCardImage(backSideIdCardImage);
        }
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onIdCardFileResult(File idCardFile, int requestCode) {
        // 400 comes only from the share request; the file is passed on as a JPEG to the system
        // share screen.
        if (requestCode == REQUEST_CODE_FILE_SYSTEM_REFERENCE) {
            screenNavigator.toSystemShareFile(idCardFile, "image/jpeg");
        }
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    /**
     * An error clears all pending operations at once, not just the failed one, because the counter
     * is reset.
     */
    @Override
    public void onIdCardError(String errorMessage, int requestCode) {
        if (!DIALOG_TAG_ID_CARD_ERROR.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(errorMessage, DIALOG_TAG_ID_CARD_ERROR);
        }
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onSaveIdCardAsPhotoRequest() {
        // With write permission the full image is fetched with code 200 and saved in
        // onIdCardFullImageResult; without it the explanation dialog is shown unless it is already
        // on screen.
        if (permissionManager.hasPermission(WRITE_EXTERNAL_STORAGE)) {

            incrementProgressOperationCounter();
            showProgressIndicator();

            idCardUseCase.getIdCard(
                    IdCardPresentation.FULL,
                    IdCardType.IMAGE,
                    REQUEST_CODE_FULL_IMAGE_DOWNLOAD);

        } else if (!DIALOG_TAG_SAVE_ID_CARD_STORAGE_PERMISSION_EXPLANATION
                .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {

            // Action code 2 makes this dialog's action lead to the write permission request in
            // onDialogEvent.
            dialogManager.showIdCardSavePermissionExplanationActionDialog(
                    DIALOG_ACTION_CODE_STORAGE_WRITE_PERMISSION_REQUEST,
                    DIALOG_TAG_SAVE_ID_CARD_STORAGE_PERMISSION_EXPLANATION);
        }
    }

    @Override
    public void onShareIdCardToAnotherAppRequest() {
        // Share checks read permission and asks for a FILE rather than an image, answered in
        // onIdCardFileResult with code 400.
        if (permissionManager.hasPermission(READ_EXTERNAL_STORAGE)) {

            incrementProgressOperationCounter();
            showProgressIndicator();

            idCardUseCase.getIdCard(
                    IdCardPresentation.FULL,
                    IdCardType.FILE,
                    REQUEST_CODE_FILE_SYSTEM_REFERENCE);

        } else if (!DIALOG_TAG_SHARE_ID_CARD_STORAGE_PERMISSION_EXPLANATION
                .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {

            dialogManager.showIdCardSharePermissionExplanationActionDialog(
                    DIALOG_ACTION_CODE_STORAGE_READ_PERMISSION_REQUEST,
                    DIALOG_TAG_SHARE_ID_CARD_STORAGE_PERMISSION_EXPLANATION);
        }
    }

    /**
     * Runs inside the full image callback, before the counter is decremented. It creates a
     * MediaStore row first and then streams the bitmap into it, so a failure after the insert must
     * remove the row again.
     */
    private void saveFullIdCardImage(Bitmap idCardImage) {
        ContentValues imageValue = new ContentValues();
        imageValue.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds; for example
        // 1,700,000,000,123 ms becomes 1,700,000,000 s here.
        imageValue.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            imageValue.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        } catch (Exception e) {
            Timber.e(e);
        }
        Uri insertedImageUri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageValue);

        // A null URI means no row was created and nothing was written, so a toast is the only
        // thing left to do.
        if (insertedImageUri == null) {
            toastHelper.showToast(R.string.id_card_save_error);
            return;
        }
        try (OutputStream os = contentResolver.openOutputStream(insertedImageUri)) {
            // Quality 100 is the highest JPEG quality; try-with-resources closes the stream before
            // the success dialog can be shown.
            idCardImage.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            Timber.e(e);
            try {
                //delete entry for the id card in Media Store to not have empty id card file in folder
                contentResolver.delete(insertedImageUri, null, null);
            } catch (Exception se) {
                Timber.e(se);
            }
            toastHelper.showToast(R.string.id_card_save_error);
            return;
        }

        // Reached only when the stream opened, was written and closed without an IOException.
        if (!DIALOG_TAG_SAVE_ID_CARD_SUCCESS.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showIdCardSavedToPhotoGalleryDialog(DIALOG_TAG_SAVE_ID_CARD_SUCCESS);
        }
    }

    @Override
    public void onPermissionGranted(String permission, int requestCode) {
        // A grant replays the original request, which now passes its permission check and starts
        // loading.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE_PERMISSION) {
            onSaveIdCardAsPhotoRequest();
        } else if (requestCode == REQUEST_CODE_READ_STORAGE_PERMISSION) {
            onShareIdCardToAnotherAppRequest();
        }
    }

    @Override
    public void onPermissionDeclined(String permission, int requestCode) {
        // A plain decline and a decline with do-not-ask both show the same denied dialog for the
        // matching flow.
        showPermissionDeclinedDialog(requestCode);
    }

    @Override
    public void onPermissionDeclinedAndDoNotAsk(String permission, int requestCode) {
        showPermissionDeclinedDialog(requestCode);
    }

    /**
     * Separate tags for save and share let each denied dialog be de-duplicated on its own; any
     * other request code shows nothing.
     */
    private void showPermissionDeclinedDialog(int requestCode) {
        if (requestCode == REQUEST_CODE_WRITE_STORAGE_PERMISSION) {
            if (!DIALOG_TAG_SAVE_ID_CARD_STORAGE_PERMISSION_DENIED
                    .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {

                dialogManager.showDialogUserDeclinedToGrantIdCardSaveOrSharePermission(
                        DIALOG_TAG_SAVE_ID_CARD_STORAGE_PERMISSION_DENIED);
            }
        } else if (requestCode == REQUEST_CODE_READ_STORAGE_PERMISSION) {
            if (!DIALOG_TAG_SHARE_ID_CARD_STORAGE_PERMISSION_DENIED
                    .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {

                dialogManager.showDialogUserDeclinedToGrantIdCardSaveOrSharePermission(
                        DIALOG_TAG_SHARE_ID_CARD_STORAGE_PERMISSION_DENIED);
            }
        }
    }

    @Override
    public void onDialogEvent(Object dialogEvent) {
        // Action events come from the explanation dialogs and become system permission requests;
        // prompt events come from the denied dialogs.
        if (dialogEvent instanceof ActionDialogEvent) {
            ActionDialogEvent actionDialogEvent = (ActionDialogEvent) dialogEvent;
            if (actionDialogEvent.getActionCode() == DIALOG_ACTION_CODE_STORAGE_WRITE_PERMISSION_REQUEST) {
                permissionManager.requestPermission(WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_STORAGE_PERMISSION);
            } else if (actionDialogEvent.getActionCode() == DIALOG_ACTION_CODE_STORAGE_READ_PERMISSION_REQUEST) {
                permissionManager.requestPermission(READ_EXTERNAL_STORAGE, REQUEST_CODE_READ_STORAGE_PERMISSION);
            }
        } else if (dialogEvent instanceof PromptDialogEvent) {
            PromptDialogEvent promptDialogEvent = (PromptDialogEvent) dialogEvent;
            switch (promptDialogEvent.getClickedButton()) {
                // Only the negative button of either denied dialog is handled, and it opens the
                // application detail settings; other buttons and tags are ignored.
                case NEGATIVE:
                    if (DIALOG_TAG_SAVE_ID_CARD_STORAGE_PERMISSION_DENIED
                            .equalsIgnoreCase(promptDialogEvent.getDialogTag())
                            ||
                            DIALOG_TAG_SHARE_ID_CARD_STORAGE_PERMISSION_DENIED
                                    .equalsIgnoreCase(promptDialogEvent.getDialogTag())) {

                        screenNavigator.toApplicationDetailSettings();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackNavigationClick() {
        // Back presses from the view are forwarded to this controller's own listeners rather than
        // handled here.
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public void onToolbarLogoClicked() {
        screenNavigator.toHome(false);
    }

    @Override
    public void onToolbarNotificationIconClicked() {
        screenNavigator.toNotificationsList();
    }

    @Override
    public void onToolbarContactIconClicked() {
        screenNavigator.toContact();
    }

    @Override
    public void onToolbarAccountIconClicked() {
        screenNavigator.toAccount();
    }

    /**
     * Observers of this controller; onBackNavigationClick forwards back presses to each of them.
     */
    interface Listener extends BackNavigationListener, OperationCountListener {
    }
}
