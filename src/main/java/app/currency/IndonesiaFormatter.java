/*
 * Regional formatter for Indonesia that pairs the "Rp" symbol with the in_ID locale and renders
 * decimal strings as locale-grouped text. formatAmount goes from the string to BigDecimal, then to
 * NumberFormat, then adds the optional "symbol + space" prefix.
 */
package app.currency;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class IndonesiaFormatter implements RegionFormatter {

    public final Locale locale = new Locale("in", "ID");

    @Override
    public int getCountryCode() {
        return 62;
    }

    @Override
    public int getAge(String identityNumber) {
        return 0;
    }

    @Override
    public String getCurrencySymbol() {
        return "Rp";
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
            // BigDecimal keeps every input digit; only the NumberFormat's fraction limit rounds,
            // and a bad or null string falls to the catch, which echoes the input.
            BigDecimal value = new BigDecimal(amount);
            String formatted = numberFormat.format(value);
            return withSymbol ? getCurrencySymbol() + " " + formatted : formatted;
        } catch (Exception e) {
            e.printStackTrace();
            return amount;
        }
    }
}
