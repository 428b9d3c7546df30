package com.ixlalio.travelaid

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlalio.travelaid.ui.main.MainActivity
import com.ixlalio.travelaid.ui.tools.ToolHostActivity
import com.ixlalio.travelaid.ui.zone.ZoneRepository
import com.ixlalio.travelaid.util.MMKVStore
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
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) != null)
    }

    @Test
    fun zoneToolTogglesCoverage() {
        MMKVStore.putBoolean(MainActivity.KEY_PRIVACY_AGREED, true)
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ToolHostActivity::class.java)
            .putExtra(ToolHostActivity.EXTRA_TOOL_TYPE, "zone")
        val activity = launch(ToolHostActivity::class.java, intent)
        val before = ZoneRepository.coveredCount()
        ZoneRepository.toggle(0)
        assertEquals(before + 1, ZoneRepository.coveredCount())
        assertTrue(activity.findViewById<TextView>(R.id.tv_zone_summary).text.isNotEmpty())
    }
}
