/*
 * Converts paperless EOB settings between the network schema and the app model in both directions,
 * through two generateFrom overloads chosen by argument type. The inbound path builds a
 * MemberIdentifier, maps each family member and turns preference text into an EobPreference. The
 * outbound path keeps only member codes and preference names for the update request. A preference
 * sent outbound as an enum name, such as PRINTED, matches the Printed text case-insensitively when
 * it is read back.
 */
package com.melrevan.mobile.data.transform.account.eob;

import com.melrevan.mobile.data.models.account.eob.EobPreference;
import com.melrevan.mobile.data.models.account.eob.FamilyEobSettings;
import com.melrevan.mobile.data.models.account.eob.MemberEobSettings;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.networking.schema.eob.FamilyEobSettingsUpdate;
import com.melrevan.mobile.networking.schema.eob.FamilyPaperlessEobSettings;
import com.melrevan.mobile.networking.schema.eob.MemberEobSettingUpdate;
import com.melrevan.mobile.networking.schema.eob.MemberPaperlessEobSettings;

import java.util.ArrayList;
import java.util.List;

public final class EobSettingsTransformer {
    private EobSettingsTransformer() {
    }

    /**
     * This is compared case-insensitively, so printed and PRINTED both count as a printed
     * preference, and any other text means paperless.
     */
    private static final String PRINTED_IDENTIFIER = "Printed";

    public static FamilyEobSettings generateFrom(FamilyPaperlessEobSettings familyPaperlessEobSettingsSchema) {
        MemberIdentifier memberIdentifier = new MemberIdentifier(familyPaperlessEobSettingsSchema.getMember().getSourceFlag(), familyPaperlessEobSettingsSchema.getMember().getSequenceNumber(), familyPaperlessEobSettingsSchema.getMember().getMemberCode());
        // The list is sized to the member count and filled in schema order without resizing.
        List<MemberEobSettings> familyMemberEobSettingsModelList = new ArrayList<>(familyPaperlessEobSettingsSchema.getFamilyMembers().size());
        for (MemberPaperlessEobSettings memberPaperlessEobSettingsSchema : familyPaperlessEobSettingsSchema.getFamilyMembers()) {
            // Members keep the order of the schema list, and the sort position is copied as given
            // without being applied.
            MemberEobSettings familyMemberEobSettingsModel = new MemberEobSettings(
                    memberPaperlessEobSettingsSchema.getFirstName(),
                    memberPaperlessEobSettingsSchema.getLastName(),
                    memberPaperlessEobSettingsSchema.getMemberCode(),
                    memberPaperlessEobSettingsSchema.getPersonType(),
                    memberPaperlessEobSettingsSchema.getSortPositionInFamily(),
                    memberPaperlessEobSettingsSchema.getCurrentPreference().equalsIgnoreCase(PRINTED_IDENTIFIER) ? EobPreference.PRINTED : EobPreference.PAPERLESS,
                    memberPaperlessEobSettingsSchema.isEditEnabled(),
                    memberPaperlessEobSettingsSchema.isPhiAuthorized(),
                    memberPaperlessEobSettingsSchema.hasEmail(),
                    memberPaperlessEobSettingsSchema.getExplanation()
            );
            familyMemberEobSettingsModelList.add(familyMemberEobSettingsModel);
        }

        // The family-level preference uses the same Printed test as each member, and the email
        // address is carried only at family level.
        return new FamilyEobSettings(
                memberIdentifier,
                familyPaperlessEobSettingsSchema.getPersonType(),
                familyPaperlessEobSettingsSchema.getSortPositionInFamily(),
                familyPaperlessEobSettingsSchema.getCurrentPreference().equalsIgnoreCase(PRINTED_IDENTIFIER) ? EobPreference.PRINTED : EobPreference.PAPERLESS,
                familyPaperlessEobSettingsSchema.hasEmail(),
                familyPaperlessEobSettingsSchema.getEmailAddress(),
                familyMemberEobSettingsModelList
        );
    }

    /**
     * Builds the update request. Names, flags, explanations and email details are dropped, and the
     * family entry is keyed by the member code inside the model's MemberIdentifier.
     */
    public static FamilyEobSettingsUpdate generateFrom(FamilyEobSettings familyEobSettingsModel) {
        List<MemberEobSettingUpdate> familyMemberEobSettingsUpdateSchemaList = new ArrayList<>(familyEobSettingsModel.getFamilyMemberEobSettings().size());
        for (MemberEobSettings familyMemberEobSettingsModel : familyEobSettingsModel.getFamilyMemberEobSettings()) {
            // name() yields the enum constant's name, so a member set to PAPERLESS is sent as
            // PAPERLESS.
            MemberEobSettingUpdate familyMemberEobSettingsUpdateSchema = new MemberEobSettingUpdate(
                    familyMemberEobSettingsModel.getMemberCode(),
                    familyMemberEobSettingsModel.getCurrentEobPreference().name()
            );
            familyMemberEobSettingsUpdateSchemaList.add(familyMemberEobSettingsUpdateSchema);
        }

        return new FamilyEobSettingsUpdate(
                familyEobSettingsModel.getMemberIdentifier().getMemberCode(),
                familyEobSettingsModel.getCurrentEobPreference().name(),
                familyMemberEobSettingsUpdateSchemaList
        );
    }
}
