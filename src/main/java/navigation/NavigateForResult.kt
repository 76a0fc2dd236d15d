package navigation

import android.content.Intent
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.lorririx.framworklib.base.BaseFragmentFramework

/** Opens the route's activity for a result delivered to [fragment] (ARouter itself only reports to activities). */
fun Postcard.navigateForResult(fragment: BaseFragmentFramework, requestCode: Int) {
    LogisticsCenter.completion(this)
    fragment.startActivityForResult(Intent(fragment.requireContext(), destination).putExtras(extras), requestCode)
}
