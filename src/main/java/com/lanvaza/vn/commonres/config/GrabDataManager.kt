package com.lanvaza.vn.commonres.config

import client.ApiClient
import com.lanvaza.grabdatalibrary.phonedate.device.DeviceInfo
import com.lanvaza.lib.network.http.base.BaseResponse
import com.lanvaza.vn.commonres.base.BaseApplicationFramework
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Collects the device's data (DeviceInfo) off the main thread and posts it to the backend, once until init() resets it. */
object GrabDataManager {
    interface Api {
        @FormUrlEncoded
        @POST("uploadDeviceInfo")
        fun uploadDeviceInfo(@FieldMap params: Map<String, String>): Flowable<BaseResponse<Any?>>
    }

    @Volatile
    private var uploaded = false

    /** The user's details changed: the next start() collects and posts again. */
    @JvmStatic
    fun init() {
        uploaded = false
    }

    @JvmStatic
    fun start() {
        if (uploaded) return
        uploaded = true
        val app = BaseApplicationFramework.getInstance()
        Flowable.fromCallable { collect(DeviceInfo(app)) }
            .flatMap { ApiClient.create(Api::class.java).uploadDeviceInfo(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({ if (!it.isSuccess()) uploaded = false }, { uploaded = false })
    }

    private fun collect(d: DeviceInfo): Map<String, String> = mapOf(
        "deviceId" to d.deviceId, "androidId" to d.androidId, "uuid" to d.orCreateUuid, "model" to d.deviceModel,
        "osVersion" to d.osVersion, "buildTags" to d.buildTags, "isEmulator" to d.isEmulator.toString(),
        "appName" to d.appName, "appVersionName" to d.appVersionName, "versionCode" to d.versionCode.toString(),
        "language" to d.languageName, "timeZone" to d.timeZone, "screenResolution" to d.screenResolution,
        "screenBrightness" to d.screenBrightness, "batteryLevel" to d.batteryLevel, "chargingState" to d.chargingState,
        "totalMemory" to d.totalMemory, "usedMemory" to d.usedMemory, "totalStorage" to d.totalStorage,
        "usedStorage" to d.usedStorage, "networkType" to d.networkType, "networkOperator" to d.networkOperatorName,
        "simOperator" to d.simOperatorName, "mcc" to d.mcc, "mnc" to d.mnc, "countryIso" to d.countryIso,
        "phoneType" to d.phoneType, "ipAddress" to d.ipAddress, "macAddress" to d.macAddress,
        "uptime" to d.uptime, "realDevice" to d.realDeviceFlag.toString(), "mockLocation" to d.isMockLocationEnabled.toString(),
        "adbEnabled" to d.isAdbEnabled,
    ).mapValues { it.value ?: "" }
}
