/*
 * Robolectric tests for the shade-trip tab and the archive tab. The first test creates a trip from
 * the empty state through its dialog, ticks one segment and finishes it. It then syncs and waits
 * one second of looper time for the receipt. The archive tests save a profile from option chips
 * and rehearse a finished trip. Rehearsing switches to the shade bench with a new active trip, and
 * the test then deletes one of the two trips.
 */
package com.ixlalio.travelaid

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlalio.travelaid.ui.profile.ProtectionProfile
import com.ixlalio.travelaid.ui.profile.ProtectionProfilePrefs
import com.ixlalio.travelaid.ui.profile.ProtectionRecordRepository
import com.ixlalio.travelaid.ui.shade.ShadeRouteEngine
import com.ixlalio.travelaid.ui.shade.ShadeRouteRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabsTest {

    @After
    fun tearDown() = closeActivities()

    @Test
    fun shadeTripIsCreatedTickedFinishedAndSynced() {
        val main = startMain()
        // With no trips stored, the tab shows the empty layout whose button opens the creation
        // dialog.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layout_shade_empty).visibility)
        main.findViewById<View>(R.id.btn_create_first_trip).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_trip_name).setText("午间通勤")
        dialog.findViewById<View>(R.id.btn_submit_trip).performClick()
        // Submitting the dialog must make the new trip the active one and show its name as the
        // title.
        val trip = ShadeRouteRepository.activeTrip()!!
        assertEquals("午间通勤", main.findViewById<TextView>(R.id.tv_trip_title).text.toString())

        // Clicking the first segment row marks one segment completed.
        main.findViewById<LinearLayout>(R.id.layout_trip_segments).getChildAt(0).performClick()
        assertEquals(1, ShadeRouteRepository.findById(trip.id)!!.completedSegmentCount())
        // Finishing the trip must also write exactly one protection record.
        main.findViewById<View>(R.id.btn_finish_trip).performClick()
        assertTrue(ShadeRouteRepository.findById(trip.id)!!.isFinished)
        assertEquals(1, ProtectionRecordRepository.readAll().size)

        main.findViewById<View>(R.id.btn_sync_now).performClick()
        // Sync only completes after work on the main looper is run. Advancing the clock by one
        // second lets it finish, so the trip has a receipt id that the badge must show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val receipt = ShadeRouteRepository.findById(trip.id)!!.syncReceiptId!!
        assertTrue(main.findViewById<TextView>(R.id.tv_sync_badge).text.contains(receipt))
    }

    @Test
    fun archiveSavesProfileAndShowsEmptyRecords() {
        val main = startMain(R.id.tab_archive)
        // With no records, the list shows the empty-record text.
        assertTrue(main.findViewById<View>(R.id.layout_record_list).hasText(main.getString(R.string.dossier_record_empty)))
        main.findViewById<View>(R.id.layout_skin_options).clickText(main.getString(R.string.protection_profile_skin_dark))
        main.findViewById<View>(R.id.layout_weather_options).clickText(main.getString(R.string.dossier_weather_short_rainy))
        // Only skin and weather were picked. The profile must still hold "summer" and "afternoon"
        // for the fields left alone.
        assertEquals(ProtectionProfile("dark", "summer", "rainy", "afternoon"), ProtectionProfilePrefs.getProfile())
        // Once a profile is saved, the summary must no longer show the not-set text.
        assertNotEquals(main.getString(R.string.dossier_profile_not_set),
            main.findViewById<TextView>(R.id.tv_profile_summary).text.toString())
    }

    @Test
    fun archiveRehearsesTripOnShadeBenchAndDeletesIt() {
        // The source trip is created and finished through the repository, so the archive has one
        // finished trip to rehearse.
        val source = ShadeRouteRepository.createTrip(ShadeRouteEngine.ShadeRouteInput(title = "晨跑"))
        ShadeRouteRepository.finishTrip(source.id)
        val main = startMain(R.id.tab_archive)
        main.findViewById<View>(R.id.layout_shade_trips).clickText(main.getString(R.string.archive_trip_rehearse))
        idle()
        // Rehearsing must switch the bottom nav to the shade bench. It starts a new active trip,
        // with a new id, that carries the source title.
        assertEquals(R.id.tab_shade_bench, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        val active = ShadeRouteRepository.activeTrip()!!
        assertNotEquals(source.id, active.id)
        assertEquals("晨跑", main.findViewById<TextView>(R.id.tv_trip_title).text.toString())

        main.selectTab(R.id.tab_archive); idle()
        // Two trips exist at this point, the source and the rehearsal, so one delete leaves
        // exactly one.
        main.findViewById<View>(R.id.layout_shade_trips).clickText(main.getString(R.string.archive_trip_delete))
        assertEquals(1, ShadeRouteRepository.allTrips().size)
    }
}
