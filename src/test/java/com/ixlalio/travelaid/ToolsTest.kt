/*
 * Robolectric tests for the dose and heal tools. The dose test reads the dose text for each body
 * scope and then checks two scope and duration pairs. It marks an application, runs the timer for
 * 61 seconds of looper time and saves an outdoor record. It then looks for that record in the
 * archive and for the weekly count on the toolbox tab. The ledger test checks that reset zeroes
 * both totals. The heal test picks a state that needs a doctor, ticks the first care task and
 * checks the log, the doctor button and the toolbox status line.
 */
package com.ixlalio.travelaid

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlalio.travelaid.ui.dose.DoseRepository
import com.ixlalio.travelaid.ui.heal.RepairRepository
import com.ixlalio.travelaid.ui.profile.ProtectionRecordRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    @After
    fun tearDown() = closeActivities()

    @Test
    fun doseComputesMarksApplyAndSavesOutdoorRecord() {
        val tool = openTool("dose")
        val scopes = tool.findViewById<LinearLayout>(R.id.layout_scope_chips)
        val durations = tool.findViewById<LinearLayout>(R.id.layout_duration_chips)
        val value = tool.findViewById<TextView>(R.id.tv_dose_value)
        // Each scope chip is clicked in turn at the current duration. The dose texts must all
        // differ, one per body scope.
        val doses = (0 until scopes.childCount).map { scopes.getChildAt(it).performClick(); value.text.toString() }
        assertEquals(DoseRepository.bodyScopes.size, doses.distinct().size)
        // face for 30 minutes: 1.2 ml is 2.5 palms, five half palms
        scopes.getChildAt(0).performClick()
        durations.getChildAt(0).performClick()
        // The pump text must give the dose in half palms, with the palm total in brackets.
        assertTrue(tool.findViewById<TextView>(R.id.tv_dose_pump).text.contains("半个掌心 × 5（约 2.5 掌心）"))
        // full body for two hours: 7.5 × 1.2 × 1.6
        scopes.getChildAt(2).performClick()
        durations.getChildAt(2).performClick()
        // The result 14.4 follows from 7.5 × 1.2 = 9 and 9 × 1.6 = 14.4.
        assertTrue(value.text.contains("14.4"))

        tool.findViewById<View>(R.id.btn_mark_apply).performClick()
        // One mark must count as one application this week and store a positive timestamp.
        assertEquals(1, DoseRepository.weekApplyCount())
        assertTrue(DoseRepository.lastApplyAt() > 0)

        tool.findViewById<View>(R.id.btn_timer_toggle).performClick()
        // 61 seconds on the timer must be saved as 2 minutes, so a started minute counts as a
        // whole one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        tool.findViewById<View>(R.id.btn_timer_save).performClick()
        val record = ProtectionRecordRepository.readAll().first()
        assertEquals("outdoor", record.type)
        assertEquals(2, record.minutes)

        val main = startMain(R.id.tab_archive)
        // The saved record's scene label must appear in the archive list. The toolbox dose status
        // must then report one application this week.
        assertTrue(main.findViewById<View>(R.id.layout_record_list).hasText(record.sceneLabel))
        main.selectTab(R.id.tab_toolbox); idle()
        assertTrue(main.findViewById<TextView>(R.id.tv_dose_status).text.contains("本周涂抹 1 次"))
    }

    @Test
    fun ledgerResetClearsApplications() {
        val tool = openTool("dose")
        tool.findViewById<View>(R.id.btn_mark_apply).performClick()
        // Reset must zero both the weekly count and the total millilitres, so the single mark made
        // above is gone.
        tool.findViewById<View>(R.id.btn_reset_ledger).performClick()
        assertEquals(0, DoseRepository.weekApplyCount())
        assertEquals(0.0, DoseRepository.totalMl(), 0.0)
    }

    @Test
    fun healLogsStateAndTicksCare() {
        val tool = openTool("heal")
        val medical = RepairRepository.states.first { it.medical }
        // The state is picked by its label among the option views. Only one with a medical flag is
        // chosen.
        tool.findViewById<View>(R.id.layout_state_options).clickText(medical.label)
        tool.findViewById<LinearLayout>(R.id.layout_care_list).getChildAt(0).performClick()
        // One state pick logs one event, and ticking the first care row completes exactly that
        // task.
        assertEquals(1, RepairRepository.allEvents().size)
        assertEquals(setOf(RepairRepository.getCareTasks()[0].id), RepairRepository.completedTasks())
        assertTrue(tool.findViewById<View>(R.id.layout_event_log).hasText(medical.label))
        // The doctor button must be visible for a medical state.
        assertEquals(View.VISIBLE, tool.findViewById<View>(R.id.btn_risk_doctor).visibility)

        // The state's stage field indexes RepairRepository.stages. The toolbox line must join that
        // stage title with today's count of ticked care tasks over the total.
        val stage = RepairRepository.stages[medical.stage]
        val main = startMain(R.id.tab_toolbox)
        assertEquals("${stage.title} · 今日护理 1/${RepairRepository.getCareTasks().size}",
            main.findViewById<TextView>(R.id.tv_heal_status).text.toString())
    }
}
