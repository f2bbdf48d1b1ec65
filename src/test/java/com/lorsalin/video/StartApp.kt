/*
 * save draws the root of the given view into a bitmap, writes it as a PNG and prints every visible
 * non-blank text, found by walking the tree depth first.
 */
package com.lorsalin.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.yangy.lucky.video.R
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (not a test of anything): `mvn -q test -Dtest=StartApp` starts the app as the launcher
 * does against the server stand-in, accepts the privacy dialog, reaches the main screen, and saves
 * a PNG of each screen in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        val splash = launch()
        save("1-splash", splash.window.decorView)
        waitUntil { dialog() != null }
        val privacy = dialog()
        save("2-privacy", privacy.window!!.decorView)
        privacy.findViewById<View>(R.id.accept).performClick()
        idle(6000)
        val main = startNext(MainActivity::class.java)
        idle(3000)
        save("3-main", main.window.decorView)
    }

    private fun save(name: String, view: View) {
        val root = view.rootView
        // Both sizes are at least 1, because createBitmap rejects a zero size, as for a root that
        // has not been laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen $name -> $file: " + texts(root).joinToString(" | "))
    }

    /**
     * Hidden branches are skipped whole; text views yield their non-blank text, and groups recurse
     * through their children in order.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
