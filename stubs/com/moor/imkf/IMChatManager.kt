// Stand-in for the customer-service chat SDK's manager (com.moor.imkf.IMChatManager; not rebuilt): a
// plain stand-in holding the current chat session; quitSDk ends it.
package com.moor.imkf

class IMChatManager private constructor() {

    class Session(val accessId: String, val userName: String, val userId: String)

    /** The session KfStartHelper.initSdkChat started; null when none or after quitSDk. */
    var session: Session? = null

    fun quitSDk() {
        session = null
    }

    companion object {
        private val INSTANCE = IMChatManager()

        @JvmStatic
        fun getInstance(): IMChatManager = INSTANCE
    }
}
