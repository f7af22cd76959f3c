/*
 * This is an immutable holder for the date picked in DateSelectorDialog, which posts it on the
 * DialogEventBus.
 */
package com.melrevan.mobile.screens.common.dialogs.datepickerdialog;

import java.time.LocalDate;

/**
 * Encapsulates a user-selected date.
 *
 */
public class DateSelectedDialogEvent {

    private final LocalDate selectedDate;

    public DateSelectedDialogEvent(LocalDate selectedDate) {
        this.selectedDate = selectedDate;
    }

    public LocalDate getSelectedDate() {
        return selectedDate;
    }
}
