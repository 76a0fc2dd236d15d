/*
 * Declares the form-encoded Retrofit POSTs that end the session and that fetch and submit the
 * backup phone numbers. fetchPhoneList answers a list of PhoneNumberItem, while loginOut and
 * submitPhoneList answer an untyped BaseResponse<Any>.
 */
package api

import com.lanvaza.lib.network.http.base.BaseResponse
import io.reactivex.Flowable
import model.PhoneNumberItem
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The session's end and the backup phone numbers. */
interface SessionApi {
    @FormUrlEncoded
    @POST("loginOut")
    fun loginOut(@FieldMap params: Map<String, String>): Flowable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("fetchPhoneList")
    fun fetchPhoneList(@FieldMap params: Map<String, String>): Flowable<BaseResponse<List<PhoneNumberItem>>>

    @FormUrlEncoded
    @POST("submitPhoneList")
    fun submitPhoneList(@FieldMap params: Map<String, String>): Flowable<BaseResponse<Any>>
}
