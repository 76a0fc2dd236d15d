/*
 * Gives callers one place to read the advertising ID info from Play services; exceptions from that
 * call reach the caller.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object AdvertisingIdHelper {

    /**广告 ID 信息；Play services 阻塞调用，不可在主线程调用*/
    fun getAdInfo(context: Context): AdvertisingIdClient.Info? {
        return AdvertisingIdClient.getAdvertisingIdInfo(context)
    }
}
