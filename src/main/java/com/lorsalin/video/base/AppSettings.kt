/*
 * Persists app-wide preferences, counters and server-provided settings in the default MMKV
 * instance. Each value has a setter and a getter, and the getter falls back to a fixed default
 * when the key is absent. As a singleton it gives every caller the same store, and values survive
 * restarts. A few getters combine several stored values instead of returning one: isDevicePassed
 * depends on the device-check switch, and isAeEnabled builds on that with the AE flag, the
 * launch-date rule and the target version. The os ad and charge switches also require FunReportSdk
 * and the IP city check.
 */
package com.lorsalin.video.base

import android.text.TextUtils
import com.`fun`.report.sdk.FunReportSdk
import com.lorsalin.video.App
import com.tencent.mmkv.MMKV
import com.yangy.lucky.video.R
import model.City
import model.PaymentConfig
import java.util.Calendar

object AppSettings {
    private val store = MMKV.defaultMMKV()

    /**
     * Reads the same key as KEY_TARGET_VERSION_CODE, written out as a literal; its default of
     * 10004 equals the value isAeEnabled compares against, so until another code is stored that
     * clause of isAeEnabled stays false.
     */
    private fun getTargetVersionCode(): Int = store.decodeInt("target_version_code", 10004)
    private const val KEY_TARGET_VERSION_CODE = "target_version_code"
    fun setTargetVersionCode(value: Int) { store.encode(KEY_TARGET_VERSION_CODE, value) }

    private const val KEY_DEVICE_CHECK_ENABLED = "device_check_enabled"
    fun setDeviceCheckEnabled(value: Boolean) { store.encode(KEY_DEVICE_CHECK_ENABLED, value) }
    fun isDeviceCheckEnabled(): Boolean = store.decodeBool(KEY_DEVICE_CHECK_ENABLED, true)

    private const val K_IS_PASSED_DEVICE = "k_is_passed_device"
    fun setDevicePassed(value:Boolean) { store.encode(K_IS_PASSED_DEVICE, value) }
    /**
     * With the check disabled, every device counts as passed. With it enabled, which is the
     * default, a device counts only after setDevicePassed(true), so a fresh install reports false.
     */
    fun isDevicePassed(): Boolean {
        if (!isDeviceCheckEnabled()) return true
        return store.decodeBool(K_IS_PASSED_DEVICE,false)
    }
    private val K_PRIVACY_ACCEPTED = "k_pruac"
    fun setPrivacyAccepted(enable: Boolean) { store.encode(K_PRIVACY_ACCEPTED, enable) }
    fun isPrivacyAccepted(): Boolean = store.decodeBool(K_PRIVACY_ACCEPTED, false)

    private const val K_COINS_ADDUP_AMOUNT = "k_gold_addup_amount"
    fun setGoldAddupAmount(value: Long) { store.encode(K_COINS_ADDUP_AMOUNT, value) }
    fun getGoldAddupAmount(): Long = store.decodeLong(K_COINS_ADDUP_AMOUNT, 0L)

    /**
     * Three key prefixes keep the flag, count and time of one action name apart; for example,
     * action "share" is stored under k_dosomth_share, k_dosomthct_share and k_dosomtht_share.
     */
    fun setActionFlag(action:String,flag:Boolean = true) { store.encode("k_dosomth_$action",flag) }
    fun getActionFlag(action:String) = store.decodeBool("k_dosomth_$action",false)
    fun setActionCount(action:String,count:Int) { store.encode("k_dosomthct_$action",count) }
    fun getActionCount(action:String) = store.decodeInt("k_dosomthct_$action",0)
    fun setActionTime(action:String,time:Long) { store.encode("k_dosomtht_$action",time) }
    fun getActionTime(action:String) = store.decodeLong("k_dosomtht_$action",0L)

    private const val K_AE = "k_ae"

    fun setAeEnabled(enabled: Boolean) { store.encode(K_AE, enabled) }

    // true for the listed channels or after the launch date
    val isPastLaunchDate: Boolean get() {
        // Every comparison is between two string literals; the first pair are equal, so isOversea
        // is true and the getter returns true whatever the clock says.
        val isOversea = TextUtils.equals("promotion", "promotion") ||
                TextUtils.equals("baidu", "promotion") ||
                TextUtils.equals("ks", "promotion") ||
                TextUtils.equals("bes", "promotion") ||
                TextUtils.equals("gdt", "promotion")

        // Builds the cutoff instant in the device's default time zone, with the time fields zeroed
        // so the comparison is against the start of that day.
        val lastDate = Calendar.getInstance()
        lastDate.set(Calendar.YEAR, 2021)
        lastDate.set(Calendar.MONTH, 11)
        lastDate.set(Calendar.DATE, 20)
        lastDate.set(Calendar.HOUR_OF_DAY, 0)
        lastDate.set(Calendar.MINUTE, 0)
        lastDate.set(Calendar.SECOND, 0)
        lastDate.set(Calendar.MILLISECOND, 0)
        return isOversea || System.currentTimeMillis() > (lastDate.timeInMillis)
    }

    /**
     * A device that hasn't passed always gets false. Otherwise the stored AE flag decides,
     * defaulting to isPastLaunchDate when never set, and a target version code other than 10004
     * turns it on regardless of that flag.
     */
    fun isAeEnabled() = if (!isDevicePassed()) false else store.decodeBool(K_AE, isPastLaunchDate) || (getTargetVersionCode() != 10004)

    private const val K_NUOP = "k_nuop"

    fun isNuop() = store.decodeBool(K_NUOP, false)

    /**
     * MMKV encode returns whether the write succeeded, and both functions pass that result on.
     */
    fun enableNuop(): Boolean = store.encode(K_NUOP, true)
    fun resetNuop(): Boolean = store.encode(K_NUOP, false)

    private const val K_ACTK = "k_actk"

    fun setAccessToken(token: String) { store.encode(K_ACTK, token) }

    /**
     * An absent token yields an empty string rather than null, so callers test for emptiness.
     */
    fun getAccessToken(): String = store.decodeString(K_ACTK) ?: ""


    private const val K_WITHAMT = "k_withamt"

    fun setWithdrawAmount(amount: Long) { store.encode(K_WITHAMT, amount) }

    fun getWithdrawAmount(): Long = store.decodeLong(K_WITHAMT, 0)

    private const val K_COAMT = "k_coamt"

    fun setCoinAmount(amount: Long) { store.encode(K_COAMT, amount) }

    fun getCoinAmount(): Long = store.decodeLong(K_COAMT, 0)

    private const val K_REAMT = "k_reamt"

    fun setRewardAmount(amount: Long) { store.encode(K_REAMT, amount) }

    fun getRewardAmount(): Long = store.decodeLong(K_REAMT, 0)

    private const val K_VPI = "k_vpi"

    fun setVpi(vpi: Int) { store.encode(K_VPI, vpi) }

    fun getVpi(): Int = store.decodeInt(K_VPI, 1)

    private const val KC = "kc"

    fun setKcPoints(points: String?) { store.encode(KC, points) }

    /**
     * Without a stored value this returns "0,0,0"; the gc, cc and bc getters below use the same
     * default, each under its own key.
     */
    fun getKcPoints(): String = store.decodeString(KC) ?: "0,0,0"

    private const val GC = "gc"

    fun setGcPoints(points: String?) { store.encode(GC, points) }

    fun getGcPoints(): String =  store.decodeString(GC) ?: "0,0,0"

    private const val CC = "cc"

    fun setCcPoints(points: String?) { store.encode(CC, points) }

    fun getCcPoints(): String = store.decodeString(CC) ?: "0,0,0"

    private const val BC = "bc"
    fun setBcPoints(points: String?) { store.encode(BC, points) }

    fun getBcPoints(): String = store.decodeString(BC) ?: "0,0,0"

    private const val ONE_CIRCLE = "one_circle"
    private const val ONE_CIRCLE_NOT_IBU = "one_circle_not_ibu"

    fun setOneCircle(time: Long) { store.encode(ONE_CIRCLE, time) }
    fun setOneCircleNotIbu(time: Long) { store.encode(ONE_CIRCLE_NOT_IBU, time) }

    private const val K_NC = "_nc"

    /**
     * The caller's key gets the "_nc" suffix, so getNcValue("a") reads "a_nc" and returns 0.0 when
     * unset.
     */
    fun setNcValue(key: String, value: Double) { store.encode("$key$K_NC", value) }

    fun getNcValue(key: String): Double = store.decodeDouble("$key$K_NC", 0.0)

    /**
     * Both circle values default to 3600 when never set.
     */
    fun getOneCircle(): Long = store.decodeLong(ONE_CIRCLE, 3600L)
    fun getOneCircleNotIbu(): Long = store.decodeLong(ONE_CIRCLE_NOT_IBU, 3600L)

    fun setBarrageEnabled(enabled: Boolean) { store.encode("k_bable", enabled) }

    fun isBarrageEnabled(): Boolean = store.decodeBool("k_bable", true)

    private const val K_PAYMENTCOF = "k_paymentcof"

    fun setPaymentConfig(paymentConfig: PaymentConfig) { store.encode(K_PAYMENTCOF, paymentConfig) }

    /**
     * Falls back to PaymentConfig.defaultConfig() when nothing is stored under the key, so callers
     * always receive a config.
     */
    fun getPaymentConfig(): PaymentConfig =
        store.decodeParcelable(K_PAYMENTCOF, PaymentConfig::class.java) ?: PaymentConfig.defaultConfig()

    private const val K_SHUZILM_DID = "k_shuzilm_did"

    fun setShuzilmDid(did: String?) { store.encode(K_SHUZILM_DID, did) }

    fun getShuzilmDid(): String = store.decodeString(K_SHUZILM_DID) ?: ""

    private const val K_SHUZILM_DEVICETYPE = "k_shuzilm_devicetype"

    fun setShuzilmDeviceType(deviceType: Int) { store.encode(K_SHUZILM_DEVICETYPE, deviceType) }

    fun getShuzilmDeviceType() = store.decodeInt(K_SHUZILM_DEVICETYPE, 0)

    /**
     * ipInfo
     */
    private const val K_IP_CITY = "k_ipcit"

    fun setIpCity(city: City) { store.encode(K_IP_CITY, city) }

    /**
     * Returns null when no city was stored; isCityExcluded treats that case as excluded.
     */
    fun getIpCity() = store.decodeParcelable(K_IP_CITY, City::class.java)

    // os enabled
    private const val os_ad_enabled = "os_ad_enabled"

    /**
     * The stored switch is read first, and && stops there when it is false, so the SDK and city
     * checks run only when the switch is on; the charge switch below works the same way.
     */
    fun isOsAdEnabled() = store.decodeBool(os_ad_enabled, false) && isFunReportEnabled()

    fun setOsAdEnabled(enabled: Boolean) { store.encode(os_ad_enabled, enabled) }

    private const val os_charge_enabled = "os_charge_enabled"

    fun isOsChargeEnabled() = store.decodeBool(os_charge_enabled, false) && isFunReportEnabled()

    fun setOsChargeEnabled(enabled: Boolean) { store.encode(os_charge_enabled, enabled) }

    private const val scene_show_interval = "scene_show_interval"
        /**
         * Defaults to 30 when unset; the setter names its argument in seconds.
         */
        fun getSceneShowInterval(): Int = store.decodeInt(scene_show_interval, 30)

    fun setSceneShowInterval(second:Int) { store.encode(scene_show_interval,second) }

    /**
     * Returns true when no city is stored or its name is empty, so both os switches stay off until
     * an IP city is known.
     */
    private fun isCityExcluded():Boolean {
        val city = getIpCity()
        if (city == null || TextUtils.isEmpty(city.name)) {
            return true
        }
        val excludedCities = App.instance.resources.getStringArray(R.array.city_list)
        excludedCities.forEach { excluded ->
            if ((if (TextUtils.isEmpty(city.fullName)) city.name else city.fullName)?.contains(excluded) == true) {
                return true
            }
        }
        return false
    }

    // whether fun report is enabled and the city is not excluded
    fun isFunReportEnabled() = FunReportSdk.b().f() && !isCityExcluded()

    /**
     * Red rain time points
     */
    private const val RED_RAIN_TIME_POINTS_V1 = "red_rain_time_points_v1"

    /**
     * Returns an empty string when unset.
     */
    fun getRedRainTimePoints(): String = store.decodeString(RED_RAIN_TIME_POINTS_V1) ?: ""

    fun setRedRainTimePoints(points: String?) { store.encode(RED_RAIN_TIME_POINTS_V1, points) }


    /**
     * Daily notification time points
     */
    private const val DAILY_NOTIFY_TIME_POINTS = "daily_notify_time_points"

    /**
     * Defaults to "10,18" when nothing is stored.
     */
    fun getDailyNotifyTimePoints(): String = store.decodeString(DAILY_NOTIFY_TIME_POINTS) ?: "10,18"

    fun setDailyNotifyTimePoints(points: String?) { store.encode(DAILY_NOTIFY_TIME_POINTS, points) }
}
