/*
 * Copies the username and new email from an email change request model into the EmailChangeInput
 * network schema, and is used only through its static method.
 */
package com.melrevan.mobile.data.transform.account;

import com.melrevan.mobile.data.models.account.EmailChangeRequest;
import com.melrevan.mobile.networking.schema.account.EmailChangeInput;

public final class EmailChangeTransformer {
    private EmailChangeTransformer() {
    }

    public static EmailChangeInput generateSchemaFrom(EmailChangeRequest idmRequestModel) {
        return new EmailChangeInput(idmRequestModel.getUsername(), idmRequestModel.getNewEmail());
    }
}
