package com.lorririx.framworklib.base

import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Requests run on the IO threads and answer on the main thread; progressFlow also shows the loading dialog. */
object RxSchedulers {
    @JvmStatic
    fun <T> defaultSchedulers_flow(): FlowableTransformer<T, T> = FlowableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> progressFlow(viewModel: BaseViewModelFramework): FlowableTransformer<T, T> = FlowableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewModel.showProgress() }
            .doFinally { viewModel.hideProgress() }
    }
}
