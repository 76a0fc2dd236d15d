/*
 * Regional formatter for Vietnam: "₫" symbol, vi_VN locale, locale-grouped amount text and an age
 * derived from a 12-digit identity number. Both getAge and formatAmount return a fallback (0, or
 * the input string) instead of throwing on unusable input.
 */
package app.currency;

import com.lanvaza.vn.commonres.utils.CommonStringUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class VietnamFormatter implements RegionFormatter {

    public final Locale locale = new Locale("vi", "VN");

    @Override
    public int getCountryCode() {
        return 84;
    }

    @Override
    public int getAge(String identityNumber) {
        int age = 0;
        // Anything empty, non-numeric or not exactly 12 characters long gives age 0.
        if (!CommonStringUtils.isEmpty(identityNumber) && CommonStringUtils.isNumeric(identityNumber)) {
            if (identityNumber.length() == 12) {
                // The fourth digit encodes the century: 0/1 -> 19xx, 2/3 -> 20xx
                int firstNumber = Integer.parseInt(identityNumber.substring(3, 4));
                // The century is concatenated with two year digits as strings: for "001203xxxxxx"
                // the fourth digit 2 gives 2/2+19 = 20, then "20"+"03" parses to 2003.
                int year = Integer.parseInt((firstNumber / 2 + 19) + identityNumber.substring(4, 6));
                // Only calendar years are subtracted, so the birth month and day are ignored.
                age = Calendar.getInstance().get(Calendar.YEAR) - year;
            }
        }
        return age;
    }

    @Override
    public String getCurrencySymbol() {
        return "₫";
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public int parseAmount(String amount) {
        return 0;
    }

    @Override
    public String formatAmount(String amount, boolean withSymbol) {
        try {
            NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
            BigDecimal value = new BigDecimal(amount);
            // Fraction digits beyond the format's limit are rounded, e.g. 2.34567 becomes 2.346
            // written with the locale's separators.
            String formatted = numberFormat.format(value);
            return withSymbol ? getCurrencySymbol() + " " + formatted : formatted;
        } catch (Exception e) {
            e.printStackTrace();
            return amount;
        }
    }
}
