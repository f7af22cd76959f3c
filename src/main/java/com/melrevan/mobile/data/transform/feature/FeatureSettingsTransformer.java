/*
 * Copies the feature availability flags and the flex balance link from a status response into a
 * FeatureSettings model, with no value changed or defaulted on the way. Construction is blocked,
 * so only the static method is used.
 */
package com.melrevan.mobile.data.transform.feature;

import com.melrevan.mobile.data.models.feature.FeatureSettings;
import com.melrevan.mobile.networking.schema.feature.FeatureStatus;

public final class FeatureSettingsTransformer {
  private FeatureSettingsTransformer() {
    // Prevent accidental construction
  }

  public static FeatureSettings generateFrom(FeatureStatus featureStatus) {

    return new FeatureSettings(
        featureStatus.getHasClaims(),
        featureStatus.getHasAccumulators(),
        featureStatus.getHasIdCard(),
        featureStatus.getHasBenefitsSummary(),
        featureStatus.getHasFlexBalances(),
        featureStatus.getHasDentalPreTreatmentEstimates(),
        featureStatus.getFlexBalanceLink()
    );
  }
}
