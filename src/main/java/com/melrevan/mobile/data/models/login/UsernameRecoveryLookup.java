/*
 * Bundles the details for a username-recovery lookup: employee and user SSNs, first and last name,
 * birth date and ZIP code. Every value is set in the constructor and read back through getters,
 * with no setters.
 */
package com.melrevan.mobile.data.models.login;

import java.time.LocalDate;

public class UsernameRecoveryLookup {

    private String employeeSsn;

    private String userSsn;

    private String firstName;

    private String lastName;

    private LocalDate dateOfBirth;

    private String zipCode;

    /**
     * The values are stored exactly as passed, with no trimming, format check or null check, so
     * any normalization must happen before construction.
     */
    public UsernameRecoveryLookup(String employeeSsn, String userSsn, String firstName, String lastName, LocalDate dateOfBirth, String zipCode) {

        this.employeeSsn = employeeSsn;
        this.userSsn = userSsn;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.zipCode = zipCode;
    }

    public String getEmployeeSsn() {
        return employeeSsn;
    }

    public String getUserSsn() {
        return userSsn;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public LocalDate getDateOfBirth() {
        return dateOfBirth;
    }
}
