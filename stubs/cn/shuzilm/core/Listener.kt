// Stand-in for the device-id SDK's result listener (not rebuilt, a plain stand-in).
package cn.shuzilm.core

interface Listener {
    fun handler(did: String)
}
