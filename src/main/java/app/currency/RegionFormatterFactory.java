/*
 * Picks the formatter for the active region by testing RegionEnum values in a fixed order.
 */
package app.currency;

import com.lanvaza.vn.commonres.model.RegionEnum;

public abstract class RegionFormatterFactory {

    public static RegionFormatter create() {
        // The first region reporting true wins, in the order Vietnam, Indonesia, India, Nigeria;
        // if none match, null is returned, so callers must check.
        return RegionEnum.VIETNAM.isRegion() ? new VietnamFormatter() :
                RegionEnum.INDONESIA.isRegion() ? new IndonesiaFormatter() :
                        RegionEnum.INDIA.isRegion() ? new IndiaFormatter() :
                                RegionEnum.NIGERIA.isRegion() ? new NigeriaFormatter() :
                                        null;
    }
}
