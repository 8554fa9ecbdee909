// Stand-in for the Stripe Android SDK, written for this project; not the real SDK.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    /**
     * Checks the number (12 to 19 digits, spaces ignored, Luhn), the month, that the card has not
     * expired (it is valid through the end of its expiry month) and the CVC (3 or 4 digits).
     */
    public boolean validateCard() {
        if (number == null || expMonth == null || expYear == null || cvc == null) {
            return false;
        }
        String digits = number.replace(" ", "");
        // Any 12 to 19 digit Luhn number passes here, while Stripe also checks the length against
        // the card brand.
        if (!digits.matches("[0-9]{12,19}") || !passesLuhn(digits)) {
            return false;
        }
        if (expMonth < 1 || expMonth > 12) {
            return false;
        }
        int year = expYear < 100 ? 2000 + expYear : expYear;
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (year < nowYear || (year == nowYear && expMonth < nowMonth)) {
            return false;
        }
        return cvc.matches("[0-9]{3,4}");
    }

    private static boolean passesLuhn(String digits) {
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
