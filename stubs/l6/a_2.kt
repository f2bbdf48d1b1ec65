// Stand-in for an ad SDK event-callback interface (obfuscated name kept; not rebuilt, a plain
// stand-in), implemented by the app's AdEventCallback.
package l6

interface a_2 {
    fun b(): Boolean

    fun a(adType: String): Boolean

    fun onEvent(event: String)
}
