/*
 * Fetches the remote configuration, caches it and sends chosen values back to get A/B test
 * assignments. It also reports an advertiser id, an anti-fraud event and an FCM token, records a
 * skipped version and checks for upgrades. Every request goes through one lazily created
 * ConfigApi. The Rx calls run on the io scheduler and deliver results on the main thread,
 * reportAdvertiserId suspends, and reportTDEvent runs inside a view model's launchWithLoading.
 * State is shared through the AccountManager, AppConfigStore and SessionStore singletons:
 * fetchConfig stores the config and then calls uploadConfig, and applyCachedConfig replays
 * uploadConfig from the stored copy.
 */
package com.lorririx.framworklib.usecase

import android.app.Application
import android.text.TextUtils
import account.AccountManager
import account.AppConfigStore
import callback.ResultCallback
import client.ApiClient
import com.lanvaza.grabdatalibrary.phonedate.device.DeviceInfo
import com.lanvaza.lib.network.http.base.BaseResponse
import com.lanvaza.vn.commonres.AppConfig
import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.model.KeyValueVo
import com.lanvaza.vn.commonres.model.TDAntiFraudReq
import com.lanvaza.vn.commonres.model.UpgradeVerInfo
import com.lanvaza.vn.commonres.utils.Logger
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lanvaza.vn.commonres.utils.CommonStringUtils as StringUtils
import fraud.DeviceFingerprint
import account.SessionStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.reactive.awaitFirst
import net.ResponseCallback
import service.ConfigApi
import java.util.TreeMap

/**
 * 系统配置业务（MVVM）
 * 用于管理系统配置、版本检查、Token上报等与系统相关的业务
 */
class ConfigUseCase {
    
    /**
     * Built on first use, so ApiClient is not touched until the first request, and every method
     * then shares this instance.
     */
    private val api: ConfigApi by lazy {
        ApiClient.create(ConfigApi::class.java)
    }
    
    /**
     * 上报广告ID（挂起函数）
     * @param advertiserId 广告ID
     * @param type 类型
     * @return BaseResponse<Any> 上报结果
     */
    suspend fun reportAdvertiserId(advertiserId: String, type: String): BaseResponse<Any> {
        // LinkedHashMap keeps the three fields in insertion order; utmContent comes from the
        // session store, not from the caller.
        val map = LinkedHashMap<String, String>()
        map["advertiserId"] = advertiserId
        map["type"] = type
        map["utmContent"] = SessionStore.getUtmContent()
        
        // awaitFirst suspends until the first emission, so an error or an empty stream surfaces as
        // an exception thrown to the caller.
        return api.reportAdvertiserId(map).awaitFirst()
    }

    /**
     * Writes the black box, customer id and super-product flag into the caller's request object
     * before sending, so the passed object is changed in place.
     */
    fun reportTDEvent(viewModel: BaseViewModelFramework, data: TDAntiFraudReq, superProduct:Boolean){
        // The network call runs inside the view model's loading wrapper, and both success and
        // failure are only logged.
        viewModel.launchWithLoading(
            block = {
                data.blackBox = DeviceFingerprint.getBlackBox()
                data.custId = AccountManager.getInstance().getCustomerInfo().custId
                data.superProduct = if (superProduct) "true" else ""
                api.reportTDEvent(data).awaitFirst()
            },
            onSuccess = {
                Logger.debug("reportTDEvent result ${it?.data}")
            },
            onError = {
                Logger.warn("reportTDEvent fail: ${it.errorMessage}")
            }
        )
    }
    
    /**
     * 获取配置（异步方法）
     * @param callback 回调函数
     */
    fun fetchConfig(callback: ResultCallback?, superProduct:Boolean = false) {
        // TreeMap keeps keys sorted, so clientId comes before superProduct when iterated.
        val map = TreeMap<String, String>()
        map["clientId"] = AppConfig.clientId
        // A false flag is sent as an empty string, not as "false".
        map["superProduct"] = if (superProduct) "true" else ""
        
        api.getConfig(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseCallback<Config?>() {
                override fun onSuccess(config: Config?) {
                    if (config != null) {
                        // Only a regular config is cached and uploaded; a super-product config
                        // still reaches the callback but leaves the stored config and A/B tests
                        // unchanged.
                        if (!superProduct) {
                            AppConfigStore.setConfig(config)
                            uploadConfig(config)
                        }
                        callback?.onSuccess(config)
                    } else {
                        // A null body counts as a failure with an empty message.
                        callback?.onFailed("")
                    }
                }
                
                override fun onFailure(errorMsg: String) {
                    callback?.onFailed(errorMsg)
                }
            })
    }
    
    /**
     * 上传配置到服务器
     * @param config 配置对象
     */
    fun uploadConfig(config: Config) {
        // Without a mid nothing is sent and the current A/B tests are kept as they are.
        if (!AccountManager.getInstance().hasMid()) {
            return
        }
        
        // Only non-empty fields are collected, each keyed by its field name; for example, if only
        // CREDIT_INCREASE and Vip_Benefits_Random hold values, the list has those two entries in
        // that order.
        val valueVos = ArrayList<KeyValueVo>()
        
        if (!TextUtils.isEmpty(config.CREDIT_INCREASE)) {
            valueVos.add(KeyValueVo("CREDIT_INCREASE", config.CREDIT_INCREASE))
        }
        if (StringUtils.isNotEmpty(config.APP_NewCustomer_AmountUp_Coupon_Random)) {
            valueVos.add(KeyValueVo("APP_NewCustomer_AmountUp_Coupon_Random", config.APP_NewCustomer_AmountUp_Coupon_Random))
        }
        if (StringUtils.isNotEmpty(config.APP_NewCustomer_AmountUp_Coupon_Random_testB)) {
            valueVos.add(KeyValueVo("APP_NewCustomer_AmountUp_Coupon_Random_testB", config.APP_NewCustomer_AmountUp_Coupon_Random_testB))
        }
        if (StringUtils.isNotEmpty(config.APP_Luck_NewCustomer_AmountUp_Coupon_Random)) {
            valueVos.add(KeyValueVo("APP_Luck_NewCustomer_AmountUp_Coupon_Random", config.APP_Luck_NewCustomer_AmountUp_Coupon_Random))
        }
        if (StringUtils.isNotEmpty(config.REPAYMENT_CODE_PAYSTACK)) {
            valueVos.add(KeyValueVo("REPAYMENT_CODE_PAYSTACK", config.REPAYMENT_CODE_PAYSTACK))
        }
        if (!TextUtils.isEmpty(config.APP_ORDER_AMOUNT_STYLE)) {
            valueVos.add(KeyValueVo("APP_ORDER_AMOUNT_STYLE", config.APP_ORDER_AMOUNT_STYLE))
        }
        if (StringUtils.isNotEmpty(config.APP_ORDER_CONFIRMATION)) {
            valueVos.add(KeyValueVo("APP_ORDER_CONFIRMATION", config.APP_ORDER_CONFIRMATION))
        }
        if (StringUtils.isNotEmpty(config.APP_LIVENESS_IZIDATA)) {
            valueVos.add(KeyValueVo("APP_LIVENESS_IZIDATA", config.APP_LIVENESS_IZIDATA))
        }
        if (StringUtils.isNotEmpty(config.APP_LIVENESS_TRUST)) {
            valueVos.add(KeyValueVo("APP_LIVENESS_TRUST", config.APP_LIVENESS_TRUST))
        }
        if (StringUtils.isNotEmpty(config.APP_Earn_Phone_Credit_Random)) {
            valueVos.add(KeyValueVo("APP_Earn_Phone_Credit_Random", config.APP_Earn_Phone_Credit_Random))
        }
        if (StringUtils.isNotEmpty(config.Vip_Benefits_Random)) {
            valueVos.add(KeyValueVo("Vip_Benefits_Random", config.Vip_Benefits_Random))
        }
        if (StringUtils.isNotEmpty(config.APP_QUOTA_INCREASE)) {
            valueVos.add(KeyValueVo("APP_QUOTA_INCREASE", config.APP_QUOTA_INCREASE))
        }
        if (StringUtils.isNotEmpty(config.REPAYMENT_CODE_PALMPAY)) {
            valueVos.add(KeyValueVo("REPAYMENT_CODE_PALMPAY", config.REPAYMENT_CODE_PALMPAY))
        }
        
        // An empty list skips the request entirely.
        if (valueVos.size > 0) {
            val map = TreeMap<String, String>()
            // The whole list is sent as one JSON string under a single form key.
            map["keyAndValueVo"] = Gson().toJson(valueVos)
            api.uploadConfigValues(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseCallback<List<*>>() {
                    override fun onSuccess(list: List<*>) {
                        // The list the server returns replaces the stored A/B tests, while a
                        // failed upload clears them.
                        AccountManager.getInstance().setAbTests(list)
                    }
                    
                    override fun onFailure(errorMsg: String) {
                        AccountManager.getInstance().clearAbTests()
                    }
                })
        } else {
            // When no field qualifies, the stored A/B tests are cleared without a request.
            AccountManager.getInstance().clearAbTests()
        }
    }
    
    /**
     * 应用缓存的配置
     */
    fun applyCachedConfig() {
        // Does nothing when no config has been stored yet.
        val config = AppConfigStore.loadConfig()
        if (config != null) {
            uploadConfig(config)
        }
    }
    
    /**
     * 注册 FCM Token
     */
    fun registerFcmToken() {
        val isLogin = AccountManager.getInstance().hasMid()
        Logger.info("FirebaseMsg", "isLogin= $isLogin sp token ${AccountManager.getInstance().getFcmToken()}")
        
        // A token is fetched and reported only for a user with a mid.
        if (isLogin) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Logger.info("FirebaseMsg", "Fetching FCM registration token failed, ${task.exception}")
                    return@addOnCompleteListener
                }
                
                // A null result becomes an empty string, which is never reported.
                var token = task.result ?: ""
                // Reporting only a token that differs from the stored one avoids sending the same
                // token again.
                if (token.isNotEmpty() && token != AccountManager.getInstance().getFcmToken()) {
                    // 上报新的 token
                    reportFcmToken(token)
                }
                Logger.info("FirebaseMsg", "FirebaseMessaging success token:$token")
            }
        }
    }
    
    /**
     * 上报 FCM Token
     */
    fun reportFcmToken(token: String) {
        val postParams = LinkedHashMap<String, String>()
        postParams["token"] = token
        
        // subscribeOn affects the upstream wherever it sits in the chain, so the request still
        // runs on io and the callbacks still run on the main thread.
        api.reportMessagingToken(postParams)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ResponseCallback<Any?>() {
                override fun onSuccess(result: Any?) {
                    // The token is stored only after the server accepts it, so after a failed
                    // report the next registerFcmToken call sees a different token and reports it
                    // again.
                    AccountManager.getInstance().setFcmToken(token)
                    Logger.info("FirebaseMsg", "reportMessingToken result $result")
                }
                
                // A failure leaves the stored token unchanged.
                override fun onFailure(errorMsg: String) {
                    // 上报失败，可以在这里处理或不处理
                }
            })
    }
    
    /**
     * 跳过版本检查
     * @param deviceId 设备ID
     * @param appVersionId 应用版本ID
     */
    fun skipVersion(deviceId: String, appVersionId: String?) {
        // The fixed status and type values are sent together with the device id.
        val postParams = TreeMap<String, String>()
        postParams["status"] = "0"
        postParams["type"] = "2"
        postParams["deviceId"] = deviceId
        val extendCommentJson = JsonObject()
        // A null appVersionId is added as a JSON null inside the extendComment string.
        extendCommentJson.addProperty("appVersionId", appVersionId)
        postParams["extendComment"] = extendCommentJson.toString()
        
        api.skipVersion(postParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseCallback<Any?>() {
                // The outcome is only logged, and nothing is stored locally.
                override fun onSuccess(result: Any?) {
                    Logger.info("ConfigUseCase", "skipCurrentVersion - onSuccess")
                }
                
                override fun onFailure(errorMsg: String) {
                    Logger.info("ConfigUseCase", "skipCurrentVersion - onFailed - $errorMsg")
                }
            })
    }
    
    /**
     * 检查版本升级（异步方法）
     * @param callback 回调函数
     */
    fun checkUpgrade(app: Application, callback: ResultCallback?) {
        val map = TreeMap<String, String>()
        // A null clientId is sent as an empty string.
        map["clientId"] = AppConfig.clientId ?: ""
        map["source"] = "ANDROID"
        // Built from the application, DeviceInfo supplies the version name, version code and
        // device id sent with the check.
        val deviceInfo = DeviceInfo(app)
        map["versionName"] = deviceInfo.appVersionName
        map["versionCode"] = deviceInfo.versionNumber.toString()
        map["deviceId"] = deviceInfo.deviceId
        
        api.checkUpgrade(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseCallback<UpgradeVerInfo>() {
                // The UpgradeVerInfo is passed on unchanged, so deciding whether to prompt the
                // user is left to the caller.
                override fun onSuccess(info: UpgradeVerInfo) {
                    callback?.onSuccess(info)
                }
                
                override fun onFailure(errorMsg: String) {
                    callback?.onFailed(errorMsg)
                }
            })
    }
}
