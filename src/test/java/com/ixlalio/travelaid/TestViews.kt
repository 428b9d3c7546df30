/*
 * Helpers shared by the Robolectric tests. They find and click views by text, run the main looper,
 * launch activities and tear them down. Every activity is launched through launchController, which
 * records its controller in one list. closeActivities walks that list after each test. startMain
 * stores the privacy consent and the guide flag first, so MainActivity opens straight on its tabs.
 * openTool builds the ToolHostActivity intent for a tool type.
 */
package com.ixlalio.travelaid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlalio.travelaid.ui.main.MainActivity
import com.ixlalio.travelaid.ui.tools.ToolHostActivity
import com.ixlalio.travelaid.util.MMKVStore
import com.ixlalio.travelaid.util.OnboardingPrefs
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Every TextView (buttons and chips included) under this view, depth first. */
fun View.textViews(): List<TextView> = when (this) {
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    is TextView -> listOf(this)
    else -> emptyList()
}

/**
 * Only the text view's own visibility is checked, not its parents'. A contains match is enough.
 */
fun View.hasText(text: String) = textViews().any { it.visibility == View.VISIBLE && it.text.contains(text) }

/**
 * Clicks the first match in depth-first order. It throws when no text view contains the text.
 */
fun View.clickText(text: String) = textViews().first { it.text.contains(text) }.performClick()

/**
 * Runs the tasks already due on the main looper without moving the clock. Delayed work needs
 * idleFor.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The start after the privacy guide was agreed and the new-user guide seen. */
fun startMain(tab: Int? = null): MainActivity {
    // Marking consent and the guide beforehand stops MainActivity from opening their dialogs.
    MMKVStore.putBoolean(MainActivity.KEY_PRIVACY_AGREED, true)
    OnboardingPrefs.markGuideShown()
    val activity = launch(MainActivity::class.java)
    // The tab is selected after launch, and the looper is run so that the tab's content is in
    // place before the caller looks it up.
    tab?.let { activity.selectTab(it); idle() }
    return activity
}

fun openTool(type: String): ToolHostActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), ToolHostActivity::class.java)
        .putExtra(ToolHostActivity.EXTRA_TOOL_TYPE, type)
    return launch(ToolHostActivity::class.java, intent)
}

/**
 * Holds every controller until closeActivities, which is the only place that clears it.
 */
private val launched = mutableListOf<ActivityController<*>>()

/**
 * setup() carries the activity through create, start and resume until it is visible.
 */
fun <T : Activity> launchController(type: Class<T>, intent: Intent? = null): ActivityController<T> =
    Robolectric.buildActivity(type, intent).also { launched += it }.setup()

fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T = launchController(type, intent).get()

/** Destroys what a test launched, so that a night-mode change reaches no activity of an earlier test. */
fun closeActivities() {
    // Pending tasks are run first, then each activity is paused, stopped and destroyed in launch
    // order.
    idle()
    launched.forEach { it.pause().stop().destroy() }
    launched.clear()
}
