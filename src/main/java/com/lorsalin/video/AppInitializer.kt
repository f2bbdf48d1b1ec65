/*
 * Starts the app's SDKs from init and gates the ad SDK behind a device check. init wires the OAID,
 * reporting and the crash hook, starts the ad SDK at once if an earlier check stored a pass, and,
 * when the feature flag and the stored device-check switch allow, also runs two checks whose
 * server verdicts can each call initAdSdk; the initialized flag keeps that to one run. When the ad
 * SDK reports completion, the ad platforms are registered and AdInitCompletedEvent is posted. A
 * coroutine fetches remote config into AppSettings, then reschedules both reminder jobs.
 */
package com.lorsalin.video

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.work.WorkManager
import cn.shuzilm.core.Main
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.`fun`.openid.sdk.FunOpenIDSdk
import com.`fun`.report.sdk.FunReportSdk
import com.google.gson.Gson
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.flowbus.AdInitCompletedEvent
import com.lorsalin.video.flowbus.DeviceDetectATEvent
import com.lorsalin.video.flowbus.DeviceDetectSMEvent
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResponse
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.buildRequestBody
import com.lorsalin.video.utils.DeviceUtils
import com.lorsalin.video.utils.NetworkUtils
import com.lorsalin.video.utils.RequestCodec
import com.med.plugin.rc.RC
import com.sdk.engine.AIDParams
import com.sdk.engine.IDParams
import com.sdk.engine.RiskControlEngine
import com.yangy.lucky.video.R
import d6.l_2
import i8.a_2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import model.IpConfig
import java.util.Locale
import z7.b_2

object AppInitializer {
    /**
     * Set by the first initAdSdk call, so later calls from init, verifyAtUuid or verifyShuzilm
     * return at once.
     */
    private var initialized = false

    /**
     * Serves as the channel id both when the channel is created and when the builder is made, so
     * both must match.
     */
    private var channelId = "10001"

    /**
     * A null or empty id skips both calls; for a real id, i is called before d on b_2.e().
     */
    private fun applyOaid(oaid: String?) {
        if (!oaid.isNullOrEmpty()) {
            b_2.e().i(oaid)
            b_2.e().d()
        }
    }

    /**
     * The IDParams reports the OAID, or an empty string when it is null, and the IMEI list from
     * DeviceUtils. Only a 0 from RiskControlEngine.init goes on to request a UUID, whose callback
     * feeds verifyAtUuid.
     */
    private fun initRiskEngine(application: Application, oaid: String?) {
        val aidParams = AIDParams()
        aidParams.setIDParams(object : IDParams() {
            override fun getOaid(): String {
                return oaid ?: ""
            }

            override fun getIDList(): MutableList<String> {
                return DeviceUtils.getIMEI(application)
            }
        })
        val result = RiskControlEngine.init(application, aidParams)
        Log.e("#", "ant risk init $result")
        if (result == 0) RiskControlEngine.getUUID { atUuid, code ->
            verifyAtUuid(application, oaid, atUuid, code)
        }
    }

    /**
     * Only callback codes 1 and 2 go on to the server; any other code ends the check with nothing
     * stored, posted or reported.
     */
    private fun verifyAtUuid(application: Application, oaid: String?, atUuid: String?, code: Int) {
        if (code != 1 && code != 2) {
            return
        }
        // awaitResponse suspends, so it needs a coroutine; MainScope also puts the later
        // AppSettings and FlowBus calls on the main dispatcher.
        MainScope().launch {
            val current = System.currentTimeMillis()
            val input = mapOf(
                "advertising_id" to oaid,
                "device_id" to (FunOpenIDSdk.getImei(application) ?: ""),
                "at_uuid" to atUuid,
                "ip" to NetworkUtils.getIpAddress(true),
                "scene" to 1,
                "timeout" to 1000
            )
            Log.e("#", "ant risk input $input")
            val appId = "YOUR_APP_ID"
            val secretKey = "YOUR_APP_SECRET"
            val timestamp = current.toString()
            val version = "1.0"
            val data = Gson().toJson(input)
            // The payload is encoded with a key built from app id, timestamp and secret
            val sign = RequestCodec.encode("$appId$timestamp$secretKey", version, data)
            // The outer body carries the same millisecond instant as the timestamp string mixed
            // into the key, since both come from current.
            val request = apiService().queryRisk(
                buildRequestBody(
                    mapOf(
                        "appid" to appId,
                        "api_version" to version,
                        "time_stamp" to current,
                        "data" to sign
                    )
                )
            )
            // A null response ends the check silently; a reply that is not a success only reports
            // at_err_ followed by the server message.
            val response = request.awaitResponse()
            if (response != null) {
                if (response.isSuccess) {
                    // Only PASS starts the ad SDK, and it does so before the pass flag is stored.
                    // Any other result, a missing one included, stores false and posts false. The
                    // event name lowercases the result: PASS gives at_pass, and a null result
                    // gives at_null.
                    if (response.data?.result == "PASS") {
                        initAdSdk(App.instance)
                    }
                    AppSettings.setDevicePassed(response.data?.result == "PASS")
                    FlowBus.post(DeviceDetectATEvent, response.data?.result == "PASS")
                    EventReporter.report("at_${response.data?.result?.lowercase(Locale.ROOT)}")
                } else {
                    EventReporter.report("at_err_${response.message}")
                }
            }
        }
    }

    /**
     * Reached through the completion lambda given to l_2.f in initAdSdk. Registration runs first,
     * so all three providers are in place by the time AdInitCompletedEvent is posted.
     */
    private fun onAdInitComplete(application: Application) {
        initAdPlatforms(application)
        FlowBus.post(AdInitCompletedEvent)
    }

    private fun onDpInitResult(result: Boolean) {
        Log.e("DpSdk", "init result = $result")
    }

    /**
     * Reports only the exception's simple class name as the crash reason, then passes the crash to
     * the handler that was installed before the hook; if there was none, it goes no further here.
     */
    private fun handleUncaughtException(handler: Thread.UncaughtExceptionHandler?, thread: Thread, throwable: Throwable) {
        Log.e("Hunter", throwable.stackTraceToString())
        EventReporter.reportWithParams("crash", mapOf("reason" to throwable::class.java.simpleName))
        handler?.uncaughtException(thread, throwable)
    }

    /**
     * Called from ForegroundNotifyTask.c. On API 26 and up the channel is created on every call
     * with low importance, with no badge, lights, vibration or sound, and hidden from the lock
     * screen; bubbles are turned off only on API 29 and up. The notification itself is silent, low
     * priority, not auto-cancelled, and opens SplashActivity when tapped.
     */
    fun buildNotification(context: Context, notificationViews: RemoteViews?): Notification {
        val notifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(false)
            }
            channel.setShowBadge(false)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            channel.lockscreenVisibility =
                Notification.VISIBILITY_SECRET
            notifyManager?.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentTitle(context.getString(R.string.app_name))
        // Without custom views, the notification shows only the app name as its title.
        if (notificationViews != null) {
            builder.setContent(notificationViews)
        }
        builder.setAutoCancel(false)
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setSilent(true)
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET)
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                10001,
                Intent(context, SplashActivity::class.java),
                0
            )
        )
        return builder.build()
    }

    /**
     * Order matters: initFunReport installs the crash hook before the ad, ak and dp SDKs start. A
     * device that passed an earlier check gets the ad SDK here. The flagged checks still run and
     * may call initAdSdk again, which the initialized flag turns into a no-op.
     */
    fun init(application: Application) {
        b_2.e().h(application).j(
            a_2.a(application)
        )
        FunOpenIDSdk.getOaid(application) {
            applyOaid(it)
        }
        initFunReport(application)
        with(AppSettings) {
            if (isDevicePassed()) {
                initAdSdk(application)
            }
        }
        if (FeatureFlags.SHUZILM_ENABLED && with(AppSettings) {
                isDeviceCheckEnabled()
            }) {
            initShuzilm()
            initRiskControl(application)
        }
        initAkSdk(application)
        initDpSdk(application)
        // The reminders are scheduled from the stored time points once the remote config has been
        // fetched, or its fetch failed. A failed or empty reply stores nothing.
        MainScope().launch {
            // The two fetches run one after the other. A failed IP config fetch still lets the
            // payment config fetch run.
            apiService().getIpConfig().awaitResult()?.let { storeConfig(it) }
            apiService().getPaymentChannelConfig().awaitResult()?.let { AppSettings.setPaymentConfig(it) }
            // Both schedulers read their time points from AppSettings, so they must run after
            // storeConfig to pick up the new values.
            scheduleDailyNotify(application)
            scheduleRedRainNotify(application)
        }
    }

    /** Stores each setting the reply holds; a missing one keeps its stored value. */
    private fun storeConfig(config: IpConfig) = with(AppSettings) {
        config.city?.let { setIpCity(it) }
        config.aeEnabled?.let { setAeEnabled(it) }
        config.kcPoints?.let { setKcPoints(it) }
        config.gcPoints?.let { setGcPoints(it) }
        config.ccPoints?.let { setCcPoints(it) }
        config.bcPoints?.let { setBcPoints(it) }
        config.oneCircle?.let { setOneCircle(it) }
        config.oneCircleNotIbu?.let { setOneCircleNotIbu(it) }
        config.osAdEnabled?.let { setOsAdEnabled(it) }
        config.osChargeEnabled?.let { setOsChargeEnabled(it) }
        config.sceneShowInterval?.let { setSceneShowInterval(it) }
        config.redRainTimePoints?.let { setRedRainTimePoints(it) }
        config.dailyNotifyTimePoints?.let { setDailyNotifyTimePoints(it) }
        config.targetVersionCode?.let { setTargetVersionCode(it) }
        config.deviceCheckEnabled?.let { setDeviceCheckEnabled(it) }
        config.vpi?.let { setVpi(it) }
    }

    /**
     * Any exception from Main.init or getQueryID is printed and swallowed, so startup goes on
     * without this check. The id arrives through ShuzilmListener.handler, which calls
     * verifyShuzilm.
     */
    private fun initShuzilm() {
        try {
            Main.init(App.instance, "YOUR_SHUZILM_KEY")
            Main.getQueryID(App.instance, "promotion", "", 1, ShuzilmListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The engine starts only inside the OAID callback, so its IDParams carries whatever id
     * FunOpenIDSdk delivered, null included.
     */
    private fun initRiskControl(application: Application) {
        FunOpenIDSdk.getOaid(application) { oaid ->
            initRiskEngine(application, oaid)
        }
    }

    /**
     * ForegroundNotifyTask supplies the notifications for this SDK by calling buildNotification.
     */
    fun initAkSdk(application: Application) {
        com.ak.a_2.g(application, ForegroundNotifyTask(application))
    }

    /**
     * Only replies with code 0 count; a null or failed reply changes nothing. deviceType 0 counts
     * as a pass: it stores true, starts the ad SDK and posts true. Any other type stores false and
     * posts false. The type is reported as shuzilm_dt_ plus its value, for example shuzilm_dt_0.
     */
    internal fun verifyShuzilm(did: String) {
        MainScope().launch {
            val request = apiService().queryDeviceId("2", did, "com.yangy.lucky.video")
            val response = request.awaitResponse()
            if (response != null && response.code == 0) {
                EventReporter.report("shuzilm_dt_${response.deviceType}")
                AppSettings.setShuzilmDeviceType(response.deviceType)
                AppSettings.setDevicePassed(response.deviceType == 0)
                if (response.deviceType == 0) {
                    initAdSdk(App.instance)
                }
                FlowBus.post(DeviceDetectSMEvent, response.deviceType == 0)
            }
        }
    }

    /**
     * The first caller among init, verifyAtUuid and verifyShuzilm runs the setup; later calls
     * return at once. RC, then f8.a_2 with AdConfigProvider, then l_2.f are set up in that order.
     * The trailing lambda given to l_2.f leads to onAdInitComplete.
     */
    private fun initAdSdk(application: Application) {
        if (initialized) return
        initialized = true
        RC.b(RcListener())
        f8.a_2.n().p(application, AdConfigProvider())
        l_2.f(
            d6.f_2.a_2(application)
                .v(application.resources.getString(R.string.app_name))
                .u("YOUR_FUN_AD_APP_ID")
                .C(a_2.a(application))
                .z(1)
                .B(false)
                .D(false)
                .y(1)
                .w(0)
                .x(false)
                .A(FeatureFlags.AD_CLOUD_ENABLED)
                .c(),
            FunAdListener(),
        ) { onAdInitComplete(application) }
    }

    /**
     * Settings come from the file named dp_sdk_config.json. The init outcome is only logged, by
     * onDpInitResult.
     */
    private fun initDpSdk(application: Application) {
        DPSdk.init(
            application,
            "dp_sdk_config.json",
            DPSdkConfig.Builder()
                .debug(false)
                .needInitAppLog(true)
                .preloadDraw(true)
                .initListener { result -> onDpInitResult(result) }
                .build()
        )
    }

    /**
     * WorkManager.getInstance can throw when WorkManager has not been set up; that case skips
     * scheduling. Old NotifyTask work is cancelled first, and DailyNotifyObserver enqueues the new
     * jobs only once that cancel operation reports SUCCESS, so old and new jobs don't coexist. The
     * time points are read at this moment.
     */
    private fun scheduleDailyNotify(application: Application) {
        val workManager = try {
            WorkManager.getInstance(application)
        } catch (t: Throwable) {
            null
        } ?: return
        val operation = workManager.cancelAllWorkByTag("NotifyTask")
        operation.state.observeForever(
            DailyNotifyObserver(
                operation,
                AppSettings.getDailyNotifyTimePoints(),
                "NotifyTask",
                workManager
            )
        )
    }

    /**
     * Follows the same flow as scheduleDailyNotify, but with the RainTask tag, the red rain time
     * points and RedRainNotifyObserver.
     */
    private fun scheduleRedRainNotify(application: Application) {
        val workManager = try {
            WorkManager.getInstance(application)
        } catch (t: Throwable) {
            null
        } ?: return
        val operation = workManager.cancelAllWorkByTag("RainTask")
        operation.state.observeForever(
            RedRainNotifyObserver(
                operation,
                AppSettings.getRedRainTimePoints(),
                "RainTask",
                workManager
            )
        )
    }

    /**
     * The fun report SDK is configured and started first. The crash hook is then chained onto
     * whatever handler is present at this moment.
     */
    private fun initFunReport(application: Application) {
        val config = a7.d.a_2(application)
            .f(a_2.a(application))
            .g("")
            .b(10004)
            .c(true)
            .e(FunReportListener())
            .d(false)
            .a()
        FunReportSdk.b().d(application, config)
        l7.a_2.a(application)
        // The previous handler is captured before it is replaced, so handleUncaughtException can
        // forward to it and the default crash behaviour is kept.
        Thread.getDefaultUncaughtExceptionHandler().let { handler ->
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                handleUncaughtException(handler, t, e)
            }
        }
    }

    /**
     * Runs once for each completion callback from the ad SDK, registering PromotionProvider,
     * AdEventCallback and AdSlotConfig in that order.
     */
    private fun initAdPlatforms(application: Application) {
        m6.a_2.b().d(application, PromotionProvider())
        l6.d.a().c(AdEventCallback())
        a8.b_2.g().m(application, AdSlotConfig(application))
    }
}
