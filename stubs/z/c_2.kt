// Stand-in for an SDK foreground-notification task (obfuscated name kept; not rebuilt, a plain
// stand-in): `id` is the notification id, `c` builds the notification; com.ak.a_2.g posts it.
package z

import android.app.Notification

/**
 * Abstract notification task that carries an id and has subclasses build its notification.
 */
abstract class c_2(val id: Int) {
    abstract fun c(): Notification

    abstract fun d()

    abstract fun e()
}
