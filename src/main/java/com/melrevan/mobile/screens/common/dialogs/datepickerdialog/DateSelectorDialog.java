/*
 * Wraps the platform DatePickerDialog. newDateSelectorDialog stores the starting LocalDate as a
 * Serializable argument. onCreateDialog splits it into the picker's year, zero-based month and
 * day, and registers the fragment itself as the OnDateSetListener. onDateSet turns the picked
 * values back into a one-based LocalDate and posts a DateSelectedDialogEvent on the bus cached in
 * onCreate.
 */
package com.melrevan.mobile.screens.common.dialogs.datepickerdialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrevan.mobile.screens.common.dialogs.BaseDialog;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;

import java.time.LocalDate;

/**
 * Presents the system's dialog for selecting dates
 */
public class DateSelectorDialog extends BaseDialog implements DatePickerDialog.OnDateSetListener {

    protected final static String ARG_DATE          = "ARG_DATE";

    private DialogEventBus dialogEventBus;

    public static DateSelectorDialog newDateSelectorDialog(LocalDate currentlyDisplayedDate) {
        DateSelectorDialog dialog = new DateSelectorDialog();
        Bundle             args   = new Bundle(1);
        // A null date is accepted here but rejected later in onCreateDialog.
        args.putSerializable(ARG_DATE, currentlyDisplayedDate);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogEventBus = getCompositionRoot().getDialogEventBus();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() == null) {
            throw new IllegalStateException("dialog arguments must not be null");
        }

        LocalDate currentlyDisplayedDate = (LocalDate) getArguments().getSerializable(ARG_DATE);
        if (currentlyDisplayedDate == null) {
            // The picker needs concrete year, month and day values, so a missing date cannot fall
            // back to anything.
            throw new IllegalStateException("Dialog display date argument must not be null");
        }

        int year      = currentlyDisplayedDate.getYear();
        // DatePicker months run 0 to 11, while LocalDate months run 1 to 12. For example, a month
        // value of 3 becomes picker month 2.
        int month0BasedMonth = currentlyDisplayedDate.getMonthValue() - 1;
        int day       = currentlyDisplayedDate.getDayOfMonth();

        // Passing this as the listener sends the user's confirmed choice to onDateSet below.
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this, year, month0BasedMonth, day);

        // click the picker's first touchable view as part of display
        ((View)dialog.getDatePicker().getTouchables().get(0)).performClick();

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month0BasedMonth, int day) {
        // The one subtracted earlier is added back, so picker month 11 becomes LocalDate month 12.
        dialogEventBus.postEvent(new DateSelectedDialogEvent(LocalDate.of(year, month0BasedMonth + 1, day)));
    }
}
