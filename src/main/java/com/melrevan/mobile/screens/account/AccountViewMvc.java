/*
 * Declares the account settings screen's view contract. A controller pushes state in through the
 * setters: the biometric checkbox, the app version text and the coverage options. The view reports
 * each tapped row back through Listener. Toolbar-container, progress-overlay and
 * listener-registration behaviour come from the extended interfaces.
 */
package com.melrevan.mobile.screens.account;

import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.toolbar.ToolbarListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

public interface AccountViewMvc extends NavigationToolbarContainerViewMvc,
        ProgressViewMvc, ObservableViewMvc<AccountViewMvc.Listener> {

    /**
     * In the shown implementation, a false isInitialization sets the box without notifying
     * listeners and leaves the change listener attached. A true value calls setChecked with
     * whatever listener is attached at that moment.
     */
    void setBiometricIndicatorState(boolean isChecked, boolean isInitialization);

    void setBiometricsPreferencesState(boolean isBiometricsEnabled,
                                       boolean isBiometricsPrefOptIn);

    void displayAppVersionDescription(String text);

    /**
     * selectedIndex is a position in coverageOptionsList. The shown implementation hides the
     * coverage row when the list has one entry or none.
     */
    void bindCoverageOptionsList(List<String> coverageOptionsList,
                                 int selectedIndex);

    interface Listener extends ToolbarListener, BackNavigationListener {

        void onBiometricOptionClicked(boolean isChecked);
        void onExplanationOfBenefitsOptionClicked();
        void onAccountInformationOptionClicked();
        /**
         * Receives the spinner position, which is an index into the list last passed to
         * bindCoverageOptionsList.
         */
        void onDefaultCoverageOptionClick(int selectedIndex);
        void onNotificationPreferencesOptionClicked();
        void onPhiAuthorizationsOptionClicked();
        void onTermsConditionsOptionClicked();
        void onPrivacyPolicyOptionClicked();
        void onAppVersionClicked();
        void onLogOutOptionClicked();
    }

}
