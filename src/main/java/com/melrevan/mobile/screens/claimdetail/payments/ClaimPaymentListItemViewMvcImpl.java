/*
 * Inflates one payment row and fills its four text fields from a ClaimPayment. The constructor
 * inflates the layout and looks up the payee, date, number and amount views once. bindClaimPayment
 * can then be called again and again as the adapter recycles the row. Dates and amounts are
 * formatted at bind time.
 */
package com.melrevan.mobile.screens.claimdetail.payments;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.screens.common.views.BaseViewMvc;

import java.time.format.DateTimeFormatter;

import java.text.NumberFormat;

public class ClaimPaymentListItemViewMvcImpl extends BaseViewMvc
        implements ClaimPaymentListItemViewMvc {

    private TextView payeeName;
    private TextView paymentDate;
    private TextView paymentNumber;
    private TextView paymentAmount;

    public ClaimPaymentListItemViewMvcImpl(LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false: parent, which may be null, supplies layout parameters only, and
        // the adapter adds the row itself.
        setRootView(
                inflater.inflate(
                        R.layout.item_template_claim_detail_payment, parent, false));

        payeeName = findViewById(R.id.payee_value);
        paymentDate = findViewById(R.id.check_date_value);
        paymentNumber = findViewById(R.id.check_number_value);
        paymentAmount = findViewById(R.id.check_amount_value);
    }

    @Override
    public void bindClaimPayment(ClaimPayment claimPayment) {
        // The pattern gives month and day with no zero padding and a four-digit year. The payment
        // date must carry month, day and year fields, or format throws.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("M/d/yyyy");
        // The currency symbol and separators follow the device's default locale, read each time a
        // row is bound.
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

        payeeName.setText(claimPayment.getPayeeName());
        paymentDate.setText(dateFormatter.format(claimPayment.getPaymentDate()));
        paymentNumber.setText(claimPayment.getPaymentNumber());
        paymentAmount.setText(currencyFormatter.format(claimPayment.getPaymentAmount()));
    }
}
