package com.lanvaza.vn.commonres.config

// Stand-in for the device-data collection SDK (contacts/SMS/apps upload for risk scoring), not available here:
// starting it only records that it was started.
object GrabDataManager {
    @JvmStatic var started = false
        private set
    @JvmStatic fun start() { started = true }
    @JvmStatic fun init() { started = false }
}
