/*
 * Inflates the disclaimer row unattached, because the caller adds it to a container itself, and
 * puts the given text into its single TextView.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class AccumulatorDisclaimerViewMvcImpl extends BaseObservableViewMvc<AccumulatorDisclaimerViewMvc.Listener>
        implements AccumulatorDisclaimerViewMvc {

    private TextView disclaimerText;

    public AccumulatorDisclaimerViewMvcImpl(LayoutInflater inflater, @Nullable ViewGroup parent) {
        this.setRootView(inflater.inflate(R.layout.item_template_accumulator_disclaimer, parent, false));

        this.disclaimerText = findViewById(R.id.accumulator_disclaimer_text);
    }

    @Override
    public void bindDisclaimer(String disclaimerText) {
        // Binding again replaces the earlier text.
        this.disclaimerText.setText(disclaimerText);
    }
}
