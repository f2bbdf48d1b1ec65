/*
 * Loads the invitation summary on creation and fills in the code, the invited count and the reward
 * line from it. The reply is kept in info so that the share button can put the code into the
 * shared link. A claim posts an empty body. A non-null reply is added to the user's red bag, shown
 * in a toast and followed by a fresh loadInfo, so the counts and the claim button match the server
 * again. Both requests run in lifecycleScope, so they end when the activity is destroyed.
 */
package com.lorsalin.video.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.WeChatHelper
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.showShortToast
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.buildRequestBody
import com.lorsalin.video.ui.viewmodel.UserManager
import com.yangy.lucky.video.R
import kotlinx.coroutines.launch
import model.InvitationInfo

/**
 * 邀请好友：the user's code and invited friends (GET api/v1/invitation/info), claiming the red bag
 * of the friends not yet claimed (POST api/v1/invitation/award) and sharing the invite page to
 * WeChat.
 */
class InviteFriendActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InviteFriendActivity::class.java))
        }
    }

    /**
     * Holds the last loaded summary. It stays null until a load succeeds, and until then sharing
     * puts an empty code into the link.
     */
    private var info: InvitationInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friend)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.claim).setOnClickListener { claim() }
        findViewById<View>(R.id.share).setOnClickListener {
            WeChatHelper.shareDefaultWebpage(true, getString(R.string.invite_share_url, info?.inviteCode.orEmpty()))
        }
        loadInfo()
    }

    private fun loadInfo() {
        lifecycleScope.launch {
            // A failed request gives null, which leaves the screen and info unchanged.
            val info = apiService().getInvitationInfo().awaitResult() ?: return@launch
            this@InviteFriendActivity.info = info
            findViewById<TextView>(R.id.code).text = info.inviteCode
            findViewById<TextView>(R.id.invited).text = getString(R.string.invite_invited_count, info.invitedCount)
            findViewById<TextView>(R.id.reward).text =
                getString(R.string.invite_reward, info.rewardPerInvite.formatTenThousand(), info.unclaimedCount)
            // Claim can be pressed only while at least one friend is unclaimed. With 0 it stays
            // disabled until a later load says otherwise.
            findViewById<View>(R.id.claim).isEnabled = info.unclaimedCount > 0
        }
    }

    private fun claim() {
        lifecycleScope.launch {
            // The reply is the red bag credited (1/10000 yuan).
            val amount = apiService().claimInvitationAward(buildRequestBody(emptyMap())).awaitResult()
            if (amount != null) {
                UserManager.addRedBag(amount)
                showShortToast(getString(R.string.invite_claim_success, amount.formatTenThousand()))
                // The data is reloaded rather than updated locally, so unclaimedCount and the
                // button state come from the server.
                loadInfo()
            } else {
                showToastRes(R.string.failed_to_receive)
            }
        }
    }
}
