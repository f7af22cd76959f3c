/*
 * Converts username change data in both directions. generateSchemaFrom copies the existing
 * username, existing user id and new username into the request schema, and generateModelFrom
 * builds the response model from the returned schema.
 */
package com.melrevan.mobile.data.transform.account;

import com.melrevan.mobile.data.models.account.UsernameChangeRequest;
import com.melrevan.mobile.data.models.account.UsernameChangeResponse;
import com.melrevan.mobile.networking.schema.account.UsernameChangeInput;
import com.melrevan.mobile.networking.schema.account.UsernameChangeOutput;

public final class UsernameChangeTransformer {
    private UsernameChangeTransformer() {
    }

    public static UsernameChangeInput generateSchemaFrom(UsernameChangeRequest idmRequestModel) {
        return new UsernameChangeInput
                (
                        idmRequestModel.getExistingUsername(),
                        idmRequestModel.getExistingUserId(),
                        idmRequestModel.getNewUsername()
                );
    }

    /**
     * The new username comes from the caller's argument rather than from the response schema,
     * which supplies only the success flag and message.
     */
    public static UsernameChangeResponse generateModelFrom(UsernameChangeOutput idmResponseSchema, String newUsername) {
        return new UsernameChangeResponse(idmResponseSchema.isUsernameChangeSuccessful(), newUsername, idmResponseSchema.getUsernameChangeMessage());
    }
}
