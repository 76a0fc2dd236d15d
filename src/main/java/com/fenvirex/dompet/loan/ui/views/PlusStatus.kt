/*
 * Each state carries a display title, and its name serves as key and, lowercased, as tracking
 * name.
 */
package com.fenvirex.dompet.loan.ui.views

/** The loan-plus entry's state. */
enum class PlusStatus(private val title: String) {
    UNDER_REVIEW("Under review"), REJECTED("Rejected"), LOAN_IN_PROGRESS("In progress"), Apply("Apply");

    fun key(): Any = name
    fun trackingName(): String = name.lowercase()

    companion object {
        // Throws NoSuchElementException when no constant's name equals key.
        fun titleOf(key: Any): CharSequence = values().first { it.name == key }.title
    }
}
