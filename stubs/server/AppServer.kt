// Stand-in for the app's own server and the two device-check hosts (not rebuilt): a small in-memory
// HTTP server (JDK httpserver + Gson) on 127.0.0.1 answering every endpoint of net/NetApi.kt in the
// JSON the app's own classes read. Users, balances, tasks, check-ins, withdrawals and invitations
// live in memory. Start it and set the system property app.base.url to baseUrl.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorsalin.video.entity.CashReward
import com.lorsalin.video.entity.MaxReward
import com.lorsalin.video.entity.Reward
import com.lorsalin.video.entity.Task
import com.lorsalin.video.entity.Video
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import model.ApiResult
import model.AmountItem
import model.BroadcastReward
import model.City
import model.DeviceIdResponse
import model.InvitationInfo
import model.IpConfig
import model.Page
import model.PaymentConfig
import model.RiskResult
import model.SignInfo
import model.SignItem
import model.SignResult
import model.TaskResponse
import model.UserInfo
import model.WithdrawalRecord
import model.WithdrawalResponse
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

class AppServer {
    /** The device check answers deviceType 1 (fail) instead of 0. */
    @Volatile var deviceFail = false
    /** The risk query answers REJECT instead of PASS. */
    @Volatile var riskFail = false
    /** WeChat withdrawals are refused with H4028. */
    @Volatile var wechatLimited = false
    @Volatile var wechatEnabled = true
    @Volatile var aliPayEnabled = true
    /** config/ip and the payment channel config fail. */
    @Volatile var configFail = false
    // What config/ip answers: a city outside city_list, the rain's hours, the rest as the app's defaults.
    @Volatile var cityName = "杭州"
    @Volatile var cityFullName = "浙江省杭州市"
    @Volatile var aeEnabled = true
    @Volatile var kcPoints = "0,0,0"
    @Volatile var gcPoints = "0,0,0"
    @Volatile var ccPoints = "0,0,0"
    @Volatile var bcPoints = "0,0,0"
    @Volatile var oneCircle = 3600L
    @Volatile var oneCircleNotIbu = 3600L
    @Volatile var osAdEnabled = false
    @Volatile var osChargeEnabled = false
    @Volatile var sceneShowInterval = 30
    @Volatile var redRainTimePoints = "12,20"
    @Volatile var dailyNotifyTimePoints = "10,18"
    @Volatile var targetVersionCode = 10004
    @Volatile var deviceCheckEnabled = true
    @Volatile var vpi = 1
    /** The cash task's rounds, an hour a slot; a test may send another list. */
    @Volatile var cashRounds: String? = null
    /** GET api/v1/users fails this many more times, as in a brief outage. */
    @Volatile var userInfoFailures = 0
    /** The server's clock in ms; a test may move it on (e.g. to the next day). */
    @Volatile var clock: () -> Long = { System.currentTimeMillis() }

    /** A user's state; balances in 1/10000 yuan (redBag) and coins. */
    class User(val id: String, val token: String, val firstDay: LocalDate) {
        var nickname = "用户$id"
        var redBag = 0L
        var coins = 0L
        var exp = 0
        var aliPayAccount: String? = null
        var aliPayName: String? = null
        val loginDays = HashSet<LocalDate>()
        var signedDays = 0
        var lastSignDay: LocalDate? = null
        var adsDay: LocalDate? = null
        var adsToday = 0
        val claimedSignDays = HashSet<Int>()
        var taskDay: LocalDate? = null
        val tasks = LinkedHashMap<String, TaskState>()
        /** Hour of a claimed cash slot -> what it gave. */
        val slots = HashMap<Int, Reward>()
        /** Task code -> the last reward offered by GET api/v1/task/reward. */
        val offers = HashMap<String, MaxReward>()
        /** Item code and day of each withdrawal. */
        val withdrawals = ArrayList<Pair<String, LocalDate>>()
        val records = ArrayList<WithdrawalRecord>()
        var invitedBy: String? = null
        var invitedCount = 0
        var unclaimedInvites = 0
        val inviteCode get() = "IV$id"
    }

    class TaskState(val code: String, val type: Int, val total: Int) {
        var progress = 0
        var finished = false
    }

    private class ItemDef(
        val code: String, val amount: Long, val coin: Boolean, val daily: Boolean,
        val signDays: Int = 0, val loginDays: Int = 0, val level: Int = 0
    )

    private val gson = Gson()
    private var http: HttpServer? = null
    private val usersByCode = LinkedHashMap<String, User>()
    private val rewardNews = ArrayList<BroadcastReward>()
    private val withdrawalNews = ArrayList<BroadcastReward>()

    /** Starts on 127.0.0.1 (a free port when 0) and returns the port. */
    fun start(port: Int = 0): Int {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        return server.address.port
    }

    val baseUrl: String get() = "http://127.0.0.1:${http?.address?.port}/"

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** Forgets every user and broadcast. */
    @Synchronized
    fun reset() {
        usersByCode.clear()
        rewardNews.clear()
        withdrawalNews.clear()
    }

    @Synchronized
    fun user(token: String): User? = usersByCode.values.firstOrNull { it.token == token }

    @Synchronized
    fun userByCode(code: String): User? = usersByCode[code]

    private fun handle(ex: HttpExchange) {
        val reply = try {
            synchronized(this) { route(ex) }
        } catch (e: Exception) {
            fail(400, e.toString())
        }
        val bytes = if (reply == null) ByteArray(0) else gson.toJson(reply).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(if (reply == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    private fun route(ex: HttpExchange): Any? {
        val path = ex.requestURI.path.trimEnd('/')
        val q = parseQuery(ex.requestURI.rawQuery)
        val post = ex.requestMethod.equals("POST", true)
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val now = clock()
        val time = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault())
        val today = time.toLocalDate()
        when (path) {
            "/q" -> return DeviceIdResponse().apply {
                code = if (q["did"].isNullOrBlank()) 1 else 0
                deviceType = if (deviceFail) 1 else 0
            }
            "/query_risk" -> return RiskResult().apply {
                if (body.str("data").isNullOrBlank()) {
                    code = 1
                    message = "no data"
                } else {
                    code = 0
                    message = "ok"
                    data = RiskResult.Data().apply { result = if (riskFail) "REJECT" else "PASS" }
                }
            }
            "/api/v1/config/ip" -> return if (configFail) fail(503, "config down") else ok(IpConfig().apply {
                city = City().apply { name = cityName; fullName = cityFullName }
                aeEnabled = this@AppServer.aeEnabled
                kcPoints = this@AppServer.kcPoints
                gcPoints = this@AppServer.gcPoints
                ccPoints = this@AppServer.ccPoints
                bcPoints = this@AppServer.bcPoints
                oneCircle = this@AppServer.oneCircle
                oneCircleNotIbu = this@AppServer.oneCircleNotIbu
                osAdEnabled = this@AppServer.osAdEnabled
                osChargeEnabled = this@AppServer.osChargeEnabled
                sceneShowInterval = this@AppServer.sceneShowInterval
                redRainTimePoints = this@AppServer.redRainTimePoints
                dailyNotifyTimePoints = this@AppServer.dailyNotifyTimePoints
                targetVersionCode = this@AppServer.targetVersionCode
                deviceCheckEnabled = this@AppServer.deviceCheckEnabled
                vpi = this@AppServer.vpi
            })
            "/api/v1/payment/channel/config" -> return if (configFail) fail(503, "config down") else ok(PaymentConfig().apply {
                wechat = wechatEnabled
                aliPay = aliPayEnabled
            })
            "/api/v1/question" ->
                return ok(questions(q["pageIndex"]?.toIntOrNull() ?: 1, q["pageSize"]?.toIntOrNull() ?: 10))
            "/api/v1/broadcast/reward" -> return ok(rewardNews.toList())
            "/api/v1/broadcast" -> return ok(withdrawalNews.toList())
            "/api/v1/users/login" -> {
                val code = q["code"]
                if (code.isNullOrBlank()) return fail(400, "no code")
                val u = usersByCode.getOrPut(code) {
                    User((100001 + usersByCode.size).toString(), UUID.randomUUID().toString(), today)
                }
                u.loginDays.add(today)
                ensureTasks(u, today)
                return ok(userInfoOf(u, today))
            }
        }
        if (path !in USER_PATHS) return null
        if (path == "/api/v1/users" && userInfoFailures > 0) {
            userInfoFailures--
            return fail(503, "try again")
        }
        val known = ex.requestHeaders.getFirst("accessToken")?.let { t -> usersByCode.values.firstOrNull { it.token == t } }
        if (known == null && !post && path in GUEST_PATHS) {
            // A guest (no token yet, as at the first start) sees the profile and lists of a new user.
            val guest = User("", "", today).also { ensureTasks(it, today) }
            return ok(when (path) {
                "/api/v1/users" -> userInfoOf(guest, today)
                "/api/v1/task" -> taskResponse(guest, null, time.hour, time.minute, now)
                else -> withdrawalItems(guest, today)
            })
        }
        val u = known ?: return fail(401, "login required")
        u.loginDays.add(today)
        ensureTasks(u, today)
        return when (path) {
            "/api/v1/users" -> ok(userInfoOf(u, today))
            "/api/v1/users/aliUser" -> {
                val account = q["aliPayAccount"]
                val name = q["aliPayName"]
                if (account.isNullOrBlank() || name.isNullOrBlank()) {
                    fail(400, "account and name required")
                } else {
                    u.aliPayAccount = account
                    u.aliPayName = name
                    ok("ok")
                }
            }
            "/api/v1/task" -> ok(taskResponse(u, userInfoOf(u, today), time.hour, time.minute, now))
            "/api/v1/task/exp" -> {
                if (u.adsDay != today) {
                    u.adsDay = today
                    u.adsToday = 0
                }
                u.adsToday++
                u.exp++
                ok(SignResult())
            }
            "/api/v1/task/clockin/do" -> when {
                u.lastSignDay == today -> fail(400, "already checked in today")
                u.adsDay != today || u.adsToday < SIGN_ADS -> fail(400, "watch $SIGN_ADS ads first")
                else -> {
                    if (u.signedDays >= SIGN_CYCLE) {
                        u.signedDays = 0
                        u.claimedSignDays.clear()
                    }
                    u.signedDays++
                    u.lastSignDay = today
                    ok(SignResult())
                }
            }
            "/api/v1/task/clockin" -> {
                val day = body.int("day") ?: 0
                if (day !in 1..u.signedDays || day in u.claimedSignDays) {
                    fail(400, "day $day not claimable")
                } else {
                    u.claimedSignDays.add(day)
                    credit(u, signReward(day), 0)
                    ok(ApiResult())
                }
            }
            "/api/v1/task/reward" -> if (post) claim(u, body, time.hour) else offer(u, q)
            "/api/v1/task/withdrawal" -> if (post) withdraw(u, body, now, today) else ok(withdrawalItems(u, today))
            "/api/v1/task/withdrawal/record" -> {
                u.records.forEach { if (it.status == 0 && now - it.time >= PAY_DELAY) it.status = 1 }
                ok(u.records.reversed())
            }
            "/api/v1/invitation/info" -> ok(InvitationInfo().apply {
                inviteCode = u.inviteCode
                invitedCount = u.invitedCount
                unclaimedCount = u.unclaimedInvites
                rewardPerInvite = INVITE_RED
            })
            "/api/v1/invitation/award" -> if (u.unclaimedInvites == 0) {
                fail(400, "nothing to claim")
            } else {
                val amount = u.unclaimedInvites * INVITE_RED
                u.unclaimedInvites = 0
                credit(u, amount, 0)
                ok(amount)
            }
            "/api/v1/invitation/bindCode" -> {
                val inviter = usersByCode.values.firstOrNull { it.inviteCode == body.str("invitationCode") }
                if (inviter == null || inviter === u || u.invitedBy != null) {
                    fail(400, "invalid invitation code")
                } else {
                    u.invitedBy = inviter.id
                    inviter.invitedCount++
                    inviter.unclaimedInvites++
                    ok(null)
                }
            }
            else -> null
        }
    }

    /** GET api/v1/task/reward: what the task's reward dialog offers; a higher ad ecpm offers more. */
    private fun offer(u: User, q: Map<String, String>): JsonObject {
        val code = q["taskCode"]
        if (code == null || code !in u.tasks) return fail(400, "unknown task $code")
        val ecpm = q["amount"]?.toDoubleOrNull()?.toLong() ?: 0L
        val offer = MaxReward().apply {
            redBagAmount = 4000 + ecpm.coerceIn(0, 2000)
            onlyRedAmount = redBagAmount / 25
            coinAmount = 5000 + ecpm.coerceIn(0, 5000)
        }
        u.offers[code] = offer
        return ok(offer)
    }

    /**
     * POST api/v1/task/reward. rewardType 5: the offered red bag (baseAmount, at most the offer) and
     * coins after an ad; 3: only the red bag (amount, at most the offer; VC0001 gives a small one
     * without an offer); 4: a coin video.
     */
    private fun claim(u: User, body: JsonObject, hour: Int): JsonObject {
        val code = body.str("taskCode") ?: ""
        val t = u.tasks[code] ?: return fail(400, "unknown task $code")
        val type = body.int("rewardType")
        if (code in COUNTERS && t.progress >= t.total) return fail(400, "$code used up today")
        if (code in ONE_OFF && (t.progress < t.total || t.finished)) return fail(400, "$code not claimable")
        val slot = if (code == "DVT0001") body.int("round")?.minus(1) ?: hour else -1
        if (code == "DVT0001" && (slot !in 0..hour || slot in u.slots)) return fail(400, "slot $slot not claimable")
        val reward = Reward().apply { id = UUID.randomUUID().toString() }
        when {
            type == 4 -> reward.coin = COIN_VIDEO
            (type == 3 || type == 5) && code == "VC0001" -> reward.redBag = CIRCLE_RED
            type == 3 || type == 5 -> {
                val offer = u.offers.remove(code) ?: return fail(400, "no reward offered for $code")
                if (type == 5) {
                    reward.redBag = minOf(body.long("baseAmount") ?: offer.redBagAmount, offer.redBagAmount)
                    reward.coin = offer.coinAmount
                } else {
                    reward.redBag = minOf(body.long("amount") ?: offer.onlyRedAmount, offer.onlyRedAmount)
                }
            }
            else -> return fail(400, "unknown rewardType $type")
        }
        credit(u, reward.redBag, reward.coin)
        if (code in ONE_OFF) t.finished = true else t.progress++
        if (code == "DVT0001") u.slots[slot] = reward
        if (code == "VC0002") u.tasks["DVR0001"]?.progress = 0
        // Counting tasks: red-bag videos, coin videos and full circles.
        val family = when (code) {
            "DVR0001" -> "DVR1"
            "DVG0001" -> "DVG1"
            "VC0001" -> "DVC1"
            else -> null
        }
        if (family != null) {
            u.tasks.values.filter { it.code.startsWith(family) && it.progress < it.total }.forEach { it.progress++ }
        }
        return ok(reward)
    }

    /** POST api/v1/task/withdrawal {code, channel}: checked, then taken from the balance. */
    private fun withdraw(u: User, body: JsonObject, now: Long, today: LocalDate): JsonObject {
        val def = ITEMS.firstOrNull { it.code == body.str("code") } ?: return fail(400, "H4000")
        val item = amountItem(u, def, today)
        val channel = body.int("channel") ?: 0
        val cost = def.amount * 100
        return when {
            item.remainingCount <= 0 -> fail(400, "H4026")
            channel == 0 && (wechatLimited || !wechatEnabled) -> fail(400, "H4028")
            channel == 1 && (!aliPayEnabled || u.aliPayAccount == null) -> fail(400, "H4029")
            !item.isEligible -> fail(400, "H4027")
            (if (def.coin) u.coins else u.redBag) < cost -> fail(400, "H4025")
            else -> {
                if (def.coin) u.coins -= cost else u.redBag -= cost
                u.withdrawals.add(def.code to today)
                val record = WithdrawalRecord().apply {
                    amount = def.amount
                    this.channel = channel
                    isCoinChannel = def.coin
                    time = now
                }
                u.records.add(record)
                news(withdrawalNews, u, cost)
                ok(record)
            }
        }
    }

    private fun ensureTasks(u: User, today: LocalDate) {
        if (u.taskDay == today) return
        // Tasks, cash slots and offers are daily.
        u.taskDay = today
        u.tasks.clear()
        TASKS.forEach { (code, type, total) -> u.tasks[code] = TaskState(code, type, total) }
        u.slots.clear()
        u.offers.clear()
    }

    private fun taskResponse(u: User, info: UserInfo?, hour: Int, minute: Int, now: Long) = TaskResponse().apply {
        taskList = TaskResponse.TaskList().apply { items = u.tasks.values.map { taskOf(u, it, hour, minute, now) } }
        userInfo = info
        signInfo = signInfoOf(u, Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate())
    }

    private fun taskOf(u: User, t: TaskState, hour: Int, minute: Int, now: Long) = Task().apply {
        taskCode = t.code
        type = t.type
        progress = t.progress
        total = t.total
        isDone = t.total > 0 && t.progress >= t.total
        isFinished = t.finished
        if (t.code == "DVT0001") {
            // One cash slot per hour of the day: 2 claimed, 1 later, 0 this hour, 6 missed.
            val slots = (0..23).map { h ->
                val got = u.slots[h]
                CashReward().apply {
                    status = when {
                        got != null -> 2
                        h > hour -> 1
                        h == hour -> 0
                        else -> 6
                    }
                    title = "%02d:00".format(h)
                    description = "$h"
                    progress = when {
                        got != null || h < hour -> 100
                        h == hour -> minute * 100 / 60
                        else -> 0
                    }
                    redBag = got?.redBag ?: 0L
                    coin = got?.coin ?: 0L
                }
            }
            rewards = slots
            rewardStates = slots.map { it.status }
            rounds = cashRounds ?: (0..23).joinToString(",")
            currentTime = now
        }
    }

    private fun userInfoOf(u: User, today: LocalDate) = UserInfo().apply {
        id = u.id
        nickname = u.nickname
        level = levelOf(u)
        token = u.token
        redBag = u.redBag
        coins = u.coins
        aliPayAccount = u.aliPayAccount
        aliPayName = u.aliPayName
        hasNewTask = u.firstDay == today
        newTaskCount = u.tasks.values.count { it.code in ONE_OFF && !it.finished }.toLong()
    }

    private fun signInfoOf(u: User, today: LocalDate) = SignInfo().apply {
        isSigned = u.lastSignDay == today
        progress = if (u.adsDay == today) u.adsToday else 0
        total = SIGN_ADS
        items = (1..SIGN_CYCLE).map { d ->
            SignItem().apply {
                day = d
                signDay = u.signedDays
                isCompleted = u.signedDays >= d
                rewardText = "%.2f元".format(signReward(d) / 10000.0)
            }
        }
    }

    private fun withdrawalItems(u: User, today: LocalDate) = WithdrawalResponse().apply {
        items = ITEMS.filter { !it.coin }.map { amountItem(u, it, today) }
        secondaryItems = ITEMS.filter { it.coin }.map { amountItem(u, it, today) }
    }

    private fun amountItem(u: User, def: ItemDef, today: LocalDate) = AmountItem().apply {
        code = def.code
        amount = def.amount
        isCoinChannel = def.coin
        isDaily = def.daily
        requiredSignDays = def.signDays
        requiredLoginDays = def.loginDays
        requiredLevel = def.level
        currentLoginDays = u.loginDays.size
        remainingCount = (1 - u.withdrawals.count { it.first == def.code && (!def.daily || it.second == today) })
            .coerceAtLeast(0)
        isAvailable = remainingCount > 0
        isEligible = u.signedDays >= def.signDays && u.loginDays.size >= def.loginDays && levelOf(u) >= def.level
        progress = when {
            def.signDays > 0 -> u.signedDays * 100f / def.signDays
            def.loginDays > 0 -> u.loginDays.size * 100f / def.loginDays
            else -> (if (def.coin) u.coins else u.redBag).toFloat() / def.amount
        }.coerceAtMost(100f)
    }

    private fun questions(pageIndex: Int, pageSize: Int) = Page<Video>().apply {
        this.pageIndex = pageIndex
        val from = (pageIndex - 1).coerceAtLeast(0) * pageSize
        val to = minOf(from + pageSize, QUESTIONS)
        items = (from until to).map { i ->
            Video().apply {
                val a = 3 + i
                val b = i % 7 + 2
                val k = i % 3
                id = "q$i"
                question = "$a + $b = ?"
                options = (0..2).map { (a + b - k + it).toString() }
                answer = k
            }
        }
        hasMore = to < QUESTIONS
    }

    private fun credit(u: User, red: Long, coin: Long) {
        u.redBag += red
        u.coins += coin
        if (red > 0) news(rewardNews, u, red)
    }

    private fun news(list: MutableList<BroadcastReward>, u: User, amount: Long) {
        list.add(0, BroadcastReward().apply {
            nickname = u.nickname
            this.amount = amount
        })
        if (list.size > 20) list.removeAt(list.size - 1)
    }

    private fun ok(result: Any?) = wrap(200, "ok", result)

    private fun fail(code: Int, info: String) = wrap(code, info, null)

    private fun wrap(code: Int, info: String, result: Any?) = JsonObject().apply {
        add("message", JsonObject().apply {
            addProperty("code", code)
            addProperty("messageInfo", info)
            addProperty("serverTime", clock())
        })
        add("result", gson.toJsonTree(result))
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject.int(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asInt

    private fun JsonObject.long(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asLong

    private fun levelOf(u: User) = 1 + u.exp / 10

    private fun signReward(day: Int) = 1000L * day

    companion object {
        /** Ads to watch before today's check-in, and days in a check-in cycle. */
        const val SIGN_ADS = 3
        const val SIGN_CYCLE = 7
        const val COIN_VIDEO = 300L
        const val CIRCLE_RED = 100L
        const val INVITE_RED = 10000L
        /** A withdrawal shows as paid after this long. */
        const val PAY_DELAY = 60_000L
        const val QUESTIONS = 30

        private val GUEST_PATHS = setOf("/api/v1/users", "/api/v1/task", "/api/v1/task/withdrawal")
        private val USER_PATHS = setOf(
            "/api/v1/users", "/api/v1/users/aliUser", "/api/v1/task", "/api/v1/task/exp",
            "/api/v1/task/clockin/do", "/api/v1/task/clockin", "/api/v1/task/reward",
            "/api/v1/task/withdrawal", "/api/v1/task/withdrawal/record", "/api/v1/invitation/info",
            "/api/v1/invitation/award", "/api/v1/invitation/bindCode"
        )

        /** Code, type (1 = not listed) and daily target of each task. */
        private val TASKS: List<Triple<String, Int, Int>> = listOf(
            Triple("DVR0001", 0, 20), Triple("DVG0001", 0, 10), Triple("DVT0001", 0, 24),
            Triple("DBG0001", 0, 1), Triple("DVQ0001", 0, 50), Triple("VC0001", 1, 0), Triple("VC0002", 1, 0)
        ) + listOf(1, 3, 5, 8, 10).mapIndexed { i, n -> Triple("DVC1000${i + 1}", 0, n) } +
            listOf(1, 3, 5, 8, 10).mapIndexed { i, n -> Triple("DVG1000${i + 1}", 0, n) } +
            listOf(10, 20, 30, 50, 100).mapIndexed { i, n -> Triple("DVR1000${i + 1}", 0, n) }

        /** Repeatable up to their daily target. */
        private val COUNTERS = setOf("DVR0001", "DVG0001", "DVQ0001", "DVT0001")

        /** Claimed once, when their target is reached. */
        private val ONE_OFF = TASKS.map { it.first }.filter { it.length == 8 }.toSet() + "DBG0001"

        /** Amounts in cents; red bag (items) and coin (secondaryItems) lists. */
        private val ITEMS = listOf(
            ItemDef("R30", 30, false, true),
            ItemDef("R50", 50, false, true, signDays = 2),
            ItemDef("R5000", 5000, false, false, loginDays = 7, level = 5),
            ItemDef("R10000", 10000, false, false, loginDays = 15),
            ItemDef("R20000", 20000, false, false, loginDays = 30),
            ItemDef("R50000", 50000, false, false, loginDays = 60),
            ItemDef("C30", 30, true, true),
            ItemDef("C50", 50, true, true),
            ItemDef("C100", 100, true, false),
            ItemDef("C500", 500, true, false),
            ItemDef("C1000", 1000, true, false),
            ItemDef("C5000", 5000, true, false)
        )
    }
}
