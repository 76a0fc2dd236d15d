package res

import com.bumptech.glide.Glide
import com.lanvaza.vn.commonres.base.BaseApplicationFramework

/** Frees what the main screen cached once it closes: the images held in memory. */
object AppResources {
    fun release() {
        Glide.get(BaseApplicationFramework.getInstance()).clearMemory()
    }
}
