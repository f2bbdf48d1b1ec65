// Stand-in for the analytics SDK's init entry (obfuscated name kept; not rebuilt, a plain stand-in):
// keeps the application; events go through analytics.Analytics.
package l7

import android.app.Application

object a_2 {
    var application: Application? = null
        private set

    @JvmStatic
    fun a(application: Application) {
        this.application = application
    }
}
