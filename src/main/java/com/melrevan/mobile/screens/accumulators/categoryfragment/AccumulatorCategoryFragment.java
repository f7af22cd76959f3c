/*
 * Shows one accumulator category as a vertical stack of rows. newInstance packs the category and a
 * disclaimer string into the fragment's arguments, and onCreate reads them back. onCreateView then
 * flattens the category's groups, scopes and buckets into views appended to one container, with
 * the disclaimer as the last row. Each group header reports its help-button click to this
 * fragment, which passes it on to its own listeners, such as the pager adapter in this package.
 * Arguments must be set before onCreate runs, so instances should come from newInstance.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.accumulators.AccumulatorCategory;
import com.melrevan.mobile.data.models.accumulators.Bucket;
import com.melrevan.mobile.data.models.accumulators.BucketGroup;
import com.melrevan.mobile.data.models.accumulators.BucketScope;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketGroupViewMvc;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketScopeViewMvc;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketViewMvc;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.controllers.BaseFragment;

import timber.log.Timber;

/**
 * The fragment listens to its group header rows and forwards their help clicks to its own
 * listeners.
 */
public class AccumulatorCategoryFragment extends BaseFragment<AccumulatorCategoryFragment.Listener>
        implements AccumulatorCategoryViewMvc.Listener, BucketGroupViewMvc.Listener {

    /**
     * Bundle keys under which newInstance stores the category and the disclaimer; onCreate must
     * read them back with the same keys.
     */
    private static final String ACCUMULATOR_CATEGORY_KEY = "ACCUMULATOR_CATEGORY_KEY";
    private static final String ACCUMULATOR_DISCLAIMER_KEY = "ACCUMULATOR_DISCLAIMER_KEY";

    /**
     * Receives the help-info click that any group header row in this fragment reports.
     */
    public interface Listener {

        void onHelpInfoButtonClicked();
    }

    private AccumulatorCategoryViewMvc viewMvc;
    private AccumulatorCategory accumulatorCategory;
    private String accumulatorDisclaimer;

    /**
     * The category goes in as a Serializable and the disclaimer as a String. Fragment arguments
     * are kept with the fragment, so both come back in onCreate even when the fragment is
     * recreated from saved state.
     */
    public static AccumulatorCategoryFragment newInstance(AccumulatorCategory accumulatorCategory, String disclaimer) {
        AccumulatorCategoryFragment accumulatorCategoryFragment = new AccumulatorCategoryFragment();
        Bundle accumulatorBundle = new Bundle(2);
        accumulatorBundle.putSerializable(ACCUMULATOR_CATEGORY_KEY, accumulatorCategory);
        accumulatorBundle.putString(ACCUMULATOR_DISCLAIMER_KEY, disclaimer);
        accumulatorCategoryFragment.setArguments(accumulatorBundle);

        return accumulatorCategoryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there is no category to show, so creation stops here rather than later
        // in onCreateView.
        if (getArguments() == null) {
            throw new RuntimeException("AccumulatorCategoryFragment arguments must include the AccumulatorCategory");
        }

        // This is how we restore state that we've saved in onSaveInstanceState(Bundle).
        if (savedInstanceState != null) {
            // Only a log string is read back here; the category and disclaimer themselves come
            // from the arguments below.
            String myState = savedInstanceState.getString("MY_STATE_KEY");

            Timber.i(myState);
        }

        // The cast expects the value stored by newInstance. onCreateView reads this field, so
        // onCreate must run before it.
        this.accumulatorCategory = (AccumulatorCategory) getArguments().getSerializable(ACCUMULATOR_CATEGORY_KEY);
        this.accumulatorDisclaimer = getArguments().getString(ACCUMULATOR_DISCLAIMER_KEY);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // You can use the state Bundle to store String values we can pass to our new instance later.
        String myValue = "some state value saved in AccumulatorCategoryFragment of " + accumulatorCategory.getDescription();
        // This is the value that onCreate logs when the fragment is recreated.
        outState.putString("MY_STATE_KEY", myValue);

        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewMvcFactory viewMvcFactory = getCompositionRoot().getViewMvcFactory();
        this.viewMvc = viewMvcFactory.getAccumulatorCategoryViewMvc(container);

        ViewGroup viewContainer = this.viewMvc.getViewContainer();
        // Clears anything the inflated container already holds, so it ends up holding only the
        // rows appended below.
        viewContainer.removeAllViews();

        // Add the proper number of BucketViews to the categoryView as inflated child views.
        for (BucketGroup bucketGroup : accumulatorCategory.getBucketGroups()) {
            // A null parent inflates the row unattached; it joins the container through addView.
            BucketGroupViewMvc accumulatorBucketGroupViewMvc = viewMvcFactory.getAccumulatorBucketGroupViewMvc(null);
            // The fragment listens to every header, so a tap on any group's help button reaches
            // onMoreInfoHelpButtonClicked.
            accumulatorBucketGroupViewMvc.registerListener(this);
            accumulatorBucketGroupViewMvc.bindDescription(bucketGroup.getDescription());
            viewContainer.addView(accumulatorBucketGroupViewMvc.getRootView());

            for (BucketScope bucketScope : bucketGroup.getBucketScopes()) {
                BucketScopeViewMvc bucketScopeViewMvc = viewMvcFactory.getBucketScopeViewMvc(null);
                bucketScopeViewMvc.bindDescription(bucketScope.getDescription());

                // The scope identifier picks the icon and its content description. INDIVIDUAL and
                // UNDEFINED share the person description but use different drawables. An
                // identifier outside these cases leaves the row with its layout defaults.
                switch (bucketScope.getScopeIdentifier()) {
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

                viewContainer.addView(bucketScopeViewMvc.getRootView());

                for (Bucket bucket : bucketScope.getBuckets()) {
                    BucketViewMvc bucketViewMvc = viewMvcFactory.getBucketViewMvc(null);

                    // Explanations are shown only for SPECIFIC_BENEFIT categories, and the value
                    // is the same for every bucket in the category.
                    boolean showExplanation = (accumulatorCategory.getCategoryType() ==
                            AccumulatorCategory.CategoryType.SPECIFIC_BENEFIT);

                    // The scope identifier is passed along so the bucket row can pick its accent
                    // colour.
                    bucketViewMvc.bindBucketData(bucket, bucketScope.getScopeIdentifier(), showExplanation);
                    viewContainer.addView(bucketViewMvc.getRootView());
                }
            }
        }

        // The disclaimer is added after every group, scope and bucket, so it is always the last
        // row.
        AccumulatorDisclaimerViewMvc accumulatorDisclaimerViewMvc = viewMvcFactory.getAccumulatorDisclaimerViewMvc(null);
        accumulatorDisclaimerViewMvc.bindDisclaimer(this.accumulatorDisclaimer);
        viewContainer.addView(accumulatorDisclaimerViewMvc.getRootView());

        return this.viewMvc.getRootView();
    }

    /**
     * Forwards a header's help-button click to every listener registered on this fragment.
     */
    @Override
    public void onMoreInfoHelpButtonClicked() {
        for (Listener listener : getListeners()) {
            listener.onHelpInfoButtonClicked();
        }
    }

}
