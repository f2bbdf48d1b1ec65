// Stand-in for the ad SDK's entry point (not rebuilt, a plain stand-in): `d6.l_2.f` initialises it
// and leaves the global `d6.e_2` listener here; it hands out the one AdProvider.
package adsdk

object AdSdk {
    private var initialized = false

    /** Test switch: while true every `AdProvider.loadAd` reports `onError`. Only tests set it. */
    @JvmStatic
    var failLoads = false

    /** The listener given to `d6.l_2.f`; told of every load, show, reward and close. */
    internal var listener: d6.e_2? = null

    private val provider = AdProvider()

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun provider(): AdProvider = provider

    internal fun init(listener: d6.e_2) {
        this.listener = listener
        initialized = true
    }
}
