/*
 * Covers the withdrawal tab: balances, amount grids and payment channels, red-bag and coin
 * withdrawals with their local checks and server refusals, Alipay binding and the records page.
 * openWithdrawal starts the main screen, stores it in main and returns the fragment found under
 * the tab's tag. The extension helpers read views of that fragment. tipText casts the current
 * dialog to TipDialog, so it fails when another kind of dialog is on top.
 */
package com.lorsalin.video

import android.app.Dialog
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.dialog.AliPayInputDialog
import com.lorsalin.video.dialog.CommonDialog
import com.lorsalin.video.dialog.GetCoinRewardDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.dialog.WithdrawalCoinSuccessDialog
import com.lorsalin.video.dialog.WithdrawalSuccessDialog
import com.lorsalin.video.ui.WithdrawalFragment
import com.lorsalin.video.ui.WithdrawalRecordActivity
import com.yangy.lucky.video.R
import model.WithdrawalRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WithdrawalTest : AppTest() {
    /**
     * This is set only by openWithdrawal, so tests that switch tabs through main must open the
     * page first.
     */
    private lateinit var main: MainActivity

    /** Opens the withdrawal tab of the main screen as a tap on it does. */
    private fun openWithdrawal(): WithdrawalFragment {
        main = startMain()
        main.tab(MainActivity.TAB_WITHDRAWAL)
        return main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_WITHDRAWAL) as WithdrawalFragment
    }

    private fun WithdrawalFragment.view(id: Int): View = requireView().findViewById(id)

    private fun WithdrawalFragment.text(id: Int) = (view(id) as TextView).text.toString()

    /** Taps tile [i] of a grid. */
    private fun WithdrawalFragment.tile(grid: Int, i: Int) {
        (view(grid) as RecyclerView).getChildAt(i).performClick()
        // Lets the tap update the condition text and buttons before the test reads them.
        idle(100)
    }

    private fun WithdrawalFragment.click(id: Int) {
        view(id).performClick()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun tipText() = (dialog() as TipDialog).text(R.id.tv_content)

    @Test
    fun pageShowsUserBalancesGridsChannelsAndRefreshesWhenShown() {
        val u = loginUser()
        // The red bag is kept in units where 10_000 is one yuan: 123_400 shows as 12.34, and
        // further down 20_000 shows as 2.
        u.redBag = 123_400
        u.coins = 5000
        server.wechatEnabled = false
        // The start stores the server's channels.
        assertTrue(waitUntil { !AppSettings.getPaymentConfig().isWechatEnabled() }.also { server.wechatEnabled = true })
        val page = openWithdrawal()
        assertEquals(u.nickname, page.text(R.id.id))
        assertEquals("Lv.1", page.text(R.id.level))
        assertEquals("12.34", page.text(R.id.red_value))
        assertEquals("5000", page.text(R.id.coin_value))
        assertEquals(6, (page.view(R.id.red_recycler_view) as RecyclerView).childCount)
        assertEquals(6, (page.view(R.id.coin_recycler_view) as RecyclerView).childCount)
        assertFalse(page.view(R.id.wechat_layout).isShown)
        assertTrue((page.view(R.id.ali_pay_choose_btn) as CompoundButton).isChecked)
        u.redBag = 20_000
        // Leaving the tab and showing it again reloads the balance.
        main.tab(MainActivity.TAB_HOME)
        main.tab(MainActivity.TAB_WITHDRAWAL)
        assertEquals("2", page.text(R.id.red_value))
    }

    @Test
    fun pickedAmountShowsItsConditionAndEnablesTheButtons() {
        loginUser().redBag = 600_000
        val page = openWithdrawal()
        // 600_000 is 60 yuan, and tile 0 needs 0.3 yuan.
        assertEquals("需红包满0.3元，当前红包60元", page.text(R.id.red_bag_condition_desc))
        page.tile(R.id.red_recycler_view, 1)
        assertEquals("需累计签到2天，当前已签到0天", page.text(R.id.red_bag_condition_desc))
        page.tile(R.id.red_recycler_view, 2)
        assertEquals("需达到5级，当前等级1级", page.text(R.id.red_bag_condition_desc))
        page.tile(R.id.red_recycler_view, 3)
        assertEquals("需累计登录15天，当前已登录1天", page.text(R.id.red_bag_condition_desc))
        // Tile 3 needs 15 login days and the user has 1, so 1/15 shows as 6.67%.
        assertEquals("6.67%", page.text(R.id.red_bag_progress_value))
        assertTrue(page.view(R.id.withdrawal_red).isEnabled && page.view(R.id.withdrawal_coin).isEnabled)
    }

    @Test
    fun redBagWithdrawalShowsAdThenPaysAndReloadsBalances() {
        val u = loginUser()
        u.redBag = 10_000
        val page = openWithdrawal()
        page.click(R.id.withdrawal_red)
        assertTrue(waitUntil { dialog() is WithdrawalSuccessDialog })
        assertEquals("0.3", dialog().text(R.id.value))
        // Paying 0.3 yuan takes 3_000 from 10_000, leaving 7_000, which the reloaded page shows as
        // 0.7.
        assertEquals(7_000L, u.redBag)
        assertTrue(waitUntil { page.text(R.id.red_value) == "0.7" })
        assertTrue("tx_1" in Analytics.events)
    }

    @Test
    fun redBagWithdrawalChecksAndServerRefusals() {
        val u = loginUser()
        val page = openWithdrawal()
        page.click(R.id.withdrawal_red)
        // The user starts with an empty red bag, so the first tap is refused at once.
        assertEquals("红包余额不足", tipText())
        u.redBag = 100_000
        main.tab(MainActivity.TAB_HOME)
        main.tab(MainActivity.TAB_WITHDRAWAL)
        // Alipay without a bound account is refused, and the tip's button opens the account input.
        page.click(R.id.ali_pay_layout)
        page.click(R.id.withdrawal_red)
        assertEquals("请输入支付宝账号", tipText())
        click(R.id.tv_dialog_btn_one)
        assertTrue(dialog() is AliPayInputDialog)
        page.click(R.id.wechat_layout)
        // Tile 1 needs 2 sign-in days and the user has none.
        page.tile(R.id.red_recycler_view, 1)
        page.click(R.id.withdrawal_red)
        assertEquals("需累计签到2天，当前已签到0天", tipText())
        page.tile(R.id.red_recycler_view, 0)
        // The red bag is emptied after the page has loaded its 10 yuan, so the local check passes
        // and the server's refusal shows as an unknown error.
        u.redBag = 0
        page.click(R.id.withdrawal_red)
        assertTrue(waitUntil { dialog() is TipDialog && tipText() == "未知错误" })
        u.redBag = 100_000
        // The WeChat limit comes from the server switch. Once it is cleared, one withdrawal of 0.3
        // succeeds and a second is refused as over the limit, leaving 97_000.
        server.wechatLimited = true
        page.click(R.id.withdrawal_red)
        assertTrue(waitUntil { dialog() is TipDialog && tipText() == "微信提现已达上限" })
        server.wechatLimited = false
        page.click(R.id.withdrawal_red)
        assertTrue(waitUntil { dialog() is WithdrawalSuccessDialog })
        page.click(R.id.withdrawal_red)
        assertTrue(waitUntil { dialog() is TipDialog && tipText() == "提现已达上限" })
        assertEquals(97_000L, u.redBag)
    }

    @Test
    fun coinWithdrawalKeepsOrderAndCountThenShowsCoinSuccess() {
        val u = loginUser()
        u.coins = 10_000
        val page = openWithdrawal()
        // With tile 1 picked, the first tap only shows the queue toast and the second goes
        // through, taking 3_000 coins.
        page.tile(R.id.coin_recycler_view, 1)
        page.click(R.id.withdrawal_coin)
        assertEquals("提现排队中，请稍后再试", toast())
        page.click(R.id.withdrawal_coin)
        assertTrue(waitUntil { dialog() is WithdrawalCoinSuccessDialog })
        assertEquals(7_000L, u.coins)
        // The success dialog's button earns 300 more coins through the coin reward dialog, giving
        // 7_300.
        click(R.id.btn)
        assertTrue(waitUntil { dialog() is GetCoinRewardDialog })
        assertEquals(7_300L, u.coins)
        dialog().dismiss()
        idle(1000)
        page.tile(R.id.coin_recycler_view, 0)
        page.click(R.id.withdrawal_coin)
        // After one coin withdrawal today, the next one is refused because the daily count is used
        // up.
        assertEquals("今日提现次数已用完", toast())
    }

    @Test
    fun earnMoreCoinsFromThePageAndFromItsDialogs() {
        val u = loginUser()
        val page = openWithdrawal()
        page.click(R.id.get_more_coin)
        assertTrue(waitUntil { dialog() is GetCoinRewardDialog })
        // Each earn step pays 300 coins, giving 300, then 600, then 900.
        assertEquals(300L, u.coins)
        val first = dialog()
        // The more button closes its own dialog before a new reward dialog opens.
        first.findViewById<View>(R.id.more_btn).performClick()
        assertTrue(waitUntil { dialog() !== first && dialog() is GetCoinRewardDialog })
        assertFalse(first.isShowing)
        assertEquals(600L, u.coins)
        dialog().dismiss()
        page.tile(R.id.coin_recycler_view, 0)
        page.click(R.id.withdrawal_coin)
        // 600 coins fall short for tile 0, so a CommonDialog offers more coins instead of
        // withdrawing.
        val lack = dialog() as CommonDialog
        lack.findViewById<View>(R.id.btn).performClick()
        assertTrue(waitUntil { dialog() is GetCoinRewardDialog })
        assertFalse(lack.isShowing)
        assertEquals(900L, u.coins)
    }

    @Test
    fun withoutGrowthTaskTooFewCoinsOnlyTellsSo() {
        // Progress 10 of DVG0001 leaves no growth task, so the earn-more button is hidden and the
        // shortage is shown only as a tip.
        loginUser().tasks["DVG0001"]!!.progress = 10
        val page = openWithdrawal()
        assertFalse(page.view(R.id.get_more_coin).isShown)
        page.click(R.id.withdrawal_coin)
        assertEquals("金币不足", tipText())
    }

    @Test
    fun alipayNeedsBothFieldsThenIsConfirmedSavedAndReloaded() {
        val u = loginUser()
        val page = openWithdrawal()
        page.click(R.id.ali_pay_btn)
        val input = dialog() as AliPayInputDialog
        input.findViewById<EditText>(R.id.account).setText("a@b.com")
        // Confirming with an account but no name shows a toast and keeps the input open.
        input.findViewById<View>(R.id.confirm).performClick()
        assertEquals("请输入真实姓名", toast())
        assertTrue(input.isShowing)
        input.findViewById<EditText>(R.id.name).setText("张三")
        input.findViewById<View>(R.id.confirm).performClick()
        // The second AliPayInputDialog is a confirmation with the account field disabled; its
        // confirm button saves the details and closes it.
        val confirm = dialog() as AliPayInputDialog
        assertFalse(input.isShowing || confirm.findViewById<View>(R.id.account).isEnabled)
        confirm.findViewById<View>(R.id.confirm).performClick()
        assertTrue(waitUntil { page.text(R.id.ali_pay_account) == "a@b.com" })
        assertEquals("张三", u.aliPayName)
        assertEquals("保存成功", toast())
        assertFalse(confirm.isShowing)
    }

    @Test
    fun recordsPageListsTheWithdrawals() {
        val u = loginUser()
        // Amount 30 on channel 1 is expected to read as 0.3元 paid to 支付宝.
        u.records.add(WithdrawalRecord().apply { amount = 30; channel = 1; time = 0 })
        val page = openWithdrawal()
        page.click(R.id.withdrawal_record)
        val records = startNext(WithdrawalRecordActivity::class.java)
        assertTrue(waitUntil { records.findViewById<ListView>(R.id.list).adapter?.count == 1 })
        val line = records.findViewById<ListView>(R.id.list).adapter.getItem(0).toString()
        assertTrue(line, line.startsWith("0.3元 · 支付宝 · 已到账"))
    }
}
