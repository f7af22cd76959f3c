/*
 * Shows an accumulator summary on the home screen. bindAccumulatorData clears the content
 * container and rebuilds it from a BucketGroup, adding for each scope a header view followed by
 * one row per bucket, all made through the view factory. Taps on the "more" label or its chevron
 * reach every registered listener as onAccumulatorsClicked.
 */
package com.melrevan.mobile.screens.home.accumulators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.accumulators.Bucket;
import com.melrevan.mobile.data.models.accumulators.BucketGroup;
import com.melrevan.mobile.data.models.accumulators.BucketScope;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketScopeViewMvc;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketViewMvc;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class AccumulatorsHomeSectionViewMvcImpl extends BaseObservableViewMvc<AccumulatorsHomeSectionViewMvc.Listener>
    implements AccumulatorsHomeSectionViewMvc {


  private LinearLayout accumulatorsContentContainer;
  private TextView accumulatorsMoreLabel;
  private ImageView accumulatorsMoreChevron;
  private ViewMvcFactory viewMvcFactory;

  public AccumulatorsHomeSectionViewMvcImpl(LayoutInflater inflater, ViewGroup parent, ViewMvcFactory vmf) {
    // attachToRoot is false; the home view adds this root to its own container.
    setRootView(inflater.inflate(R.layout.layout_home_accumulators_section, parent, false));

    viewMvcFactory = vmf;

    accumulatorsContentContainer = findViewById(R.id.home_accumulators_container);
    accumulatorsMoreLabel = findViewById(R.id.home_more_accumulators_label);
    accumulatorsMoreChevron = findViewById(R.id.home_more_accumulators_angle_right);

    accumulatorsMoreLabel.setOnClickListener((View v) -> notifyAccumulatorsIconClicked());
    accumulatorsMoreChevron.setOnClickListener((View v) -> notifyAccumulatorsIconClicked());
  }

  @Override
  public void bindAccumulatorData(BucketGroup bucketGroup) {
    // Cleared first so binding again replaces the summary instead of appending to it.
    accumulatorsContentContainer.removeAllViews();
    for(BucketScope bucketScope : bucketGroup.getBucketScopes()) {
      // Views are created in scope order; a FAMILY scope with two buckets adds three views, its
      // header and then two rows.
      BucketScopeViewMvc bucketScopeViewMvc = viewMvcFactory.getBucketScopeViewMvc(null);
      bucketScopeViewMvc.bindDescription(bucketScope.getDescription());

      // Picks the header icon and its accessibility text by scope; a value with no case here
      // leaves the header's defaults.
      switch(bucketScope.getScopeIdentifier()) {
        case INDIVIDUAL:
          bucketScopeViewMvc.bindIcon(R.drawable.user_primary);
          bucketScopeViewMvc.bindIconContentDescription(R.string.content_description_person_icon);
          break;
        case FAMILY:
          bucketScopeViewMvc.bindIcon(R.drawable.family_secondary);
          bucketScopeViewMvc.bindIconContentDescription(R.string.content_description_family_icon);
          break;
        case UNDEFINED:
          bucketScopeViewMvc.bindIcon(R.drawable.user);
          bucketScopeViewMvc.bindIconContentDescription(R.string.content_description_person_icon);
          break;
      }
      // Added before its buckets, so each header sits directly above its own rows.
      accumulatorsContentContainer.addView(bucketScopeViewMvc.getRootView());
      for(Bucket bucket : bucketScope.getBuckets()) {
        BucketViewMvc bucketViewMvc = viewMvcFactory.getBucketViewMvc(null);
        // Each row also gets its scope identifier, so rows under one header share that scope.
        bucketViewMvc.bindBucketData(bucket, bucketScope.getScopeIdentifier(), false);
        accumulatorsContentContainer.addView(bucketViewMvc.getRootView());
      }
    }
  }

  /**
   * Shared by the label and the chevron so both taps give the same callback.
   */
  private void notifyAccumulatorsIconClicked() {
    for(Listener listener : getListeners()) {
      listener.onAccumulatorsClicked();
    }
  }
}
