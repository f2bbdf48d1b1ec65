// Stand-in for an ad SDK module singleton (obfuscated name kept; not rebuilt, a plain stand-in): keeps
// the event callback the app registers.
package l6

object d {
    var callback: a_2? = null
        private set

    @JvmStatic
    fun a(): d = this

    fun c(callback: a_2) {
        this.callback = callback
    }
}
