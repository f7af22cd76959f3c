/*
 * Implements biometric sign-in on AndroidX BiometricPrompt, bound to either an activity or a
 * fragment depending on which constructor ran. The chosen host is recorded in contextType, which
 * both prompt creation and prompt-info building switch on. Credentials live in the default shared
 * preferences: the username as plain text under "fpuser", and the password encrypted by
 * KeyStoreEncryptionService, with its IV and ciphertext stored as Base64. A legacy setup is
 * recognised by an extra preference key, and migration writes the new entries before deleting that
 * key.
 */
package com.melrevan.mobile.common.biometric;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.encryption.KeyStoreEncryptionService;

import java.util.HashMap;
import java.util.concurrent.Executor;

import timber.log.Timber;

public class BiometricAuthHelperImpl implements BiometricAuthHelper {
    private Executor biometricExecutor;
    private BiometricManager biometricManager;
    /**
     * Set once by the constructor and decides which host is used; only the matching one of
     * biometricActivity or biometricFragment is non-null.
     */
    private ContextType contextType;

    private BiometricPrompt.PromptInfo biometricPromptInfo;
    private FragmentActivity biometricActivity;
    private Fragment biometricFragment;

    private SharedPreferences preferences;
    private KeyStoreEncryptionService encryptionService;

    private enum ContextType { ACTIVITY, FRAGMENT };

    public BiometricAuthHelperImpl(FragmentActivity activity, Executor executor) {
        contextType = ContextType.ACTIVITY;
        biometricActivity = activity;
        biometricManager = BiometricManager.from(biometricActivity.getBaseContext());
        // Must follow the assignments of contextType and the host, because
        // buildBiometricPromptInfo switches on contextType and reads its strings through that
        // host.
        this.biometricPromptInfo = buildBiometricPromptInfo();
        this.biometricExecutor = executor;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        encryptionService = new KeyStoreEncryptionService();
    }

    public BiometricAuthHelperImpl(Fragment fragment, Context context, Executor executor) {
        contextType = ContextType.FRAGMENT;
        biometricFragment = fragment;
        biometricManager = BiometricManager.from(context);
        this.biometricPromptInfo = buildBiometricPromptInfo();
        this.biometricExecutor = executor;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        encryptionService = new KeyStoreEncryptionService();
    }

    public boolean isBiometricSupported() {
        // True only for BIOMETRIC_SUCCESS; any other status from canAuthenticate counts as
        // unsupported.
        return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public boolean isAppUserConfigured() {
        return preferences.contains("fpuser");
    }

    public boolean isLegacyConfigured() {
        // Legacy means the username key and "djs8jB732k9Nxf" are both present; a username alone is
        // the current format.
        return preferences.contains("fpuser") && preferences.contains("djs8jB732k9Nxf");
    }

    public boolean shouldUseBiometric() {
        // A remaining legacy key blocks biometric use even on a supported device with a stored
        // username, until migration removes it.
        return isBiometricSupported() && isAppUserConfigured() && !isLegacyConfigured();
    }

    public BiometricPrompt getBiometricPrompt(BiometricPrompt.AuthenticationCallback callback) {
        switch (contextType) {
            case ACTIVITY:
                return new BiometricPrompt(biometricActivity, biometricExecutor, callback);
            case FRAGMENT:
                return new BiometricPrompt(biometricFragment, biometricExecutor, callback);
            default:
                throw new RuntimeException("Unsupported ContextType: " + contextType.name());
        }
    }

    public BiometricPrompt.PromptInfo getBiometricPromptInfo() {
        return biometricPromptInfo;
    }

    public void migrateLegacyConfiguration(String username, String password) {
        // The legacy key is removed only after a successful save, so a failed save leaves
        // isLegacyConfigured true and migration can be retried.
        if (saveCredentials(username, password)) {
            removeLegacyConfiguration();
        }
    }

    public void removeLegacyConfiguration() {
        if (preferences.contains("djs8jB732k9Nxf")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("djs8jB732k9Nxf");
            editor.apply();
        }
    }

    public boolean saveCredentials(String username, String password) {
        try {
            // Encryption runs before the editor opens, so if it throws nothing is written and the
            // previous credentials stay.
            HashMap<String, byte[]> encryptedResult = encryptionService.encrypt(password.getBytes());
            // IV and ciphertext come back in a map under these keys and are Base64 encoded without
            // line breaks to fit string preferences.
            String encryptionIv = Base64.encodeToString(encryptedResult.get("encryption_iv"), Base64.NO_WRAP);
            String encryptedPassword = Base64.encodeToString(encryptedResult.get("encrypted_data"), Base64.NO_WRAP);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("fpuser", username);
            editor.putString("biometric_key_iv", encryptionIv);
            editor.putString("biometric_key_value", encryptedPassword);
            // apply persists in the background, so true means the in-memory preferences hold the
            // values, not that they reached disk.
            editor.apply();
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }

        return true;
    }

    public String getUsernameForBiometricLogin() {
        return preferences.getString("fpuser", "");
    }

    public String getPasswordForBiometricLogin() {
        try {
            String encryptionIv = preferences.getString("biometric_key_iv", "");
            String encryptedPassword = preferences.getString("biometric_key_value", "");

            // Missing entries and decoding or decryption failures all return an empty string, so
            // callers cannot tell them apart.
            if (encryptionIv.isEmpty() || encryptedPassword.isEmpty()) {
                return "";
            } else {
                HashMap<String, byte[]> encryptedResult = new HashMap<>();
                encryptedResult.put("encryption_iv", Base64.decode(encryptionIv, Base64.NO_WRAP));
                encryptedResult.put("encrypted_data", Base64.decode(encryptedPassword, Base64.NO_WRAP));
                // Uses the platform default charset, matching the getBytes call in
                // saveCredentials.
                return new String(encryptionService.decrypt(encryptedResult));
            }
        } catch (Exception e) {
            Timber.e(e);
            return "";
        }
    }

    public void removeCredentials() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("fpuser");
        editor.remove("biometric_key_iv");
        // The legacy key is left alone here; removeLegacyConfiguration deals with it.
        editor.remove("biometric_key_value");
        editor.apply();
    }

    private BiometricPrompt.PromptInfo buildBiometricPromptInfo() {
        BiometricPrompt.PromptInfo promptInfo;

        switch (contextType) {
            case ACTIVITY:
                promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(biometricActivity.getString(R.string.app_sign_in_title))
                        .setSubtitle(biometricActivity.getString(R.string.biometric_sign_in_hint))
                        .setNegativeButtonText(biometricActivity.getString(R.string.common_label_cancel))
                        .build();
                break;
            case FRAGMENT:
                promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(biometricFragment.getString(R.string.app_sign_in_title))
                        .setSubtitle(biometricFragment.getString(R.string.biometric_sign_in_hint))
                        .setNegativeButtonText(biometricFragment.getString(R.string.common_label_cancel))
                        .build();
                break;
            default:
                throw new RuntimeException("Unsupported ContextType: " + contextType.name());
        }

        return promptInfo;
    }
}
