/*
 * Collects device details from Build and TelephonyManager and packs them into a DeviceBean,
 * returned either as an object or as Gson JSON. Both builders fill the same fields and call
 * getDeviceId. It reads the telephony device ID through the application context and falls back to
 * the Build serial when that ID is null or the read throws SecurityException.
 */
package com.talnodex.lib_base.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.talnodex.lib_base.BaseApp
import com.talnodex.lib_base.bean.DeviceBean

object DeviceInfoUtils {
    /**
     * 获取设备型号，如MI2SC
     * @return 设备型号
     */
    val model: String
        get() = Build.MODEL

    /**
     * 获取手机系统版本号
     * @return 手机系统版本号
     */
    val systemVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * 获取设备SN号
     * @return 手机SN号
     */
    private val deviceSN:String
        get() = Build.SERIAL

    fun  deviceInfo(): DeviceBean {
        return DeviceBean(
            kind =1 ,
            appName = "devtools",
            version = systemVersion,
            deviceType = model,
            mfrs = "devtools",
            deviceId = getDeviceId(),
            deviceCategory = "phone",
            appId = "devtools",
            model = model
        )
    }
    fun deviceJson(): String {
        var deviceBean = DeviceBean(
            kind =1 ,
            appName = "devtools",
            version = systemVersion,
            deviceType = model,
            mfrs = "devtools",
            deviceId = getDeviceId(),
            deviceCategory = "phone",
            appId = "devtools",
            model = model
        )
        // A new Gson instance is made on each call, and the result holds the same values
        // deviceInfo returns.
        return Gson().toJson(deviceBean)
    }
    /**
     * 获取设备唯一ID号
     * @return 唯一ID号
     */
    fun getDeviceId(): String {
        return try {
            val tm = BaseApp.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val tmDevice: String? = tm.getDeviceId()
            tmDevice ?: deviceSN
        } catch (e: SecurityException) {
            e.printStackTrace()
            deviceSN
        }
    }
}
