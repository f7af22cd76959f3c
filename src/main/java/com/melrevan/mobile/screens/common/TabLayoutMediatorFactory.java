/*
 * Builds the TabLayoutMediator that links a claims TabLayout to its ViewPager2 and labels each tab
 * by its page position. The mediator is returned unattached, so the caller still has to call
 * attach() before any tabs appear.
 */
package com.melrevan.mobile.screens.common;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.melrevan.mobile.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Responsible to configuring tabs within various TabLayout elements.
 */
public final class TabLayoutMediatorFactory {
    /**
     * Private constructor to prevent instantiation of this class.
     */
    private TabLayoutMediatorFactory() {
    }

    public static TabLayoutMediator getClaimListTabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPages) {
        return new TabLayoutMediator(tabLayout, viewPages, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                // Positions 0, 1 and 2 get the received, pending and in-process labels; every
                // later position, such as 3 or 7, falls through to the processed label.
                switch (position) {
                    case 0:
                        tab.setText(R.string.claims_tab_label_received);
                        break;
                    case 1:
                        tab.setText(R.string.claims_tab_label_pending);
                        break;
                    case 2:
                        tab.setText(R.string.claims_tab_label_in_process);
                        break;
                    default:
                        tab.setText(R.string.claims_tab_label_processed);
                        break;
                }
            }
        });
    }
}
