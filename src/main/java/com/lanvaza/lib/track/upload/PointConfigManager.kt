package com.lanvaza.lib.track.upload

/**埋点上传开关：init 之前不上传*/
object PointConfigManager {

    private var enabled = false

    fun init(clientId: String, sdkVersion: String) {
        enabled = true
    }

    fun isEnabled(): Boolean = enabled
}
