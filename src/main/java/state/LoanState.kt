package state

/** Whether an order was submitted in this process (the home tab then shows it under review). */
object LoanState {
    var submitted = false
    @JvmStatic fun setOrderSubmitted(value: Boolean) { submitted = value }
}
