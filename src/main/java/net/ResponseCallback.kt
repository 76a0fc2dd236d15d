package net

import com.lanvaza.lib.network.http.base.BaseResponse
import io.reactivex.subscribers.DisposableSubscriber

/** Unwraps a reply: success with its data, or failure with the backend's or the network's message. */
abstract class ResponseCallback<T> : DisposableSubscriber<BaseResponse<T>>() {
    abstract fun onSuccess(t: T)

    abstract fun onFailure(errorMsg: String)

    override fun onNext(response: BaseResponse<T>) {
        @Suppress("UNCHECKED_CAST")
        if (response.isSuccess()) onSuccess(response.data as T) else onFailure(response.msg ?: "")
    }

    override fun onError(e: Throwable) {
        onFailure(e.message ?: "Network error")
    }

    override fun onComplete() {
    }
}
