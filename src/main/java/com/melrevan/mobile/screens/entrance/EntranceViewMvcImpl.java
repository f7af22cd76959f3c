/*
 * Inflates the entrance layout and turns tab selection into EntranceOption events for registered
 * listeners. The first tab stands for login and any other tab for registration.
 * setActiveEntranceOption drives the same tabs from code, so programmatic and user selection both
 * pass through one tab listener. onScreenStateTransition scrolls the tabs into view, and a nested
 * animation can grow or shrink a view's height over 200 ms.
 */
package com.melrevan.mobile.screens.entrance;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.google.android.material.tabs.TabLayout;

public class EntranceViewMvcImpl extends BaseObservableViewMvc<EntranceViewMvc.Listener>
        implements EntranceViewMvc {

    private NestedScrollView scrollView;
    private TabLayout entranceTabs;

    public EntranceViewMvcImpl(LayoutInflater inflater, ViewGroup parent, Resources resources) {
        // attachToRoot is false, so the inflated tree comes back unattached and becomes this
        // view's root; the parent only supplies layout params.
        setRootView(inflater.inflate(R.layout.layout_entrance, parent, false));
        setResources(resources);

        // common progress overlay view
        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

        // set references
        scrollView = findViewById(R.id.entrance_scroll_view);
        entranceTabs = findViewById(R.id.entrance_tabs);

        // configure the layout
        configureLogoLayout();
    }

    private void configureLogoLayout() {
        // Only onTabSelected reports to listeners; unselect and reselect are ignored, so tapping
        // the tab that is already active sends nothing.
        entranceTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EntranceOption selectedEntranceOption = EntranceOption.LOGIN;
                // Position 0 maps to LOGIN and every other position to REGISTRATION, so position 1
                // gives REGISTRATION.
                if (tab.getPosition() != 0) {
                    selectedEntranceOption = EntranceOption.REGISTRATION;
                }

                for (Listener listener : getListeners()) {
                    listener.onEntranceOptionSelected(selectedEntranceOption);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setActiveEntranceOption(EntranceOption entranceOption) {
        switch (entranceOption) {
            case LOGIN:
                // Selecting a different tab fires onTabSelected above and so notifies listeners,
                // while selecting the current tab only dispatches a reselect, which is ignored.
                // The indexes here must match the mapping in onTabSelected.
                entranceTabs.selectTab(entranceTabs.getTabAt(0), true);
                break;
            case REGISTRATION:
                entranceTabs.selectTab(entranceTabs.getTabAt(1), true);
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    public void onScreenStateTransition() {
        // Posted so it runs after the pending layout pass, when getTop holds the tabs' laid-out
        // offset inside the scroll view; scrolling to that offset puts the tabs at the top.
        scrollView.post(() -> scrollView.scrollTo(0, entranceTabs.getTop()));
    }

    private void animateLogo(LinearLayout view, int toHeight, int startHeight, boolean reverse) {
        ResizeAnimation animation = new ResizeAnimation(
                view,
                toHeight,       // to height
                startHeight,    // from height
                reverse
                );

        animation.setDuration(200);
        view.startAnimation(animation);
    }

    /**
     * Writes the view's layout height on each animation frame and requests a layout so that
     * surrounding views move with it.
     */
    static class ResizeAnimation extends Animation {
        final int targetHeight;
        int startHeight;
        View view;
        Boolean reverse;

        public ResizeAnimation(View view, int targetHeight, int startHeight, boolean reverse) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.startHeight = startHeight;
            this.reverse = reverse;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Height changes linearly by targetHeight over the run. With startHeight 100,
            // targetHeight 50 and interpolatedTime 0.5 this gives 125, or 75 when reverse is set;
            // the cast truncates toward zero.
            int newHeight = (int) (startHeight + targetHeight * interpolatedTime);

            if (reverse) {
                newHeight = (int) (startHeight - targetHeight * interpolatedTime);
            }

            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
