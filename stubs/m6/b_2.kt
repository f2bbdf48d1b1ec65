// Stand-in for an SDK promotion-provider interface (obfuscated name kept; not rebuilt, a plain
// stand-in), implemented by the app's PromotionProvider.
package m6

interface b_2 {
    fun b(): Boolean

    fun a(): String?
}
