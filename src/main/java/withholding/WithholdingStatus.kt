package withholding

import account.AccountManager

/** Whether the user has opened withholding (direct debit) before, as the deduct page reported. */
object WithholdingStatus {
    @JvmStatic fun isOpened() = AccountManager.getValue("withholding_opened") == "true"
}
