/*
 * Retrofit declarations of the configuration calls. Each one POSTs to a path relative to the
 * client's base URL and returns a Flowable of the backend's BaseResponse wrapper, which a
 * subscriber such as ResponseCallback unwraps.
 */
package service

import com.lanvaza.lib.network.http.base.BaseResponse
import com.lanvaza.vn.commonres.model.AbTest
import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.model.TDAntiFraudReq
import com.lanvaza.vn.commonres.model.UpgradeVerInfo
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app-configuration calls. */
interface ConfigApi {
    /**
     * Form-encoded: each map entry becomes one field of the request body.
     */
    @FormUrlEncoded
    @POST("getConfig")
    fun getConfig(@FieldMap params: Map<String, String>): Flowable<BaseResponse<Config?>>

    @FormUrlEncoded
    @POST("uploadConfigValues")
    fun uploadConfigValues(@FieldMap params: Map<String, String>): Flowable<BaseResponse<List<AbTest>>>

    @FormUrlEncoded
    @POST("reportMessagingToken")
    fun reportMessagingToken(@FieldMap params: Map<String, String>): Flowable<BaseResponse<Any?>>

    @FormUrlEncoded
    @POST("skipVersion")
    fun skipVersion(@FieldMap params: Map<String, String>): Flowable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("checkUpgrade")
    fun checkUpgrade(@FieldMap params: Map<String, String>): Flowable<BaseResponse<UpgradeVerInfo>>

    @FormUrlEncoded
    @POST("reportAdvertiserId")
    fun reportAdvertiserId(@FieldMap params: Map<String, String>): Flowable<BaseResponse<Any>>

    @POST("reportTDEvent")
    fun reportTDEvent(@Body body: TDAntiFraudReq): Flowable<BaseResponse<Any?>>
}
