/*
 * Enumerates two owning stores, RISK and MARKET, for tracked data.
 */
package com.lanvaza.lib.track

/**数据归属库：风控或营销*/
enum class Belong {
    RISK, MARKET
}
