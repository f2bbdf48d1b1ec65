// Stand-in for an SDK's target holder (not rebuilt, a plain stand-in): keeps the last target set.
package com.ak

object AkSdk {
    private var target: Any? = null

    @JvmStatic
    fun setTarget(target: Any?) {
        this.target = target
    }
}
