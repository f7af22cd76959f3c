/*
 * Declares a bucket row that is bound in one call with the bucket, the scope identifier that
 * selects its accent colour, and whether the explanation is shown.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews;

import com.melrevan.mobile.data.models.accumulators.Bucket;
import com.melrevan.mobile.data.models.accumulators.BucketScope;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface BucketViewMvc extends ObservableViewMvc<BucketViewMvc.Listener> {

    interface Listener {

    }

    void bindBucketData(Bucket bucket,
                        BucketScope.ScopeIdentifier bucketScopeIdentifier,
                        boolean showExplanation);
}
