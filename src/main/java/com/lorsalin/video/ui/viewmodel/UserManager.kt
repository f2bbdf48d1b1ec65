/*
 * Keeps the signed-in user's state in one place, made of LiveData for the reward and coin amounts,
 * profile, withdrawal items and new-task count. The reward and coin holders write every change to
 * AppSettings and mirror it into a persistent notification. login hands the auth response to the
 * server login, then calls requestUserInfo, which fills the profile, reward and coin LiveData from
 * the server. Login state is simply a non-empty stored access token, which logout and a failed
 * requestUserInfo both clear.
 */
package com.lorsalin.video.ui.viewmodel

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.lorsalin.video.App
import com.lorsalin.video.AppInitializer
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.WeChatHelper
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.yangy.lucky.video.R
import model.AmountItem
import model.UserInfo
import java.io.IOException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object UserManager {

    val notificationViews = RemoteViews(App.instance.packageName, R.layout.layout_notify)
    private val notification = AppInitializer.buildNotification(App.instance, notificationViews)
    private val notificationManager = App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    /**
     * Points at the login dialog while it is showing; the dismiss listener resets it to null so a
     * later ensureLoggedIn can open a new one.
     */
    private var loginDialog: Dialog? = null
    val redBagLiveData = object : MutableLiveData<Long>(AppSettings.getRewardAmount()) {
        init {
            // Mirror the amount into the persistent notification
            observeForever {
                val amountText = it.formatTenThousand()
                notificationViews.setTextViewText(R.id.red, "${amountText}元")
                notificationViews.setViewVisibility(R.id.red, if (it > 0) View.VISIBLE else View.GONE)
                notificationManager?.notify(10001, notification)
            }
        }

        override fun postValue(value: Long?) {
            super.postValue(value)
            // The stored value is written immediately, before the posted value reaches observers
            // on the main thread; null is stored as 0.
            AppSettings.setRewardAmount(value ?: 0)
        }

        override fun setValue(value: Long?) {
            super.setValue(value)
            AppSettings.setRewardAmount(value ?: 0)
        }
    }
    val coinLiveData = object : MutableLiveData<Long>(AppSettings.getCoinAmount()) {
        init {
            // Mirror the amount into the persistent notification
            observeForever {
                notificationViews.setTextViewText(R.id.coin, "$it")
                notificationViews.setViewVisibility(R.id.coin, if (it > 0) View.VISIBLE else View.GONE)
                notificationManager?.notify(10001, notification)
            }
        }

        override fun postValue(value: Long?) {
            super.postValue(value)
            AppSettings.setCoinAmount(value ?: 0)
        }

        override fun setValue(value: Long?) {
            super.setValue(value)
            AppSettings.setCoinAmount(value ?: 0)
        }
    }
    val userInfoLiveData = MutableLiveData<UserInfo>()
    val itemsLiveData = MutableLiveData<List<AmountItem>>()
    val secondaryItemsLiveData = MutableLiveData<List<AmountItem>>()
    /**
     * Picks the first available item of the secondary list, the cheapest one since that list is
     * sorted by amount; a null list or no available item gives null.
     */
    val selectedItemLiveData = MediatorLiveData<AmountItem>().apply {
        addSource(secondaryItemsLiveData) {
            value = it?.find { item -> item.isAvailable }
        }
    }
    val newTaskLiveData = MutableLiveData<Long>()

    val coinCount get() = coinLiveData.value ?: 0L
    val redBagValue get() = redBagLiveData.value ?: 0L
    val userLevel get() = userInfoLiveData.value?.level ?: 0
    /**
     * Ratio of the secondary item whose amount is exactly 5000, or 0 when there is no such item or
     * no list.
     */
    val featuredItemRatio get() = secondaryItemsLiveData.value?.find { it.amount == 5000L }?.ratio ?: 0.0f

    fun requestWithdrawalItems() {
        MainScope().launch {
            val items = apiService().getWithdrawal().awaitResult()
            // Items of amount 30 get badge 1 and 50 get badge 2 before sorting ascending by
            // amount; a null response sets both lists to null.
            itemsLiveData.value = items?.items?.onEach {
                    when (it.amount) {
                        30L -> it.badge = 1
                        50L -> it.badge = 2
                    }
                }?.sortedBy { it.amount }?.toMutableList()
            secondaryItemsLiveData.value = items?.secondaryItems?.sortedBy { it.amount }?.toMutableList()
        }
    }

    /**
     * Returns at once, so false means only that a dialog was opened or is already open; the
     * outcome of the login reaches the caller through callback. A callback passed while a dialog
     * is already showing is dropped.
     */
    fun ensureLoggedIn(context: Context, callback: ((isLoggedIn: Boolean) -> Unit)? = null): Boolean {
        if (isLoggedIn()) {
            return true
        }
        if (loginDialog?.isShowing != true) {
            loginDialog = LoginDialog(context).apply {
                setLoginCallback(callback)
                addOnDismissListener { loginDialog = null }
            }.showAndReturn()
        }
        return false
    }

    fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(AppSettings.getAccessToken())
    }

    /**
     * The auth request must be sent first; only if it succeeds is a new respLiveData created, and
     * the response it receives drives the server login.
     */
    fun login(scope: LifecycleCoroutineScope, callback: ((result: kotlin.Result<Boolean>) -> Unit)?) = scope.launch {
        if (!WeChatHelper.sendAuthRequest()) {
            callback?.invoke(kotlin.Result.failure(IllegalArgumentException("not_install")))
            return@launch
        }
        WeChatHelper.respLiveData = MutableLiveData()
        WeChatHelper.respLiveData?.run {
            scope.launch {
                // The first emission clears respLiveData, so a later response is not delivered to
                // this collector; emissions that are not SendAuth.Resp are ignored.
                asFlow().collect {
                    WeChatHelper.respLiveData = null
                    if (it is SendAuth.Resp) {
                        when (it.errCode) {
                            BaseResp.ErrCode.ERR_AUTH_DENIED -> callback?.invoke(kotlin.Result.failure(IllegalArgumentException("denied")))
                            BaseResp.ErrCode.ERR_USER_CANCEL -> callback?.invoke(kotlin.Result.failure(IllegalArgumentException("cancel")))
                            BaseResp.ErrCode.ERR_OK -> {
                                val userInfo = apiService().login(it.code, "weChat").awaitResult()
                                if (!userInfo?.token.isNullOrBlank()) {
                                    // The token is stored before the follow-up requests, so
                                    // isLoggedIn is already true when they run.
                                    AppSettings.setAccessToken(userInfo?.token ?: "")
                                    requestUserInfo()
                                    TaskManager.requestTasks(false)
                                    callback?.invoke(kotlin.Result.success(true))
                                } else {
                                    callback?.invoke(kotlin.Result.failure(IOException("login_request_fail")))
                                }
                            }
                            else -> callback?.invoke(kotlin.Result.failure(IllegalArgumentException("default_error")))
                        }
                    }
                }
                cancel()
            }
        }
    }

    fun logout() {
        AppSettings.apply {
            setAccessToken("")
            resetNuop()
        }
        // Setting the amounts to 0 goes through the overridden setValue, which stores 0 in
        // AppSettings and hides both amounts in the notification; this must run on the main
        // thread.
        userInfoLiveData.value = null
        coinLiveData.value = 0
        redBagLiveData.value = 0
    }

    fun addCoins(amount: Long) {
        // Read-modify-write on the current value, for example 120 coins plus 30 stores 150 and
        // updates the notification; setValue requires the main thread.
        coinLiveData.value = coinCount + amount
    }

    fun addRedBag(amount: Long) {
        redBagLiveData.value = redBagValue + amount
    }

    fun requestUserInfo(callback: ((isLogin: Boolean) -> Unit)? = null) {
        MainScope().launch {
            // Up to three attempts with the stored token; it is cleared only when all three fail
            var userInfo: UserInfo? = null
            var count = 0
            while (userInfo == null && count < 3) {
                userInfo = apiService().getUserInfo().awaitResult()
                count++
            }
            // A null result after three tries logs the user out by clearing the token, and the
            // callback gets false.
            if (userInfo == null) {
                AppSettings.setAccessToken("")
                callback?.invoke(false)
                return@launch
            }
            userInfoLiveData.value = userInfo
            redBagLiveData.value = userInfo.redBag
            coinLiveData.value = userInfo.coins
            // The new-task count is published only the first time the server reports new tasks;
            // once action_check_new is set, every later call publishes null.
            if (!AppSettings.getActionFlag("action_check_new") && userInfo.hasNewTask) {
                AppSettings.enableNuop()
                newTaskLiveData.value = userInfo.newTaskCount
                AppSettings.setActionFlag("action_check_new")
            } else {
                newTaskLiveData.value = null
            }
            callback?.invoke(true)
            cancel()
        }
    }

}
