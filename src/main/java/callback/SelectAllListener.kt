package callback

/** Whether all selectable periods are now ticked (true) or none (false). */
interface SelectAllListener {
    fun onSelectAll(all: Boolean)
}
