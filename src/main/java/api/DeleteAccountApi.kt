/*
 * Declares the form-encoded Retrofit POSTs of the deletion flow. sendCode answers a DeleteInfo,
 * and deleteAccount and closeAccount both answer an AccountResultBean, each emitted once through a
 * Flowable.
 */
package api

import com.lanvaza.lib.network.http.base.BaseResponse
import com.lanvaza.vn.commonres.model.AccountResultBean
import io.reactivex.Flowable
import model.DeleteInfo
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The account's deletion: its state, deleting it, and cancelling a pending deletion. */
interface DeleteAccountApi {
    /**
     * The map type allows null values, but Retrofit rejects a null value in a field map when the
     * call is made, so callers must leave such keys out.
     */
    @FormUrlEncoded
    @POST("sendCode")
    fun sendCode(@FieldMap params: Map<String, String?>): Flowable<BaseResponse<DeleteInfo>>

    @FormUrlEncoded
    @POST("deleteAccount")
    fun deleteAccount(@FieldMap params: Map<String, String?>): Flowable<BaseResponse<AccountResultBean>>

    @FormUrlEncoded
    @POST("closeAccount")
    fun closeAccount(@FieldMap params: Map<String, String?>): Flowable<BaseResponse<AccountResultBean>>
}
