package com.lanvaza.lib.track.interceptor

import android.util.Log
import com.google.gson.Gson
import com.lanvaza.lib.track.Interceptor
import com.lanvaza.lib.track.TrackKit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import tracking.AnalyticsTracker
import java.io.IOException

/**
 * 上传一批事件到 App 后端：POST {TrackKit.appId}track/report，
 * JSON {"tag": tag, "channel": TrackKit.channel, "events": TrackModel 列表}；失败最多重试 maxRetries 次。
 */
class UploadInterceptor : Interceptor() {

    override fun log(tag: String, data: Any?, tracker: AnalyticsTracker) {
        val events = data as? List<*> ?: return
        if (events.isEmpty()) return
        val url = TrackKit.appId?.toHttpUrlOrNull()?.resolve("track/report") ?: return
        val body = gson.toJson(mapOf("tag" to tag, "channel" to TrackKit.channel, "events" to events))
        upload(Request.Builder().url(url).post(body.toRequestBody(JSON)).build(), 0)
        tracker.proceed(tag, data)
    }

    private fun upload(request: Request, retry: Int) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                retryOrDrop(request, retry, e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (it.isSuccessful) {
                        if (TrackKit.debug) Log.i("Interceptor", "upload success ${it.code}")
                    } else {
                        retryOrDrop(request, retry, "http ${it.code}")
                    }
                }
            }
        })
    }

    private fun retryOrDrop(request: Request, retry: Int, reason: String) {
        if (TrackKit.debug) Log.e("Interceptor", "upload failed ($reason), retry $retry")
        if (retry < TrackKit.maxRetries) upload(request, retry + 1)
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val client = OkHttpClient()
        private val gson = Gson()
    }
}
