/*
 * The start: run by the README's start command (mvn -q test -Dtest=StartApp). Robolectric hosts
 * the app; this launches the manifest's launcher activity through the real App and prints what
 * the first screen shows: the bottom tabs, the screen's texts and the dialog on top.
 */
package com.ixlalio.travelaid

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = launch(type, intent)
        println("== ${app.javaClass.simpleName} started ${type.simpleName}")
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        println("Tabs: " + (0 until nav.menu.size()).joinToString(" | ") {
            nav.menu.getItem(it).title.toString() + if (nav.menu.getItem(it).itemId == nav.selectedItemId) " (selected)" else ""
        })
        fun shownTexts(root: View) = root.textViews().filter { it.isShown && it.text.isNotBlank() }.joinToString(" | ") { it.text }
        println("Screen: " + shownTexts(activity.findViewById(R.id.fragment_container)))
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { dialog ->
            println("Dialog: " + shownTexts(dialog.window!!.decorView))
        }
        closeActivities()
    }
}
