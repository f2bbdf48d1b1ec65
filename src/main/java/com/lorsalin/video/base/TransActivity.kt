/*
 * Lets any context show a piece of UI over a transparent activity. launch stores the delegate
 * under a fresh id that the intent carries, and onCreate looks it up and forwards lifecycle calls
 * to it. The entry is dropped once the activity really finishes.
 */
package com.lorsalin.video.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorsalin.video.App
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * A see-through activity (TransTheme) that hosts a [TransActivityDelegate], e.g. a dialog shown
 * over the app or from outside it. The delegate is handed over through [delegates], keyed by the
 * id in the intent, and dropped when the activity finishes.
 */
class TransActivity : AppCompatActivity() {
    private var delegate: TransActivityDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing to host (e.g. restored after the process died): close at once.
        delegate = delegates[intent.getIntExtra(KEY_DELEGATE_ID, -1)] ?: return finish()
        delegate?.onCreated(this, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        delegate?.onResumed(this)
    }

    override fun onDestroy() {
        delegate?.onDestroyed(this)
        // Only a real finish drops the entry; after a configuration change the new instance reads
        // the same intent and finds the same delegate.
        if (isFinishing) delegates.remove(intent.getIntExtra(KEY_DELEGATE_ID, -1))
        super.onDestroy()
    }

    open class TransActivityDelegate {
        open fun onCreated(activity: TransActivity, savedInstanceState: Bundle?) {}
        open fun onResumed(activity: TransActivity) {}
        open fun onDestroyed(activity: TransActivity) {}
    }

    /**
     * Shows the dialog built by onCreated and finishes the activity when the dialog is dismissed
     * (or could not be shown).
     */
    class GlobalDialogDelegate private constructor(
        private val build: (Activity) -> BaseDialog
    ) : TransActivityDelegate() {
        override fun onCreated(activity: TransActivity, savedInstanceState: Bundle?) {
            super.onCreated(activity, savedInstanceState)
            val dialog = build(activity)
            // Added before show, so even a dismiss that happens during show closes the activity.
            dialog.addOnDismissListener { activity.finish() }
            // The builder may return a dialog that is already showing; show is then not called a
            // second time.
            if (!dialog.isShowing) dialog.show()
            // A dialog that isn't on screen will never be dismissed, so without this the empty
            // activity would stay open.
            if (!dialog.isShowing) activity.finish()
        }

        companion object {
            fun create(onCreated: (Activity) -> BaseDialog): GlobalDialogDelegate = GlobalDialogDelegate(onCreated)
        }
    }

    companion object {
        private const val KEY_DELEGATE_ID = "delegate_id"
        /**
         * Concurrent, as launch may run on another thread while the main thread reads and removes
         * entries.
         */
        private val delegates = ConcurrentHashMap<Int, TransActivityDelegate>()
        private val nextId = AtomicInteger()

        /** Starts over [context]; a null or non-activity context starts it in a new task. */
        fun start(context: Context?, delegate: TransActivityDelegate) {
            // A non-activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK set.
            launch(context ?: App.instance, delegate, context !is Activity)
        }

        /** Starts from outside any activity (e.g. a worker): always in a new task. */
        fun startOuter(context: Context, delegate: TransActivityDelegate) {
            launch(context, delegate, true)
        }

        private fun launch(context: Context, delegate: TransActivityDelegate, newTask: Boolean) {
            // Ids start at 1, so the -1 default read in onCreate never matches an entry.
            val id = nextId.incrementAndGet()
            delegates[id] = delegate
            val intent = Intent(context, TransActivity::class.java).putExtra(KEY_DELEGATE_ID, id)
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
