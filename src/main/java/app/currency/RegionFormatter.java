/*
 * Contract for per-region currency, locale, country-code and identity-number-age handling, chosen
 * by RegionFormatterFactory.
 */
package app.currency;

import java.util.Locale;

public interface RegionFormatter {

    int getCountryCode();

    int getAge(String identityNumber);

    String getCurrencySymbol();

    Locale getLocale();

    int parseAmount(String amount);

    String formatAmount(String amount, boolean withSymbol);
}
