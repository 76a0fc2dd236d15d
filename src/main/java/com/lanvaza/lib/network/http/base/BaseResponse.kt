package com.lanvaza.lib.network.http.base

/** The backend's reply envelope: code 200 is success, msg says why not, data is the result. */
class BaseResponse<out T> {
    val code: Int = 0
    val msg: String? = null
    val data: T? = null

    fun isSuccess(): Boolean = code == 200
}
