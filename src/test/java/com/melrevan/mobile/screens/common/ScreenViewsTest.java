/*
 * Checks that each screen view and each dialog of the app can be built in a Robolectric activity.
 * It starts the activity first, and it must come first because the composition root, factory and
 * dialog manager all take it. The list of views comes next, then a few calls that use inflated
 * structures beyond plain id lookups. Last, eight dialogs are shown, each with its own tag. The
 * main looper is drained so their fragment transactions commit. Each tag is then looked up in the
 * activity's FragmentManager to check that its dialog is showing.
 */
package com.melrevan.mobile.screens.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.startup.InitializationProvider;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.dependencyinjection.ControllerCompositionRoot;
import com.melrevan.mobile.data.models.accumulators.Bucket;
import com.melrevan.mobile.data.models.accumulators.BucketScope;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.views.ViewMvc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds every view of the app through ViewMvcFactory and shows every kind of dialog through
 * DialogManager, so a layout that lacks an id the code looks up, or holds it as another view type,
 * fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenViewsTest {

    @Test
    public void everyScreenViewAndDialogIsBuiltFromItsLayout() {
        // Runs the App Startup initializers declared in the manifest, as a device does before any
        // activity; the authority follows the library's applicationId plus ".androidx-startup"
        // form.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.melrevan.mobile.androidx-startup");
        // setup() takes the activity through create, start, resume and visible, so the dialogs
        // below are shown on a window that is on screen.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The view factory and dialog manager both come from this root, so they are bound to this
        // activity and its FragmentManager, which the tag lookups below rely on.
        ControllerCompositionRoot compositionRoot = new ControllerCompositionRoot(activity.getActivityCompositionRoot());
        ViewMvcFactory factory = compositionRoot.getViewMvcFactory();
        // A parent in the activity's context for each inflation; it is never attached to the
        // activity's window.
        ViewGroup parent = new FrameLayout(activity);

        // Arrays.asList runs every factory call before any assertion, so a layout that fails to
        // inflate or to yield a looked-up view throws here, and the stack trace names the factory
        // method.
        List<ViewMvc> views = Arrays.asList(
                factory.getSplashScreenViewMvc(parent),
                factory.getWelcomeViewMvc(parent),
                factory.getWelcomeFeatureListItemViewMvc(parent),
                factory.getEntranceViewMvc(parent),
                factory.getLoginViewMvc(parent),
                factory.getRegistrationViewMvc(parent),
                factory.getRegistrationCreateAccountViewMvc(parent),
                factory.getRegistrationPhiViewMvc(parent),
                factory.getSignupIssueViewMvc(parent),
                factory.getUsernameRecoveryViewMvc(parent),
                factory.getUsernameResultViewMvc(parent),
                factory.getPasswordResetViewMvc(parent),
                factory.getHomeViewMvc(parent),
                factory.getFlexHomeSectionViewMvc(parent),
                factory.getHomeClaimListViewMvc(parent),
                factory.getFlexAccountItemViewMvc(parent),
                factory.getAccumulatorsHomeSectionViewMvc(parent),
                factory.getClaimListViewMvc(parent),
                factory.getClaimListFragmentViewMvc(parent),
                factory.getClaimListItemViewMvc(parent),
                factory.getClaimDetailView(parent),
                factory.getClaimPaymentListItemViewMvc(parent),
                factory.getClaimLineItemViewMvc(parent),
                factory.getDentalPreTreatmentViewMvc(parent),
                factory.getAccumulatorsViewMvc(parent),
                factory.getAccumulatorCategoryViewMvc(parent),
                factory.getAccumulatorBucketGroupViewMvc(parent),
                factory.getBucketScopeViewMvc(parent),
                factory.getAccumulatorDisclaimerViewMvc(parent),
                factory.getIdCardViewMvc(parent),
                factory.getNotificationListViewMvc(parent),
                factory.getNotificationItemViewMvc(parent),
                factory.getNotificationDetailViewMvc(parent),
                factory.getContactViewMvc(parent),
                factory.getBusinessHoursViewMvc(parent),
                factory.getContactPhoneViewMvc(parent),
                factory.getContactAddressViewMvc(parent),
                factory.getFamilyMemberAuthorizationViewMvc(parent),
                factory.getEobSettingsViewMvc(parent),
                factory.getNotificationSettingsViewMvc(parent),
                factory.getPhiAuthorizationsViewMvc(parent),
                factory.getUsernamePasswordViewMvc(parent),
                factory.getEobSettingsFamilyMemberViewMvc(parent),
                factory.getPrivacyPolicyViewMvc(parent),
                factory.getTermsConditionsViewMvc(parent),
                factory.getBenefitDenialHelpViewMvc(parent),
                factory.getClaimResponsibilityHelpViewMvc(parent),
                factory.getAccumulatorMoreInfoHelpViewMvc(parent),
                factory.getMissingPdfViewerHelpViewMvc(parent),
                factory.getToolbarPlainViewMvc(parent));
        // A view whose constructor completed but never set its root fails here.
        for (ViewMvc view : views) {
            assertNotNull(view.getRootView());
        }

        // The structures the code casts or clones beyond findViewById: the bell's animation-list,
        // the bucket's progress layer-list and ConstraintSet, the account rows' ConstraintSet and
        // the ID card menu with its style.
        factory.getToolbarViewMvc(parent).animateNotificationIcon();
        factory.getBucketViewMvc(parent).bindBucketData(
                new Bucket("Deductible", 1000, 250, 750, ""), BucketScope.ScopeIdentifier.FAMILY, false);
        factory.getAccountViewMvc(parent).setBiometricsPreferencesState(false, false);
        // The popup helper is built from this menu, so the menu must be created first; the two
        // lookups below then check that both ID card menu items were inflated.
        PopupMenu popupMenu = factory.getIdCardDownloadPopupMenu(parent);
        factory.getIdCardDownloadMenuPopupHelper(popupMenu, parent);
        assertNotNull(popupMenu.getMenu().findItem(R.id.menu_item_id_card_save));
        assertNotNull(popupMenu.getMenu().findItem(R.id.menu_item_id_card_share));

        // Each show call below passes its tag last, and the loop further down checks the same
        // eight tags, so a new dialog needs its tag added in both places.
        DialogManager dialogManager = compositionRoot.getDialogManager();
        UserAccount userAccount = new UserAccount("1", "member", "member@example.com");
        dialogManager.showInfoDialog("title", "message", "OK", "info");
        dialogManager.showPromptDialog("title", "message", "Yes", "No", "prompt");
        dialogManager.showActionDialog("title", "message", "OK", 1, "action");
        dialogManager.showDateSelectorDialog(LocalDate.of(1980, 1, 31), "date");
        dialogManager.showConfirmPasswordDialog("confirm");
        dialogManager.showChangeUsernameDialog(userAccount, true, "username");
        dialogManager.showChangeEmailDialog(userAccount, "email");
        // An empty claim list and a listener that does nothing are enough to inflate and show the
        // bottom sheet.
        dialogManager.showDentalPreTreatmentBottomSheetDialog(new ArrayList<>(), claim -> { }, "dental");
        // DialogFragment.show commits its transaction on the main looper, which Robolectric keeps
        // paused; without this idle, findFragmentByTag below would find nothing.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        for (String tag : Arrays.asList("info", "prompt", "action", "date", "confirm", "username", "email", "dental")) {
            DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(tag);
            // The tag is the failure message so the failing dialog is named; a tag with no
            // fragment fails with a NullPointerException rather than an assertion.
            assertTrue(tag, dialog.getDialog().isShowing());
        }
    }
}
