// Stand-in for an ad SDK slot-config interface (obfuscated name kept; not rebuilt, a plain
// stand-in), implemented by the app's AdSlotConfig.
package a8

import com.ss.sdk.entity.SceneType

interface c_2 {
    fun f(): String

    fun d(): String

    fun b(): String

    fun a(): Boolean

    fun g(): String

    fun e(sid: String?): Boolean

    fun h(sceneType: SceneType?): Boolean

    fun c(): Boolean

    fun i(sceneType: SceneType?): Int

    fun onEvent(event: String)
}
