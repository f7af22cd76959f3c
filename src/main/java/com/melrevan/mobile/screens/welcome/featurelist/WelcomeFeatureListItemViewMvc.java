package com.melrevan.mobile.screens.welcome.featurelist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseViewMvc;

/**
 * One row of the welcome screen's feature list.
 */
public class WelcomeFeatureListItemViewMvc extends BaseViewMvc {
    private final TextView featureText;

    public WelcomeFeatureListItemViewMvc(LayoutInflater layoutInflater, ViewGroup parent) {
        // Not attached here: the welcome view adds the row to its list itself.
        setRootView(layoutInflater.inflate(R.layout.item_template_welcome_feature, parent, false));
        featureText = findViewById(R.id.welcome_feature_text);
    }

    public void bindFeature(String feature) {
        featureText.setText(feature);
    }
}
