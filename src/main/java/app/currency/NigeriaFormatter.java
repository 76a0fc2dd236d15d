/*
 * Regional formatter for Nigeria that converts amounts in both directions. parseAmount strips a
 * leading naira symbol and parses the rest with the locale, while formatAmount first normalizes
 * the string through LongParser and then groups it with NumberFormat. Both methods catch every
 * exception and fall back, to 0 or to the string.
 */
package app.currency;

import com.lanvaza.vn.commonres.utils.CommonStringUtils;
import com.lanvaza.vn.commonres.utils.LongParser;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class NigeriaFormatter implements RegionFormatter {

    public final Locale locale = new Locale("english", "en_NGA");
    /**
     * Matches an optional 234 prefix, an optional 0, then ten digits whose first is 1-9, e.g.
     * "2348012345678" or "08012345678".
     */
    public String phonePattern = "^(234)?[0]?[1-9]\\d{9}$";

    @Override
    public int getCountryCode() {
        return 234;
    }

    @Override
    public int getAge(String identityNumber) {
        int age = 0;
        if (CommonStringUtils.isEmpty(identityNumber) || CommonStringUtils.isNumeric(identityNumber)) {

        }
        return age;
    }

    @Override
    public String getCurrencySymbol() {
        return "₦";
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    /**
     * Removes the symbol only when it leads the string, then trims, so "₦ 1200" becomes "1200";
     * null passes through.
     */
    public final String stripSymbol(String amount) {
        return amount != null && amount.startsWith(getCurrencySymbol())
                ? amount.substring(getCurrencySymbol().length()).trim()
                : amount;
    }

    @Override
    public int parseAmount(String amount) {
        try {
            // intValue drops any fraction and narrows values beyond int range; a null or
            // unparseable string throws and yields 0.
            return NumberFormat.getNumberInstance(locale).parse(stripSymbol(amount)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String formatAmount(String amount, boolean withSymbol) {
        try {
            NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
            // Because amount is reassigned here, a later failure makes the catch return the
            // normalized string rather than the caller's original.
            amount = LongParser.normalize(amount);
            BigDecimal value = new BigDecimal(amount);
            String formatted = numberFormat.format(value);
            return withSymbol ? getCurrencySymbol() + " " + formatted : formatted;
        } catch (Exception e) {
            e.printStackTrace();
            return amount;
        }
    }
}
