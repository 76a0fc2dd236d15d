/*
 * Enumerates two event origins for tracking: BUSINESS and TECH.
 */
package com.lanvaza.lib.track

/**埋点的源*/
enum class Source {
    BUSINESS,
    TECH
}
