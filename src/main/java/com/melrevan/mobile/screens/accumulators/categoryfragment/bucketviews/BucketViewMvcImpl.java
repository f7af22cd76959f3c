/*
 * Renders one bucket as a row: a label, an optional explanation message with amounts filled in,
 * the paid and maximum amounts as currency, and a progress bar for paid over maximum.
 * bindBucketData works in a fixed order. It first hides or keeps the explanation, then picks an
 * accent colour from the scope, and only after that builds the text and the progress bar, both of
 * which read that colour. The explanation message is a template whose {amountRemaining} and
 * {maximumAmount} placeholders are replaced with formatted, styled amounts.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.accumulators.Bucket;
import com.melrevan.mobile.data.models.accumulators.BucketScope;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.text.NumberFormat;

import timber.log.Timber;

public class BucketViewMvcImpl extends BaseObservableViewMvc<BucketViewMvc.Listener> implements BucketViewMvc {

    /**
     * One formatter shared by all rows. It uses the default locale at class load, which decides
     * the currency symbol and separators.
     */
    private static final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

    private TextView bucketDetailExplanationMessage;
    private TextView bucketDetailLabel;
    private TextView bucketDetailAmountsPhrase;
    private TextView bucketDetailAmountPaid;
    private TextView bucketDetailAmountMaximum;
    private ProgressBar bucketProgressBar;

    private ConstraintLayout bucketViewConstraintLayout;
    private Guideline topGuideline;

    /**
     * Set in bindBucketData and read by the paid-amount text, the remaining-amount span and the
     * progress bar tint. It keeps its earlier value if the scope matches none of the cases.
     */
    private int accentColor;

    public BucketViewMvcImpl(LayoutInflater inflater, @Nullable ViewGroup parent) {
        this.setRootView(inflater.inflate(R.layout.item_template_accumulator_bucket, parent, false));

        bucketDetailExplanationMessage = findViewById(R.id.accumulator_bucket_detail_explanation_message);
        bucketDetailLabel = findViewById(R.id.accumulator_bucket_detail_label);
        bucketDetailAmountsPhrase = findViewById(R.id.accumulator_bucket_detail_amount_phrase);
        bucketDetailAmountPaid = findViewById(R.id.accumulator_bucket_detail_amount_paid);
        bucketDetailAmountMaximum = findViewById(R.id.accumulator_bucket_detail_amount_maximum);
        bucketProgressBar = findViewById(R.id.accumulator_bucket_detail_progress_bar);

        bucketViewConstraintLayout = findViewById(R.id.accumulator_bucket_detail_constraint_layout);
        topGuideline = findViewById(R.id.guideline_top_margin);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void bindBucketData(Bucket bucket,
                               BucketScope.ScopeIdentifier bucketScopeIdentifier,
                               boolean showExplanation) {
        // When showExplanation is false, this hides the message and pulls the label up; when it is
        // true, the layout stays as inflated.
        setExplanationVisibility(showExplanation);

        // INDIVIDUAL and UNDEFINED share the primary colour, and FAMILY gets the alternate accent.
        // This must happen before getDetailExplanationMessage and configureProgressBar, which both
        // read accentColor.
        switch (bucketScopeIdentifier) {
            case INDIVIDUAL:
            case UNDEFINED:
                this.accentColor = this.getResources().getColor(R.color.colorPrimary);
                break;
            case FAMILY:
                this.accentColor = this.getResources().getColor(R.color.colorAccentAltLight);
                break;
        }

        bucketDetailLabel.setText(bucket.getDescription());

        // The message is built only when it is shown, so a hidden row never reads the bucket's
        // message template.
        if (showExplanation) {
            bucketDetailExplanationMessage.setText(getDetailExplanationMessage(bucket.getMessage(),
                    bucket.getAmountRemaining(), bucket.getMaximumAmount()));
        }

        bucketDetailAmountPaid.setText(currencyFormatter.format(bucket.getAmountPaid()));
        bucketDetailAmountPaid.setTextColor(accentColor);

        // The connecting text comes from a string resource and is set again on every bind.
        bucketDetailAmountsPhrase.setText(getResources().getString(R.string.accumulator_bucket_amount_of_total_label));

        bucketDetailAmountMaximum.setText(currencyFormatter.format(bucket.getMaximumAmount()));

        configureProgressBar(bucket);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void configureProgressBar(Bucket bucket) {
        // Paid over maximum is scaled to a percentage and truncated to an int. Results outside 0
        // to 100 are clamped below, so a paid amount above the maximum fills the bar and a
        // negative one empties it.
        int selectionProgress = (int) (bucket.getAmountPaid() / bucket.getMaximumAmount() * 100);

        if (selectionProgress < 0) {
            selectionProgress = 0;
        }
        else if (selectionProgress > 100) {
            selectionProgress = 100;
        }

        Timber.d("BUCKET_PROGRESS: [[%s]] -- %s set to %s",
                bucket.toString(), bucket.getDescription(), selectionProgress);

        // The old drawable's bounds are kept so the replacement can be given the same size
        // straight away.
        Rect restoreBounds = bucketProgressBar.getProgressDrawable().getBounds();
        Drawable progressDrawable = bucketProgressBar.getProgressDrawable();
        if (progressDrawable != null) {
            bucketProgressBar.invalidateDrawable(progressDrawable);
        }
        // The cast expects the accumulator_progress drawable to be a layer list with at least
        // three layers.
        LayerDrawable progressBarStyle =
                (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.accumulator_progress);

        if(progressBarStyle != null) {
            // The layer at index 2 is tinted by multiplying it with the accent colour.
            progressBarStyle.getDrawable(2).setColorFilter(
                    new PorterDuffColorFilter(accentColor, PorterDuff.Mode.MULTIPLY));
        }

        bucketProgressBar.setProgressDrawable(progressBarStyle);
        bucketProgressBar.getProgressDrawable().setBounds(restoreBounds);

        // The bar is reset to 0 and given a range of 0 to 100. The real value is set from a
        // Runnable posted to the view's queue, so it is applied after this bind call returns.
        bucketProgressBar.setProgress(0);
        // The lambda needs an effectively final copy of the clamped value.
        final int finalSelectionProgress = selectionProgress;
        bucketProgressBar.setMax(100);
        bucketProgressBar.post(() -> bucketProgressBar.setProgress(finalSelectionProgress));
    }

    private CharSequence getDetailExplanationMessage(String messageStr, double amountRemaining,
                                                     double amountMaximum) {

        // Worked example in a US locale: 'You have {amountRemaining} left of {maximumAmount}' with
        // 150 remaining and 1000 maximum becomes 'You have $150.00 left of $1,000.00'. The first
        // amount is bold and in the accent colour; the second is bold only.
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder(messageStr);

        // Replace the {amountRemaining} placeholder with the highlighted, bold remaining amount
        int amountStartIndex = messageBuilder.toString().indexOf("{amountRemaining}");

        if (amountStartIndex >= 0) {
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(accentColor);
            int amountEndIndex = amountStartIndex + "{amountRemaining}".length();

            // Spans are set over the placeholder before it is replaced. INCLUSIVE_INCLUSIVE lets
            // them stretch over the inserted amount, whose length differs from the placeholder's.
            messageBuilder.setSpan(foregroundSpan,
                    amountStartIndex,
                    amountEndIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            messageBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                    amountStartIndex,
                    amountEndIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            messageBuilder.replace(amountStartIndex,
                    amountEndIndex,
                    currencyFormatter.format(amountRemaining));
        }

        // Replace the {maximumAmount} placeholder with the bold maximum amount
        int maxAmountStartIndex = messageBuilder.toString().indexOf("{maximumAmount}");

        if (maxAmountStartIndex >= 0) {
            int maxAmountEndIndex = maxAmountStartIndex + "{maximumAmount}".length();

            messageBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                    maxAmountStartIndex,
                    maxAmountEndIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            messageBuilder.replace(maxAmountStartIndex,
                    maxAmountEndIndex,
                    currencyFormatter.format(amountMaximum));
        }

        return messageBuilder;
    }

    /**
     * Only the hidden case changes anything. It sets the message GONE, then reattaches the label's
     * top to the top guideline through a ConstraintSet cloned from the current layout, so the
     * label moves up into the freed space.
     */
    private void setExplanationVisibility(boolean show) {
        if (!show) {
            this.bucketDetailExplanationMessage.setVisibility(View.GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this.bucketViewConstraintLayout);
            constraintSet.connect(this.bucketDetailLabel.getId(),
                    ConstraintSet.TOP,
                    this.topGuideline.getId(),
                    ConstraintSet.TOP);
            constraintSet.applyTo(this.bucketViewConstraintLayout);
        }
    }
}
