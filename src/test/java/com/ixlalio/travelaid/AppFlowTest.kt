/*
 * Robolectric tests that run two paths through the app. The first launches MainActivity for the
 * first time and expects three bottom tabs, the privacy card in the latest dialog and a fragment
 * in the container. The second changes zone coverage by hand and through gear in the zone tool,
 * then expects the toolbox tab and a freshly opened zone tool to show the count that
 * ZoneRepository reports.
 */
package com.ixlalio.travelaid

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlalio.travelaid.ui.gear.GearRepository
import com.ixlalio.travelaid.ui.main.MainActivity
import com.ixlalio.travelaid.ui.widget.SkinMapView
import com.ixlalio.travelaid.ui.zone.ZoneRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppFlowTest {

    @After
    fun tearDown() = closeActivities()

    @Test
    fun startShowsPrivacyGuideAndThreeTabs() {
        val activity = launch(MainActivity::class.java)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        assertEquals(3, nav.menu.size())
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.card_privacy_root).isShown)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) != null)
    }

    @Test
    fun zoneToolChangesCoverageThatTheToolboxShows() {
        val tool = openTool("zone")
        val map = tool.findViewById<SkinMapView>(R.id.skin_map)
        // The view is laid out at 400 by 800, so the tap at (200, 60) falls at fractions 0.5 and
        // 0.075. That point is inside block 0 (0.38–0.62 across, 0–0.16 down), so zone 0 is
        // toggled.
        map.layout(0, 0, 400, 800)
        // SkinMapView acts only on ACTION_UP, but the DOWN is sent first so that the view sees a
        // whole gesture.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 200f, 60f, 0))
        }
        assertTrue(ZoneRepository.isManualCovered(0))
        tool.findViewById<LinearLayout>(R.id.layout_zone_list).getChildAt(5).performClick()
        assertTrue(ZoneRepository.isManualCovered(5))
        val gear = tool.findViewById<LinearLayout>(R.id.layout_gear_list)
        // The test expects two clicks on the first gear row to leave the first non-companion item
        // in CARRYING, which the next lines assert.
        gear.getChildAt(0).performClick()
        gear.getChildAt(0).performClick()
        val item = GearRepository.allItems().first { !it.forCompanion }
        assertEquals(GearRepository.State.CARRYING, GearRepository.allItems().first { it.id == item.id }.state)

        // The count is read after the gear change, so it includes zones implied by the carried
        // slot as well as the two manual marks.
        val count = ZoneRepository.coveredCount()
        val main = startMain(R.id.tab_toolbox)
        assertTrue(main.findViewById<TextView>(R.id.tv_zone_status).text.startsWith("已覆盖 $count/6"))
        assertTrue(openTool("zone").findViewById<TextView>(R.id.tv_zone_summary).text.startsWith("已覆盖 $count/6"))
    }
}
