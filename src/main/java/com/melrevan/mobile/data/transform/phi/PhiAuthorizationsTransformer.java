/*
 * Moves authorization records between the network schema and the app model in both directions.
 * generateModelFrom copies each family member entry and turns the record's date strings into
 * LocalDate values through tryToParseLocalDate, which tries three formats in turn and returns null
 * when none fits. generateSchemaFrom builds an update request in the other direction, but it takes
 * each authorized flag from the edit state instead of the model and writes birth dates back as
 * year-month-day text.
 */
package com.melrevan.mobile.data.transform.phi;

import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.data.models.phi.PhiAuthorizations;
import com.melrevan.mobile.networking.schema.members.MemberKey;
import com.melrevan.mobile.networking.schema.phi.PhiAuthorizationsUpdate;
import com.melrevan.mobile.screens.common.state.PhiAuthorizationsEditState;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 *  Transformer class for managing network schema objects and model objects, particularly in regards
 *  to Phi Authorizations
 */
public class PhiAuthorizationsTransformer {

    private PhiAuthorizationsTransformer() {}

    public static PhiAuthorizations generateModelFrom(com.melrevan.mobile.networking.schema.phi.PhiAuthorizations schemaPhiAuthorizations) {
        // Presized to the schema list; entries keep their order, and an empty list gives an empty
        // model list.
        List<FamilyMemberAuthorization> familyMemberAuthorizations = new ArrayList<>(schemaPhiAuthorizations.getFamilyMemberAuthorizations().size());
        for (com.melrevan.mobile.networking.schema.phi.FamilyMemberAuthorization schemaFamilyMemberAuthorization : schemaPhiAuthorizations.getFamilyMemberAuthorizations()) {
            // The birth date, like the start and end dates below, goes through
            // tryToParseLocalDate, so an unparseable value becomes null and the rest of the
            // conversion still runs.
            familyMemberAuthorizations.add(new FamilyMemberAuthorization(
                schemaFamilyMemberAuthorization.getFirstName(),
                schemaFamilyMemberAuthorization.getLastName(),
                schemaFamilyMemberAuthorization.getMemberCode(),
                schemaFamilyMemberAuthorization.getRelationship(),
                schemaFamilyMemberAuthorization.isAuthorized(),
                schemaFamilyMemberAuthorization.getAge(),
                tryToParseLocalDate(schemaFamilyMemberAuthorization.getDateOfBirth())
            )
            );
        }
        // The member key is read three times, so a null key throws NullPointerException.
        return new PhiAuthorizations(
            schemaPhiAuthorizations.getAuthorizationSetId(),
            new MemberIdentifier(
                schemaPhiAuthorizations.getMemberKey().getSourceFlag(),
                schemaPhiAuthorizations.getMemberKey().getSequenceNumber(),
                schemaPhiAuthorizations.getMemberKey().getMemberCode()
            ),
            tryToParseLocalDate(schemaPhiAuthorizations.getStartDate()),
            tryToParseLocalDate(schemaPhiAuthorizations.getEndDate()),
            schemaPhiAuthorizations.isActive(),
            schemaPhiAuthorizations.isOtherFamilyAuthorized(),
            familyMemberAuthorizations
        );
    }

    /**
     * The model supplies names, codes, relationships, ages and the authorization set id. The edit
     * state decides each member's authorized flag, looked up by member code, and also the
     * other-family flag.
     */
    public static PhiAuthorizationsUpdate generateSchemaFrom(PhiAuthorizations phiAuthorizations, PhiAuthorizationsEditState editState) {
        List<com.melrevan.mobile.networking.schema.phi.FamilyMemberAuthorization> familyMemberAuthorizations = new ArrayList<>(phiAuthorizations.getFamilyMemberAuthorizations().size());
        for (FamilyMemberAuthorization familyMemberAuthorization : phiAuthorizations.getFamilyMemberAuthorizations()) {
            LocalDate dateOfBirth = familyMemberAuthorization.getDateOfBirth();
            String dateOfBirthStr;
            try {
                // A null birth date stays null in the request; otherwise it is formatted with the
                // year-month-day pattern.
                dateOfBirthStr = dateOfBirth == null ? null : dateOfBirth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            }
            catch (DateTimeException e) {
                dateOfBirthStr = dateOfBirth.toString();
            }
            familyMemberAuthorizations.add(new com.melrevan.mobile.networking.schema.phi.FamilyMemberAuthorization(
                familyMemberAuthorization.getFirstName(),
                familyMemberAuthorization.getLastName(),
                familyMemberAuthorization.getMemberCode(),
                familyMemberAuthorization.getRelationship(),
                editState.isFamilyMemberAuthorized(familyMemberAuthorization.getMemberCode()),
                familyMemberAuthorization.getAge(),
                dateOfBirthStr    // if it fails to get the formatted string, this just uses dateOfBirth.toString()
            ));
        }
        // The model identifier's three parts become the schema MemberKey, the reverse of how
        // generateModelFrom built the identifier.
        MemberIdentifier memberIdentifier = phiAuthorizations.getMemberIdentifier();
        return new PhiAuthorizationsUpdate(
            new MemberKey(
                memberIdentifier.getSourceFlag(),
                memberIdentifier.getSequenceNumber(),
                memberIdentifier.getMemberCode()
            ),
            phiAuthorizations.getAuthorizationSetId(),
            editState.isOtherFamilyAuthorized(),
            familyMemberAuthorizations
        );
    }

    /**
     * Helper method to wrap the parsing of the LocalDate[Time] from a string with one of a couple of rationale fall-backs.
     *
     * @param strDate string to be parsed to a LocalDate object
     * @return the parsed LocalDate, null if the parsing failed
     */
    private static LocalDate tryToParseLocalDate(String strDate) {
        // ISO_LOCAL_DATE_TIME accepts a date-time with or without fractional seconds, and only the
        // date part of the result is kept. A null strDate throws NullPointerException here, which
        // none of the catches handle.
        try {
            return LocalDateTime.parse(strDate, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate();
        }
        catch (DateTimeParseException e) {
            // Each failed step logs one error line, so a value that reaches the last step has
            // logged two or three.
            Timber.e("Failed to parse %s to LocalDateTime with DateTimeFormatter.ISO_LOCAL_DATE_TIME format", strDate);
            try {
                return LocalDateTime.parse(strDate, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")).toLocalDate();
            }
            catch (DateTimeParseException e2) {
                Timber.e("Failed to parse %s to LocalDateTime with [%s] format", strDate, "yyyy-MM-dd'T'HH:mm:ss.SSS");
                try {
                    // A value with a trailing offset such as Z fails both date-time parsers; its
                    // first ten characters are just the year-month-day part, which parses. A
                    // string shorter than ten characters throws StringIndexOutOfBoundsException
                    // here, which is not caught.
                    return LocalDate.parse(strDate.substring(0, 10), DateTimeFormatter.ISO_LOCAL_DATE);
                }
                catch (DateTimeParseException e3) {
                    Timber.e("Failed to parse %s to LocalDateTime with DateTimeFormatter.ISO_LOCAL_DATE format", strDate);
                    // Null means that no format fit, and callers store it as the model's date.
                    return null;
                }
            }
        }
    }
}
