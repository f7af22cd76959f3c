/*
 * Stands in where biometrics are not to be used: every query reports false, so shouldUseBiometric
 * is false and a caller that checks it never asks for a prompt.
 */
package com.melrevan.mobile.common.biometric;

import androidx.biometric.BiometricPrompt;

import timber.log.Timber;

/**
 * Null pattern implementation of BiometricAuthHelper.
 */
public class NullBiometricAuthHelper implements BiometricAuthHelper {

    @Override
    public boolean isBiometricSupported() {
        return false;
    }

    @Override
    public boolean isAppUserConfigured() {
        return false;
    }

    @Override
    public boolean isLegacyConfigured() {
        return false;
    }

    @Override
    public boolean shouldUseBiometric() {
        return false;
    }

    @Override
    public BiometricPrompt getBiometricPrompt(BiometricPrompt.AuthenticationCallback callback) {
        // Only reached by ignoring shouldUseBiometric; the error is logged before throwing so the
        // call shows in logs even if the exception is caught.
        Timber.e("NullBiometricAuthHelper can not provide a BiometricPrompt. Unexpected method call: getBiometricPrompt");
        throw new RuntimeException("BiometricPrompt is not available.");
    }

    @Override
    public BiometricPrompt.PromptInfo getBiometricPromptInfo() {
        Timber.e("NullBiometricAuthHelper can not provide a BiometricPrompt.PromptInfo. Unexpected method call: getBiometricPromptInfo");
        throw new RuntimeException("BiometricPrompt.PromptInfo is not available.");
    }

    @Override
    public void migrateLegacyConfiguration(String username, String password) {
        // Write operations here only log and change nothing, so no preferences are touched.
        Timber.e("NullBiometricAuthHelper can not be used to migrate legacy configuration. Unexpected method call: migrateLegacyConfiguration");
    }

    @Override
    public void removeLegacyConfiguration() {
        Timber.e("NullBiometricAuthHelper can not be used to remove legacy configuration. Unexpected method call: removeLegacyConfiguration");
    }

    @Override
    public boolean saveCredentials(String username, String password) {
        Timber.e("NullBiometricAuthHelper can not be used to save credentials. Unexpected method call: saveCredentials");
        // False matches the real helper's result for a failed save.
        return false;
    }

    @Override
    public String getUsernameForBiometricLogin() {
        Timber.e("NullBiometricAuthHelper can not be used to obtain credentials. Unexpected method call: getUsernameForBiometricLogin");
        // An empty string matches what the real helper returns when no credentials are stored.
        return "";
    }

    @Override
    public String getPasswordForBiometricLogin() {
        Timber.e("NullBiometricAuthHelper can not be used to obtain credentials. Unexpected method call: getPasswordForBiometricLogin");
        return "";
    }

    @Override
    public void removeCredentials() {
        Timber.e("NullBiometricAuthHelper can not be used to remove credentials. Unexpected method call: removeCredentials");
    }
}
