// Stand-in for the analytics SDK's event API (not rebuilt, a plain stand-in): logs each event and
// keeps it in `events` (in order) so a test can read or clear them.
package analytics

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object Analytics {
    /** Each event as "name" or "name {key=value, ...}" when params were given. */
    @JvmStatic
    val events: MutableList<String> = CopyOnWriteArrayList()

    @JvmStatic
    @JvmOverloads
    fun onEvent(event: String, params: Map<String, String> = emptyMap()) {
        val entry = if (params.isEmpty()) event else "$event $params"
        events.add(entry)
        Log.i("Analytics", entry)
    }
}
