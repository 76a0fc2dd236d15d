/*
 * Regional formatter for India that supplies a currency symbol and a locale and renders a decimal
 * string as grouped number text through java.text.NumberFormat, optionally prefixed by the symbol.
 * The locale field is both what getLocale returns and what formatAmount formats with.
 */
package app.currency;

import com.lanvaza.vn.commonres.utils.CommonStringUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class IndiaFormatter implements RegionFormatter {

    public final Locale locale = new Locale("english", "en_IN");

    @Override
    public int getCountryCode() {
        return 91;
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
        return "₹";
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
            // A new NumberFormat is made on every call, so no formatter instance is shared between
            // threads.
            NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
            // A null or non-numeric string throws here, and the catch then returns the input
            // unchanged instead of failing the caller.
            BigDecimal value = new BigDecimal(amount);
            String formatted = numberFormat.format(value);
            return withSymbol ? getCurrencySymbol() + " " + formatted : formatted;
        } catch (Exception e) {
            e.printStackTrace();
            return amount;
        }
    }
}
