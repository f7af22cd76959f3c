/*
 * Contract for the home screen's accumulator section: a controller binds a BucketGroup, and
 * listeners hear when the user asks for more accumulators.
 */
package com.melrevan.mobile.screens.home.accumulators;

import com.melrevan.mobile.data.models.accumulators.BucketGroup;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface AccumulatorsHomeSectionViewMvc extends ObservableViewMvc<AccumulatorsHomeSectionViewMvc.Listener> {

  public interface Listener {
    void onAccumulatorsClicked();
  }

  void bindAccumulatorData(BucketGroup bucketGroup);
}
