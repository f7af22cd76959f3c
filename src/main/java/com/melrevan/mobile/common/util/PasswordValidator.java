/*
 * Checks a password against four rules: more than six characters, a letter, a digit, and a
 * non-alphanumeric character. It returns a ValidationResult holding each rule's outcome and
 * whether all four hold.
 */
package com.melrevan.mobile.common.util;

import java.util.regex.Pattern;

public class PasswordValidator {
    /**
     * Only validatePassword sets these fields, so a fresh instance reports every flag as false.
     */
    public static class ValidationResult {
        private boolean isValid;
        private boolean meetsLengthRequirement;
        private boolean meetsLettersRequirement;
        private boolean meetsNumbersRequirement;
        private boolean meetsSpecialCharactersRequirement;

        public boolean isValid() {
            return isValid;
        }

        public boolean meetsLengthRequirement() {
            return meetsLengthRequirement;
        }

        public boolean meetsLettersRequirement() {
            return meetsLettersRequirement;
        }

        public boolean meetsNumbersRequirement() {
            return meetsNumbersRequirement;
        }

        public boolean meetsSpecialCharactersRequirement() {
            return meetsSpecialCharactersRequirement;
        }
    }

    /**
     * Any character outside ASCII letters and digits counts as special, including spaces and
     * accented letters.
     */
    private Pattern specialCharactersPattern = Pattern.compile("[^a-zA-Z0-9]");
    /**
     * With find(), the surrounding .* changes nothing, because one ASCII letter anywhere is enough
     * to match.
     */
    private Pattern lettersPattern = Pattern.compile(".*[a-zA-Z]+.*");
    private Pattern numbersPattern = Pattern.compile(".*\\d+.*");

    public ValidationResult validatePassword(String password)
    {
        ValidationResult result = new ValidationResult();
        // Null or whitespace-only input returns with all flags false, so seven spaces even fail
        // the length flag.
        if (password == null || password.trim().isEmpty()) {
            return result;
        }

        // The limit is strictly more than six, so "abc12!x" (7 chars) passes and "abc12!" (6)
        // fails; spaces count toward the length.
        result.meetsLengthRequirement = password.length() > 6;
        result.meetsLettersRequirement = lettersPattern.matcher(password).find();
        result.meetsNumbersRequirement = numbersPattern.matcher(password).find();
        result.meetsSpecialCharactersRequirement = specialCharactersPattern.matcher(password).find();

        result.isValid = result.meetsLengthRequirement
                && result.meetsLettersRequirement
                && result.meetsNumbersRequirement
                && result.meetsSpecialCharactersRequirement;

        return result;
    }
}
