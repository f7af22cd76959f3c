/*
 * Turns navigation requests into activity starts, using the screens' own static start methods or
 * system Intents built here, all launched from the stored Context. Notification events come in
 * through toNotificationDestinationScreen or toNotificationActionScreen. Both branch on the
 * notification type and hand off to the notification list or detail, to
 * routeClaimSingleProcessedNotification or to toDynamicActivity. App links go through
 * toAppLinkDestinationScreen, which opens claim screens or home. The remaining methods open other
 * apps: the dialer, the share sheet, system settings, the browser, maps, a PDF viewer or the Play
 * Store. Both fields are final and set only by the constructor.
 */
package com.melrevan.mobile.screens.common.navigation;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.util.IntentHelper;
import com.melrevan.mobile.data.models.applinks.AppLink;
import com.melrevan.mobile.data.models.applinks.AppLinkEobItem;
import com.melrevan.mobile.data.models.applinks.AppLinkEobPayload;
import com.melrevan.mobile.data.models.contact.MailingAddress;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.models.notifications.NotificationType;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.data.transform.applinks.AppLinkTransformer;
import com.melrevan.mobile.screens.account.AccountActivity;
import com.melrevan.mobile.screens.account.eob.EobSettingsActivity;
import com.melrevan.mobile.screens.account.notificationsettings.NotificationSettingsActivity;
import com.melrevan.mobile.screens.account.phi.PhiAuthorizationsActivity;
import com.melrevan.mobile.screens.account.usernamepassword.UsernamePasswordActivity;
import com.melrevan.mobile.screens.accumulators.AccumulatorsActivity;
import com.melrevan.mobile.screens.claimdetail.ClaimDetailActivity;
import com.melrevan.mobile.screens.claimlist.ClaimListActivity;
import com.melrevan.mobile.screens.common.notifications.NotificationEvent;
import com.melrevan.mobile.screens.contact.ContactActivity;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.screens.entrance.forgot.passwordreset.PasswordResetActivity;
import com.melrevan.mobile.screens.entrance.forgot.usernamerecovery.UsernameRecoveryActivity;
import com.melrevan.mobile.screens.entrance.forgot.usernameresult.UsernameResultActivity;
import com.melrevan.mobile.screens.entrance.registration.signupissue.SignupIssueActivity;
import com.melrevan.mobile.screens.help.accumulators.AccumulatorMoreInfoHelpActivity;
import com.melrevan.mobile.screens.help.claims.benefitdenial.BenefitDenialHelpActivity;
import com.melrevan.mobile.screens.help.claims.responsibility.ClaimResponsibilityHelpActivity;
import com.melrevan.mobile.screens.help.privacypolicy.PrivacyPolicyActivity;
import com.melrevan.mobile.screens.help.termsconditions.TermsConditionsActivity;
import com.melrevan.mobile.screens.help.viewpdf.MissingPdfViewerHelpActivity;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.mobile.screens.idcard.IdCardActivity;
import com.melrevan.mobile.screens.notifications.detail.NotificationDetailActivity;
import com.melrevan.mobile.screens.notifications.list.NotificationListActivity;
import com.melrevan.mobile.screens.welcome.WelcomeActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/**
 * A navigator to screens.
 */

public class ScreenNavigator {

    /**
     * Read only when routing a single-claim notification, to get the identifier of the family
     * member currently selected.
     */
    private final ApplicationMemberContext applicationMemberContext;
    /**
     * Launching context for every navigation, and the source of resource strings and the package
     * name.
     */
    private final Context context;

    public ScreenNavigator(
            Context context,
            ApplicationMemberContext applicationMemberContext) {
        this.context = context;
        this.applicationMemberContext = applicationMemberContext;

    }

    /**
     * Passes null for the username, unlike the overload below, which forwards the caller's value.
     */
    public void toLogin() {
        EntranceActivity.start(context, null);
    }

    public void toLogin(String viewUsername) {
        EntranceActivity.start(context, viewUsername);
    }

    public void toUsernameResult(@NonNull String username) {
        UsernameResultActivity.start(context, username);
    }

    public void toWelcomeFirstTime() {
        WelcomeActivity.start(context);
    }

    public void toUsernameRecovery() {
        UsernameRecoveryActivity.start(context);
    }

    public void toPasswordReset() {
        PasswordResetActivity.start(context, null);
    }

    public void toPasswordReset(String viewUsername) {
        PasswordResetActivity.start(context, viewUsername);
    }

    public void toSignupIssue(String viewUsername, MemberVerifyDetails verifyDetails) {
        SignupIssueActivity.start(context, viewUsername, verifyDetails);
    }

    /**
     * The flag is forwarded unchanged; the UNDEFINED app-link fallback passes false.
     */
    public void toHome(boolean appendDeepLinkScreens) {
        HomeActivity.start(context, appendDeepLinkScreens);
    }

    /**
     * Used without a member identifier as the fallback when a claim notification lacks a claim
     * reference.
     */
    public void toClaimList() {
        ClaimListActivity.start(
                context
        );
    }

    /**
     * Used by the app-link path when an EOB payload does not hold exactly one item.
     */
    public void toClaimList(MemberIdentifier memberIdentifier) {
        ClaimListActivity.start(
                context,
                memberIdentifier
        );
    }

    /**
     * Both trailing flags are fixed to false, so this overload never asks for deep-link screens or
     * marks the open as coming from a notification.
     */
    public void toClaimDetails(MemberIdentifier memberIdentifier, String claimNumber,
                               String claimType) {
        ClaimDetailActivity.start(
                context,
                memberIdentifier,
                claimNumber,
                claimType,
                false,
                false
        );
    }

    public void toClaimDetails(MemberIdentifier memberIdentifier, String claimNumber,
                               String claimType, boolean appendDeepLinkScreens,
                               boolean fromNotification) {
        ClaimDetailActivity.start(
                context,
                memberIdentifier,
                claimNumber,
                claimType,
                appendDeepLinkScreens,
                fromNotification
        );
    }

    public void toContact() {
        ContactActivity.start(context);
    }

    public void toAccumulators() {
        AccumulatorsActivity.start(context);
    }

    public void toIdCard() {
        IdCardActivity.start(context);
    }

    /**
     * Only a DYNAMIC_ACTIVITY event whose payload holds a class name under
     * "notificationDynamicActivityKey" reaches a dynamically named screen. Any other type, a
     * missing key, a non-String value, an unknown class or a failed start ends on the notification
     * list. For example, a DYNAMIC_ACTIVITY event with no key gives a null className, skips the
     * block and falls through to toNotificationsList.
     */
    public void toDynamicActivity(NotificationEvent notificationEvent) {

        if (notificationEvent.getNotificationType() != NotificationType.DYNAMIC_ACTIVITY) {
            toNotificationsList();
            return;
        } else {

            try {
                // The cast sits inside the try, so a payload value of another type raises
                // ClassCastException and is caught below.
                String className = (String) notificationEvent.getDataPayload().get("notificationDynamicActivityKey");
                if (className != null) {
                    // An unresolvable name throws ClassNotFoundException, which the catch below
                    // logs.
                    Class<?> clsZ = Class.forName(className);

                    Intent intent = new Intent(context, clsZ);

                    // addNextIntentWithParentStack also places the target's declared parent
                    // activities below it, so Back leads to the parent screen.
                    TaskStackBuilder builder = TaskStackBuilder.create(context);
                    builder.addNextIntentWithParentStack(intent);
                    builder.startActivities();

                    // Returning here is what keeps a successful start from also opening the
                    // notification list below.
                    return;
                }
            } catch (Exception e) {
                // Logged and swallowed so the method can still fall back to the list instead of
                // propagating the error.
                Timber.e(e);
            }
        }

        // Reached when className is null or after an exception was caught.
        toNotificationsList();

    }

    public void toNotificationsList() {
        NotificationListActivity.start(context);
    }

    public void toNotificationDetail(int notificationId) {
        NotificationDetailActivity.start(context, notificationId);
    }

    /**
     * Used when the notification itself is opened. GENERAL_MESSAGE and APP_UPDATE_REQUIRED open
     * the detail for a positive id and the list otherwise; a single processed claim asks for
     * deep-link screens. Types not listed fall to the default branch and do nothing.
     */
    public void toNotificationDestinationScreen(NotificationEvent notificationEvent,
                                                boolean fromNotification) {
        // Display the pushed notification
        int notificationId = notificationEvent.getNotificationId();

        switch (notificationEvent.getNotificationType()) {
            case GENERAL_MESSAGE:
            case APP_UPDATE_REQUIRED:
                // Only a positive id is treated as a stored notification; for example, id 0 opens
                // the list instead.
                if (notificationId > 0) {
                    toNotificationDetail(notificationId);
                } else {
                    toNotificationsList();
                }

                break;

            case DIGEST_MESSAGE:
                toNotificationsList();
                break;

            case CLAIM_MULTIPLE_PROCESSED:
                toNotificationsList();
                break;

            case CLAIM_SINGLE_PROCESSED:
                // true requests deep-link screens here, whereas the action path below passes false
                // for the same type.
                routeClaimSingleProcessedNotification(notificationEvent, true, fromNotification);
                break;


            case DYNAMIC_ACTIVITY:
                toDynamicActivity(notificationEvent);
                break;

            case BROADCAST_RECEIVED:
                toNotificationsList();
                break;

            case UNKNOWN:
                toNotificationsList();
                break;

            default:
                break;
        }
    }

    /**
     * Used for an explicit action rather than opening the notification. APP_UPDATE_REQUIRED opens
     * the Play Store listing instead of a detail screen, and several types take no action. With no
     * default branch, any enum constant not listed here also does nothing.
     */
    public void toNotificationActionScreen(NotificationEvent notificationEvent,
                                           boolean fromNotification) {
        // Take a specific action on a notification.
        switch (notificationEvent.getNotificationType()) {
            case GENERAL_MESSAGE:
            case DIGEST_MESSAGE:
            case CLAIM_MULTIPLE_PROCESSED:
                // Do nothing
                break;

            case CLAIM_SINGLE_PROCESSED:
                routeClaimSingleProcessedNotification(notificationEvent, false, fromNotification);
                break;

            case DYNAMIC_ACTIVITY:
                toDynamicActivity(notificationEvent);
                break;

            case APP_UPDATE_REQUIRED:
                toPlayStoreAppListing();
                break;

            case BROADCAST_RECEIVED:
                // Do nothing
                break;

            case UNKNOWN:
                // Do nothing
                break;
        }
    }

    /**
     * claimNumber and claimType must both be present to open the claim detail, otherwise the
     * claims list opens. The member identifier comes from the currently selected family member,
     * not from the notification payload.
     */
    private void routeClaimSingleProcessedNotification(NotificationEvent notificationEvent,
                                                       boolean appendDeepLinkScreens,
                                                       boolean fromNotification) {
        String claimNumber = (String) notificationEvent.getDataPayload().get("claimNumber");
        String claimType = (String) notificationEvent.getDataPayload().get("claimType");

        if (claimNumber == null || claimType == null) {
            // Without a claim reference, fall back to the claims list.
            toClaimList();

        } else {
            toClaimDetails(
                    applicationMemberContext.getMemberContext().getSelectedFamilyMember().getMemberIdentifier(),
                    claimNumber,
                    claimType,
                    appendDeepLinkScreens,
                    fromNotification
            );
        }
    }

    /**
     * For CLAIMS_EOB, the link is transformed into a payload, and only a payload with exactly one
     * EOB item opens that claim's detail. Zero items or several items open the claim list for the
     * payload's member. For example, 3 items open the list. UNDEFINED logs the payload id and
     * opens home; any other link type does nothing.
     */
    public void toAppLinkDestinationScreen(@NonNull AppLink appLink) {
        switch (appLink.getAppLinkType()) {
            case CLAIMS_EOB:
                AppLinkEobPayload payload = AppLinkTransformer.generateAppLinkEobPayloadFrom(appLink);

                // Exactly one item is required; the detail open passes true for deep-link screens
                // and false for fromNotification.
                if (payload.getEobItems().size() == 1) {
                    toClaimDetails(
                            payload.getMemberIdentifier(),
                            ((AppLinkEobItem) payload.getEobItems().get(0)).getClaimNumber(),
                            ((AppLinkEobItem) payload.getEobItems().get(0)).getClaimType(),
                            true,
                            false
                    );

                } else {
                    toClaimList(payload.getMemberIdentifier());
                }

                break;

            case UNDEFINED:
                // Unknown link type; fall back to the home screen.
                Timber.i("AppLink type UNDEFINED for ID %s", appLink.getPayloadId());
                toHome(false);
                break;
        }
    }

    public void toBenefitDenialHelp() {
        BenefitDenialHelpActivity.start(context);
    }

    public void toClaimResponsibilityHelp() {
        ClaimResponsibilityHelpActivity.start(context);
    }

    public void toAccumulatorMoreInfoHelp() {
        AccumulatorMoreInfoHelpActivity.start(context);
    }

    public void toMissingPdfViewerHelp() {
        MissingPdfViewerHelpActivity.start(context);
    }

    public void toAccount() {
        AccountActivity.start(context);
    }

    public void toAccountUsernamePassword() {
        UsernamePasswordActivity.start(context);
    }

    public void toExplanationOfBenefitsSettings() {
        EobSettingsActivity.start(context);
    }

    public void toNotificationSettings() {
        NotificationSettingsActivity.start(context);
    }

    public void toPhiAuthorizationSettings() {
        PhiAuthorizationsActivity.start(context);
    }

    public void toTermsAndConditions() {
        TermsConditionsActivity.start(context);
    }

    public void toPrivacyPolicy() {
        PrivacyPolicyActivity.start(context);
    }

    /**
     * The intent comes from IntentHelper and is started without checking that any app can handle
     * it.
     */
    public void toDialer(String phoneNumber) {
        Intent intent = IntentHelper.getDialerIntent(phoneNumber);
        context.startActivity(intent);
    }

    /**
     * FileProvider requires this authority to match a provider declared for the app and the file
     * to lie under its configured paths, or getUriForFile throws IllegalArgumentException.
     */
    public void toSystemShareFile(File exportFile, String mimeType) {
        Uri uri = FileProvider.getUriForFile(
                context,
                "com.melrevan.mobile.provider",
                exportFile
        );

        Intent intentSystemShare = new Intent()
                .setAction(android.content.Intent.ACTION_SEND)
                .putExtra(android.content.Intent.EXTRA_STREAM, uri)
                .setType(mimeType);

        // createChooser makes the system show an app picker titled with the ID card send-to string
        // on every share.
        context.startActivity(Intent.createChooser(intentSystemShare, context.getString(R.string.id_card_send_to_title)));
    }

    /**
     * Opens this package's system app-details page in a separate task that is kept out of the back
     * stack and the recents list.
     */
    public void toApplicationDetailSettings() {

        Intent intent = new Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setData(Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        context.startActivity(intent);
    }

    /**
     * Below API 21 this falls back to the app-details page. Otherwise it opens the notification
     * settings action with both the app_package/app_uid extras and the
     * android.provider.extra.APP_PACKAGE key, so that older and newer settings screens can each
     * find the package. Any failure is logged and rethrown, so callers must handle Exception.
     */
    public void toSystemApplicationNotificationSettings() throws Exception {

        try {
            Intent intent = new Intent();

            if (Build.VERSION.SDK_INT < 21) {

                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setData(Uri.parse("package:" + context.getPackageName()));

            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("app_package", context.getPackageName())
                        .putExtra("app_uid", context.getApplicationInfo().uid)
                        .putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());

            }

            context.startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
            throw e;
        }
    }

    /**
     * ACTION_MAIN with CATEGORY_HOME brings up the launcher, leaving this app in the background;
     * setFlags replaces any flags already set.
     */
    public void toSystemHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The access token travels as a Bearer Authorization header through Browser.EXTRA_HEADERS;
     * whether those headers are sent is up to the browser app that handles the intent.
     */
    public void toFlexAccountDetails(String flexAccountUrl, String accessToken) {
        Intent flexAccountIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(flexAccountUrl));
        Bundle headerData = new Bundle();
        headerData.putString("Authorization", "Bearer " + accessToken);
        flexAccountIntent.putExtra(Browser.EXTRA_HEADERS, headerData);

        context.startActivity(flexAccountIntent);
    }

    public void toProviderDirectory(String providerDirectoryUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(providerDirectoryUrl));
        context.startActivity(intent);
    }

    public void toMap(MailingAddress address) {
        // The address text is encoded with Uri.encode before being used as the query value of the
        // maps search URL.
        Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(getMapQueryValue(address)));

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        context.startActivity(mapIntent);
    }

    private String getMapQueryValue(MailingAddress address) {

        StringBuilder sb = new StringBuilder();

        sb.append(address.getStreetAddress1());
        sb.append(" ");

        if (address.getStreetAddress2().trim().length() != 0) {
            sb.append(address.getStreetAddress2());
            sb.append(" ");
        }

        sb.append(address.getCity());
        sb.append(" ");
        sb.append(address.getState());
        sb.append(" ");
        sb.append(address.getZipCode());

        return sb.toString();
    }

    /**
     * The content URI is viewed as application/pdf with read permission granted to the receiving
     * viewer. If no app resolves the intent, the missing-viewer help screen opens instead.
     */
    public void toDisplayPdfFile(File targetFile) {

        Uri uriPath = FileProvider.getUriForFile(context,
                "com.melrevan.mobile.provider",
                targetFile);

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriPath, "application/pdf")
                .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (IntentHelper.isIntentAvailable(context, intent)) {
            context.startActivity(intent);

        } else {
            toMissingPdfViewerHelp();
        }
    }

    public void toPlayStoreSearch(String searchValue) {

        try {
            // Encodes for use in a URL; for example, "a b" becomes "a+b". UTF-8 is a charset every
            // Java platform must support, so the catch keeps the raw value only in theory.
            searchValue = URLEncoder.encode(searchValue, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // Do nothing.
        }

        // The encoded value replaces every "{VALUE}" placeholder in the search URL template
        // resource.
        String searchUrl = context.getString(R.string.url_play_store_search_base)
                .replace(
                        "{VALUE}",
                        searchValue
                );

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(searchUrl));
        context.startActivity(intent);
    }

    /**
     * Restricting the intent to the Play Store package makes resolveActivity return null when that
     * app is not installed. In that case the web listing link is tried instead. If nothing
     * resolves either intent, no activity is started. Each base string is trimmed before the
     * package name is appended.
     */
    public void toPlayStoreAppListing() {
        String appPackageName = context.getPackageName();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(context.getString(R.string.uri_play_store_app_base).trim() + appPackageName));
        intent.setPackage(context.getString(R.string.play_store_package_name));

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The intent was resolved. This implies that the play store is installed.
            context.startActivity(intent);

        } else {
            // No play store app. Fallback to default web browser.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(context.getString(R.string.url_play_store_link_base).trim() + appPackageName));

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
