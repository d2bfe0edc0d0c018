package com.talnodex.lib_base.bean

/**
 * Sent as JSON, so the property names are the keys.
 */
data class DeviceBean(
    val kind: Int,
    val appName: String,
    val version: String,
    val deviceType: String,
    val mfrs: String,
    val deviceId: String,
    val deviceCategory: String,
    val appId: String,
    val model: String
)
