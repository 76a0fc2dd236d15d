/*
 * Declares the Retrofit POST calls for the registration check, SMS and captcha codes,
 * registration, password submission and the code, password and mid sign-ins. Each call sends its
 * parameter map as the request body and emits one BaseResponse through an RxJava Flowable.
 * @JvmSuppressWildcards keeps the Map parameters free of Kotlin's wildcard types, which Retrofit's
 * converter lookup needs.
 */
package api

import com.lanvaza.lib.network.http.base.BaseResponse
import com.lanvaza.vn.commonres.model.LoginBean
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/** The sign-in and registration calls (JSON bodies: some values may be null, which Gson leaves out). */
@JvmSuppressWildcards
interface AuthApi {
    @POST("isRegistered")
    fun isRegistered(@Body params: Map<String, Any?>): Flowable<BaseResponse<Boolean?>>

    @POST("sendSmsCode")
    fun sendSmsCode(@Body params: Map<String, Any?>): Flowable<BaseResponse<Map<String, Any>?>>

    @POST("sendCaptcha")
    fun sendCaptcha(@Body params: Map<String, Any?>): Flowable<BaseResponse<Map<String, Any?>?>>

    /**
     * The four calls that answer LoginBean leave it nullable, so a successful BaseResponse may
     * still carry no login data.
     */
    @POST("loginByCode")
    fun loginByCode(@Body params: Map<String, Any?>): Flowable<BaseResponse<LoginBean?>>

    @POST("register")
    fun register(@Body params: Map<String, Any?>): Flowable<BaseResponse<LoginBean?>>

    @POST("submitPassword")
    fun submitPassword(@Body params: Map<String, Any?>): Flowable<BaseResponse<LoginBean?>>

    @POST("loginByPassword")
    fun loginByPassword(@Body params: Map<String, Any?>): Flowable<BaseResponse<LoginBean?>>

    @POST("loginByMid")
    fun loginByMid(@Body params: Map<String, Any?>): Flowable<BaseResponse<LoginBean?>>
}
