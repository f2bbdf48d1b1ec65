// Stand-in for an ad SDK config-provider interface (obfuscated name kept; not rebuilt, a plain
// stand-in): four float arrays the app supplies (AdConfigProvider).
package f8

interface b_2 {
    fun a(): FloatArray

    fun b(): FloatArray

    fun c(): FloatArray

    fun d(): FloatArray
}
