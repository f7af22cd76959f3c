/*
 * Contract for the entrance view: observable, able to show progress, and reporting which entrance
 * option the user picks.
 */
package com.melrevan.mobile.screens.entrance;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

public interface EntranceViewMvc extends ObservableViewMvc<EntranceViewMvc.Listener>, ProgressViewMvc {
    enum EntranceOption {
        LOGIN, REGISTRATION
    }

    interface Listener {
        void onEntranceOptionSelected(EntranceOption entranceOption);
    }

    void setActiveEntranceOption(EntranceOption entranceOption);
    /**
     * Called by the activity each time it shows the registration option.
     */
    void onScreenStateTransition();
}
