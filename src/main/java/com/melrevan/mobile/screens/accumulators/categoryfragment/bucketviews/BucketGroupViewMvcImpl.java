/*
 * Inflates a group header row and shows its description. Taps on the more-info button become
 * onMoreInfoHelpButtonClicked calls on every registered listener. The click handler is attached
 * once in the constructor and reads the listener set at tap time, so listeners registered later
 * still receive the taps.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class BucketGroupViewMvcImpl extends BaseObservableViewMvc<BucketGroupViewMvc.Listener> implements BucketGroupViewMvc {

    TextView bucketGroupDescription;
    TextView moreInfoHelpButton;

    public BucketGroupViewMvcImpl(LayoutInflater inflater, @Nullable ViewGroup parent) {
        this.setRootView(inflater.inflate(R.layout.item_template_accumulator_bucket_group, parent, false));

        this.bucketGroupDescription = findViewById(R.id.accumulator_bucket_group_description);

        this.moreInfoHelpButton = (TextView) findViewById(R.id.accumulator_bucket_group_more_info_button);
        this.moreInfoHelpButton.setOnClickListener(v -> notifyMoreInfoHelpButtonClicked());
    }

    private void notifyMoreInfoHelpButtonClicked() {
        // Every registered listener gets the click; with none registered, the tap does nothing.
        for (Listener listener : getListeners()) {
            listener.onMoreInfoHelpButtonClicked();
        }
    }

    @Override
    public void bindDescription(String description) {
        this.bucketGroupDescription.setText(description);
    }
}
