/*
 * Converts app link responses into AppLink models and decodes claims EOB payloads from them.
 * generateFrom resolves the link type and both dates, falling back to defaults instead of failing.
 * generateAppLinkEobPayloadFrom accepts only a CLAIMS_EOB link and parses its JSON payload with
 * Gson into a member identifier, a group number and claim items.
 */
package com.melrevan.mobile.data.transform.applinks;

import com.melrevan.mobile.data.models.applinks.AppLink;
import com.melrevan.mobile.data.models.applinks.AppLinkEobItem;
import com.melrevan.mobile.data.models.applinks.AppLinkEobPayload;
import com.melrevan.mobile.data.models.applinks.AppLinkType;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.networking.schema.applinks.AppLinkPayloadClaimsEob;
import com.melrevan.mobile.networking.schema.applinks.AppLinkResponse;
import com.melrevan.mobile.networking.schema.applinks.EobClaimData;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * A custom generator for `AppLinkResponse`, `AppLink`, and `AppLinkEobPayload` types.
 */
public class AppLinkTransformer {

    /**
     * Generates an `AppLink` from an `AppLinkResponse`.
     * @param response The `AppLinkResponse` to create an `AppLink` from.
     * @return An `AppLink` type.
     */
    public static AppLink generateFrom(AppLinkResponse response) {
        return new AppLink(
                response.getPayloadId(),
                response.getUserId(),
                response.getPayload(),
                parseCreateDate(response.getCreateDate()),
                parseExpirationDate(response.getExpirationDate()),
                getAppLinkType(response),
                response.getPortalUrl(),
                response.getAndroidPath());
    }

    /**
     * Generates an `AppLinkEobPayload` from an `AppLink`.
     * @param appLink The `AppLink` to create an `AppLinkEobPayload` from.
     * @return An AppLinkEobPayload.
     */
    public static AppLinkEobPayload generateAppLinkEobPayloadFrom(AppLink appLink) {
        // Any other type, including the UNDEFINED fallback, is rejected before the payload is
        // parsed.
        if (appLink.getAppLinkType() != AppLinkType.CLAIMS_EOB) {
            throw new IllegalArgumentException("Source type is not valid to generate EOB payload");
        }
        // The payload is held as a raw JSON string, and a new Gson instance maps it onto
        // AppLinkPayloadClaimsEob on each call.
        AppLinkPayloadClaimsEob appLinkPayloadClaimsEob = new Gson().fromJson(appLink.getPayload(), AppLinkPayloadClaimsEob.class);
        // Claims keep their payload order, and each one is copied field for field into an
        // AppLinkEobItem.
        List<AppLinkEobItem> appLinkEobItems = new ArrayList<>(appLinkPayloadClaimsEob.getClaims().size());
        for (EobClaimData eobClaimData : appLinkPayloadClaimsEob.getClaims()) {
            AppLinkEobItem appLinkEobItem = new AppLinkEobItem(
                    eobClaimData.getClaimNumber(),
                    eobClaimData.getClaimType(),
                    eobClaimData.getProviderName(),
                    eobClaimData.getTotalCharges(),
                    eobClaimData.getCategory());
            appLinkEobItems.add(appLinkEobItem);
        }
        // The member identity comes from the decoded payload fields, not from the link's user id.
        MemberIdentifier memberIdentifier = new MemberIdentifier(appLinkPayloadClaimsEob.getSourceFlag(), appLinkPayloadClaimsEob.getSequenceNumber(), appLinkPayloadClaimsEob.getMemberCode());
        return new AppLinkEobPayload(
                memberIdentifier,
                appLinkPayloadClaimsEob.getGroupNumber(),
                appLinkEobItems);
    }

    /**
     * valueOf needs the exact constant name, so CLAIMS_EOB matches but claims_eob maps to
     * UNDEFINED. A missing redirect type raises NullPointerException, which is caught, logged and
     * also gives UNDEFINED.
     */
    private static AppLinkType getAppLinkType(AppLinkResponse appLinkResponse){
        try{
            return AppLinkType.valueOf(appLinkResponse.getRedirectType());
        }catch (IllegalArgumentException | NullPointerException exception){
            Timber.e(exception);
            return AppLinkType.UNDEFINED;
        }
    }

    /**
     * Creation dates use a local date-time with no offset, and only the date is kept. Text that
     * does not match falls back to today's date.
     */
    private static LocalDate parseCreateDate(String dateString) {
        try {
            return LocalDate.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        } catch (DateTimeParseException dateTimeParseException) {
            return LocalDate.now();
        }
    }

    /**
     * Expiration dates need an offset, such as a trailing Z or +02:00, and the date is kept in
     * that offset without conversion. Unparseable text, such as the offset-free creation format,
     * defaults to one month from today.
     */
    private static LocalDate parseExpirationDate(String dateString) {
        try {
            return LocalDate.parse(dateString, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        } catch (DateTimeParseException dateTimeParseException) {
            return LocalDate.now().plusMonths(1);
        }
    }
}
