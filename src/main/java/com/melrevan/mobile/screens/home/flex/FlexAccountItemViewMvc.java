/*
 * Contract for a view that shows one plan year and the flex account rows that belong to it.
 */
package com.melrevan.mobile.screens.home.flex;

import com.melrevan.mobile.screens.common.viewmodels.flex.FlexAccountItemViewModel;
import com.melrevan.mobile.screens.common.views.ViewMvc;

import java.util.List;

public interface FlexAccountItemViewMvc extends ViewMvc {
    void bindFlexAccountItem(int accountYear, List<FlexAccountItemViewModel> flexAccountItemViewMvcList);
}
