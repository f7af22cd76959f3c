/*
 * Declares what biometric sign-in needs: checks for device support and stored setup, a prompt and
 * its display info, and ways to save, read, migrate and remove the username and password kept for
 * biometric login.
 */
package com.melrevan.mobile.common.biometric;

import androidx.biometric.BiometricPrompt;

public interface BiometricAuthHelper {
    boolean isBiometricSupported();
    boolean isAppUserConfigured();
    boolean isLegacyConfigured();
    boolean shouldUseBiometric();
    BiometricPrompt getBiometricPrompt(BiometricPrompt.AuthenticationCallback callback);
    BiometricPrompt.PromptInfo getBiometricPromptInfo();
    void migrateLegacyConfiguration(String username, String password);
    void removeLegacyConfiguration();
    boolean saveCredentials(String username, String password);
    String getUsernameForBiometricLogin();
    String getPasswordForBiometricLogin();
    void removeCredentials();
}
