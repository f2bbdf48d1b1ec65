/*
 * One plain mutable holder serves both replies. Text fields default to null, and balances and
 * counts default to zero.
 */
package model

/**
 * The user from login and GET api/v1/users. redBag is in 1/10000 yuan.
 */
class UserInfo {
    var id: String? = null
    var nickname: String? = null
    var avatarUrl: String? = null
    var level: Int = 0
    var token: String? = null
    var redBag: Long = 0
    var coins: Long = 0
    var aliPayAccount: String? = null
    var aliPayName: String? = null
    var hasNewTask: Boolean = false
    var newTaskCount: Long = 0
}
