// Stand-in for an SDK channel reader (obfuscated name kept; not rebuilt, a plain stand-in): the
// manifest meta-data "CHANNEL" of the app, or "" when there is none.
package i8

import android.app.Application
import android.content.pm.PackageManager

object a_2 {
    @JvmStatic
    fun a(application: Application): String {
        val info = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}
