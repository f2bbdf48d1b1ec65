/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that the caller still has
 * to execute or enqueue. Most replies arrive wrapped in ApiResponse, so status and typed result
 * are read together. Relative paths resolve against the base URL of the Retrofit instance that
 * builds this interface, and a leading slash resolves from the host root instead. Full URLs bypass
 * the base URL, and the device lookup and risk replies are parsed without the ApiResponse wrapper.
 * Methods taking a RequestBody leave encoding to the caller, while the rest send their arguments
 * as query parameters.
 */
package com.lorsalin.video.net

import com.lorsalin.video.entity.MaxReward
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.entity.Video
import model.BroadcastReward
import model.DeviceIdResponse
import model.InvitationInfo
import model.IpConfig
import model.Page
import model.PaymentChannelConfig
import model.RiskResult
import model.SignResult
import model.TaskResponse
import model.UserInfo
import model.WithdrawalRecord
import model.WithdrawalResponse
import model.ApiResult
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Api接口
 */
interface NetApi {
    /*
     * ==============================
     * 用户相关接口
     * ==============================
     */

    /**
     * 登录
     */
    @POST("api/v1/users/login")
    fun login(@Query("code") code: String, @Query("type") type: String): Call<ApiResponse<UserInfo>>

    /**
     * 获取用户信息
     */
    @GET("api/v1/users")
    fun getUserInfo(): Call<ApiResponse<UserInfo>>

    /*
     * ==============================
     * 配置相关接口
     * ==============================
     */

    /**
     * 获取配置
     */
    @GET("https://cfg.apphost.example/api/v1/config/ip")
    fun getIpConfig(): Call<ApiResponse<IpConfig>>

    /**
     * 获取渠道配置
     */
    @GET("https://pay.apphost.example/api/v1/payment/channel/config")
    fun getPaymentChannelConfig(): Call<ApiResponse<PaymentChannelConfig>>

    /**
     * 查询设备
     */
    @GET("https://ddi.shuzilm.cn/q")
    fun queryDeviceId(
        @Query("protocol") protocol: String,
        @Query("did") did: String,
        @Query("pkg") pkg: String
    ): Call<DeviceIdResponse>

    /**
     * 获取风控
     */
    @POST("https://riskcontrol.avlyun.com/query_risk")
    fun queryRisk(@Body params: RequestBody): Call<RiskResult>

    /**
     * 打卡
     */
    @POST("api/v1/task/clockin")
    fun clockIn(@Body params: RequestBody): Call<ApiResponse<ApiResult>?>?


    /*
     * ==============================
     * 题库接口
     * ==============================
     */

    /**
     * 获取题库列表
     */
    @GET("api/v1/question?pageSize=10")
    fun getQuestions(@Query("pageIndex") pageIndex: Int): Call<ApiResponse<Page<Video>>>

    /**
     * 提交任务奖励
     */
    @POST("api/v1/task/reward")
    fun submitTaskReward(@Body params: RequestBody): Call<ApiResponse<Reward>>

    /*
     * ==============================
     * 提现接口
     * ==============================
     */

    /**
     * 绑定支付宝账户
     */
    @POST("api/v1/users/aliUser")
    fun bindAliPay(
        @Query("aliPayAccount") account: String,
        @Query("aliPayName") name: String
    ): Call<ApiResponse<String>>

    /**
     * 获取提现信息
     */
    @GET("api/v1/task/withdrawal")
    fun getWithdrawal(): Call<ApiResponse<WithdrawalResponse>>

    /**
     * 提交提现申请
     */
    @POST("api/v1/task/withdrawal")
    fun submitWithdrawal(@Body params: RequestBody): Call<ApiResponse<Any>>

    /**
     * 获取提现记录
     */
    @GET("api/v1/task/withdrawal/record")
    fun getWithdrawalRecords(): Call<ApiResponse<List<WithdrawalRecord>>>

    /*
     * ==============================
     * 签到接口
     * ==============================
     */

    /**
     * 请求签到
     */
    @POST("api/v1/task/clockin/do")
    fun doClockIn(): Call<ApiResponse<SignResult>?>

    /**
     * Sends a POST with no body and parses the reply with the same SignResult type as the clock-in
     * call.
     */
    @POST("api/v1/task/exp")
    fun addTaskExp(): Call<ApiResponse<SignResult>>


    /*
     * ==============================
     * 任务接口
     * ==============================
     */

    /**
     * 任务详情
     */
    @GET("api/v1/task")
    fun getTasks(): Call<ApiResponse<TaskResponse>>

    /*
     * ==============================
     * 广播接口
     * ==============================
     */

    /**
     * 中奖广播
     */
    @GET("/api/v1/broadcast/reward")
    fun getBroadcastRewards(): Call<ApiResponse<List<BroadcastReward>>>

    /**
     * 广播
     */
    @GET("api/v1/broadcast")
    fun getBroadcasts(): Call<ApiResponse<List<BroadcastReward>>>


    /*
     * ==============================
     * 邀请接口
     * ==============================
     */

    /**
     * 邀请信息
     */
    @GET("api/v1/invitation/info")
    fun getInvitationInfo(): Call<ApiResponse<InvitationInfo>>

    /**
     * 领取邀请奖励
     */
    @POST("api/v1/invitation/award")
    fun claimInvitationAward(@Body params: RequestBody): Call<ApiResponse<Long>>

    /**
     * 绑定邀请码
     */
    @POST("api/v1/invitation/bindCode")
    fun bindInviteCode(@Body params: RequestBody): Call<ApiResponse<Any?>>


    /*
     * ==============================
     * 奖励接口
     * ==============================
     */

    /**
     * 获取奖励
     */
    @GET("api/v1/task/reward")
    fun getTaskReward(
        @Query("taskCode") taskCode: String,
        @Query("adid") adid: String,
        @Query("amount") amount: String
    ):  Call<ApiResponse<MaxReward>>

}
