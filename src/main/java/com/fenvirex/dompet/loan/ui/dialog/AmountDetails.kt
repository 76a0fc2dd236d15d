package com.fenvirex.dompet.loan.ui.dialog

import androidx.annotation.Keep
import com.lanvaza.vn.commonres.model.ProductsModel

/**
 * <pre>
 *       desc    :Amount Details
 *     </pre>
 */
@Keep
data class AmountDetails(
    val product: ProductsModel? = null
)
