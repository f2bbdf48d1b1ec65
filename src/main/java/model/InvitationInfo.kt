/*
 * A mutable holder; when the reply leaves a field out, counts and reward stay zero and the invite
 * code stays null.
 */
package model

/**
 * Reply of GET api/v1/invitation/info: the user's own code, friends invited, how many of them are
 * not yet claimed (POST api/v1/invitation/award) and the red bag (1/10000 yuan) per friend.
 */
class InvitationInfo {
    var inviteCode: String? = null
    var invitedCount: Int = 0
    var unclaimedCount: Int = 0
    var rewardPerInvite: Long = 0
}
