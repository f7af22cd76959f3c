/*
 * Inflates one year block and fills it with a row for each flex account in that year. The
 * constructor inflates the block layout and looks up the year label and the row container.
 * bindFlexAccountItem clears the container, sets the year, and adds one HTML-formatted TextView
 * per view model, with the balance and election shown as currency. The inflater is kept so that
 * the rows can be inflated on each bind.
 */
package com.melrevan.mobile.screens.home.flex;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.viewmodels.flex.FlexAccountItemViewModel;
import com.melrevan.mobile.screens.common.views.BaseViewMvc;

import java.text.NumberFormat;
import java.util.List;

public class FlexAccountItemViewMvcImpl extends BaseViewMvc implements FlexAccountItemViewMvc {

    private final LayoutInflater layoutInflater;

    private TextView accountYearLabel;
    private LinearLayout accountDescriptionsContainer;

    public FlexAccountItemViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent) {
        this.layoutInflater = layoutInflater;
        setRootView(layoutInflater.inflate(R.layout.item_template_flex_balance, parent, false));
        accountYearLabel = findViewById(R.id.flex_account_year);
        accountDescriptionsContainer = findViewById(R.id.flex_account_container);
    }

    @Override
    public void bindFlexAccountItem(int accountYear, List<FlexAccountItemViewModel> flexAccountItemViewMvcList) {
        // One currency formatter for the default locale is shared by every row in this bind.
        final NumberFormat formatter = NumberFormat.getCurrencyInstance();

        // Clearing first means a rebind replaces the old rows instead of adding to them.
        accountDescriptionsContainer.removeAllViews();

        accountYearLabel.setText(String.valueOf(accountYear));

        for (FlexAccountItemViewModel flexAccountItemViewModel : flexAccountItemViewMvcList) {
            // The row is inflated without a parent and is attached only by addView below.
            TextView textView = (TextView) layoutInflater.inflate(R.layout.item_template_flex_account_description, null);

            String html = getResources().getString(R.string.home_flex_description_template,
                    flexAccountItemViewModel.getAccountTypeDescription(),
                    formatter.format(flexAccountItemViewModel.getRemainingBalance()),
                    formatter.format(flexAccountItemViewModel.getAnnualElection()));

            // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml(html));
            }

            accountDescriptionsContainer.addView(textView);
        }
    }
}
