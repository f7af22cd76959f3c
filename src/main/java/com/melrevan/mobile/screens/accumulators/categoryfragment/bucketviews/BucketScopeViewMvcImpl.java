/*
 * Inflates a scope row and binds a text, an icon and the icon's accessibility label. Both icon
 * methods take resource ids and resolve them through the row's resources, so callers pass drawable
 * and string ids rather than loaded objects.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class BucketScopeViewMvcImpl extends BaseObservableViewMvc<BucketScopeViewMvc.Listener> implements BucketScopeViewMvc {

    ImageView bucketScopeIcon;
    TextView bucketScopeDescription;

    public BucketScopeViewMvcImpl(LayoutInflater inflater, @Nullable ViewGroup parent) {
        this.setRootView(inflater.inflate(R.layout.item_template_accumulator_bucket_scope, parent, false));

        this.bucketScopeIcon = findViewById(R.id.accumulator_bucket_scope_icon);
        this.bucketScopeDescription = findViewById(R.id.accumulator_bucket_scope_description);
    }

    @Override
    public void bindDescription(String description) {
        this.bucketScopeDescription.setText(description);
    }

    @Override
    public void bindIcon(int res) {
        // A null theme loads the drawable without any theme attributes applied.
        this.bucketScopeIcon.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), res, null));
    }

    @Override
    public void bindIconContentDescription(int res) {
        // The string is resolved at bind time; the content description is what screen readers
        // announce for the icon.
        this.bucketScopeIcon.setContentDescription(this.getResources().getString(res));
    }
}
