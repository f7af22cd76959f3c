/*
 * Builds the welcome screen from its layout and fills it from a list of content items. The title
 * and intro text views take their items' text, and each feature item becomes a row made by the
 * ViewMvcFactory and appended to a linear container. A tap on the continue button is passed to
 * every registered listener through onContinueClicked. The constructor looks up every view once,
 * so bindContent can then be called any number of times.
 */
package com.melrevan.mobile.screens.welcome;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.ArgumentKeys;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.melrevan.mobile.screens.welcome.featurelist.WelcomeFeatureListItemViewMvc;

import java.util.List;

public class WelcomeViewMvcImpl extends BaseObservableViewMvc<WelcomeViewMvc.Listener> implements WelcomeViewMvc {

    /**
     * Kept because feature rows are made at bind time, one per FEATURES item, not in the
     * constructor.
     */
    private final ViewMvcFactory viewMvcFactory;
    private TextView title;
    private TextView intro;
    private LinearLayout featureListContainer;

    public WelcomeViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent, ViewMvcFactory viewMvcFactory) {
        // The root view must be set before the findViewById calls below, which search inside it.
        // It is not attached to the parent, so the caller decides where it goes.
        setRootView(layoutInflater.inflate(R.layout.layout_welcome, parent, false));
        this.viewMvcFactory = viewMvcFactory;

        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));
        title = findViewById(R.id.welcome_title);
        intro = findViewById(R.id.welcome_intro);
        featureListContainer = findViewById(R.id.welcome_feature_list_container);
        Button continueButton = findViewById(R.id.welcome_continue_button);
        continueButton.setOnClickListener(v -> {
            // The listener set is read at tap time, so listeners registered after construction
            // still hear the tap; with none registered the tap does nothing.
            for (Listener listener : getListeners()) {
                listener.onContinueClicked();
            }
        });
    }

    /**
     * TITLE and INTRO fill their text views; every FEATURES item adds one row to the feature list.
     * Other identifiers are ignored.
     */
    @Override
    public void bindContent(List<ContentItem> contentItems) {
        // Earlier rows are cleared first, so binding the same list twice shows its features once.
        // Title and intro are not cleared, so they keep their old text if the new list has no
        // TITLE or INTRO item.
        featureListContainer.removeAllViews();
        for (ContentItem contentItem : contentItems) {
            switch (contentItem.getItemIdentifier()) {
                case ArgumentKeys.Content.Identifiers.TITLE:
                    title.setText(contentItem.getItemContent());
                    break;
                case ArgumentKeys.Content.Identifiers.INTRO:
                    intro.setText(contentItem.getItemContent());
                    break;
                case ArgumentKeys.Content.Identifiers.FEATURES:
                    // Each row is inflated against the container for its layout parameters but
                    // only joins it through addView, so rows appear in list order.
                    WelcomeFeatureListItemViewMvc featureListItemViewMvc = viewMvcFactory.getWelcomeFeatureListItemViewMvc(featureListContainer);
                    featureListItemViewMvc.bindFeature(contentItem.getItemContent());
                    featureListContainer.addView(featureListItemViewMvc.getRootView());
                    break;
            }
        }
    }
}
