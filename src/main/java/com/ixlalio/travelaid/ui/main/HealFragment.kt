/*
 * The after-sun repair tool: logging a skin state moves the stage timeline and the risk card,
 * today's care tasks tick on and off, and the event log lists what was logged, newest first. Every
 * change redraws the screen from RepairRepository.
 */
package com.ixlalio.travelaid.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.databinding.FragmentHealBinding
import com.ixlalio.travelaid.ui.heal.RepairRepository
import com.ixlalio.travelaid.ui.widget.addLine
import com.ixlalio.travelaid.ui.widget.setChips
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own apart from the binding; everything shown is read back from
 * RepairRepository on each refresh.
 */
class HealFragment : Fragment() {

    private var binding: FragmentHealBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHealBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        // The home-care button only shows a toast and logs nothing.
        b.btnRiskCare.setOnClickListener {
            Toast.makeText(requireContext(), R.string.heal_home_care, Toast.LENGTH_SHORT).show()
        }
        // The doctor dialog is reachable only when the latest state is medical, because refresh
        // hides this button otherwise.
        b.btnRiskDoctor.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.heal_doctor_title)
                .setMessage(R.string.heal_doctor_message)
                .setPositiveButton(R.string.common_got_it, null)
                .show()
        }
        refresh()
    }

    private fun refresh() {
        val b = binding ?: return
        // Both values come from the newest event. stage falls back to stage 0 when no event
        // exists.
        val latest = RepairRepository.latestState()
        val stage = RepairRepository.currentStage()
        // The chip matching the latest key is selected; null selects none. Each tap logs a new
        // event, even for the state already shown, and then redraws.
        b.layoutStateOptions.setChips(RepairRepository.states.map { it.key to it.label }, latest?.key) {
            RepairRepository.logState(it)
            refresh()
        }
        b.tvHealSummary.text = getString(R.string.heal_summary_format, stage.title, latest?.label ?: getString(R.string.heal_state_unset))
        b.tvHealStageDetail.text = getString(R.string.heal_stage_current_format, stage.title) + "\n" + stage.detail
        b.layoutStageTimeline.removeAllViews()
        // Stage is a data class, so == compares fields. The current stage gets the filled circle
        // and the orange colour.
        RepairRepository.stages.forEach { s ->
            b.layoutStageTimeline.addLine(
                getString(if (s == stage) R.string.symbol_circle_filled else R.string.symbol_circle) + " " + s.title,
                if (s == stage) R.color.brand_orange else R.color.text_tertiary
            )
        }

        val tasks = RepairRepository.getCareTasks()
        val done = RepairRepository.completedTasks()
        b.layoutCareList.removeAllViews()
        tasks.forEach { task ->
            val on = task.id in done
            // Each task line is clickable: a tap toggles that task for today and redraws the list.
            b.layoutCareList.addLine(getString(if (on) R.string.symbol_check else R.string.symbol_circle) + " " + task.title,
                if (on) R.color.brand_green else R.color.text_primary, 14f)
                .setOnClickListener { RepairRepository.toggleTask(task.id); refresh() }
        }
        // Shows the all-done text once the done count reaches the task count, otherwise "done of
        // total".
        b.tvCareProgress.text = if (done.size >= tasks.size) getString(R.string.heal_care_all_done)
            else getString(R.string.heal_care_count_format, done.size, tasks.size)

        // 今日与上一次记录的对比
        val events = RepairRepository.allEvents()
        // The second-newest event, regardless of its day, serves as the previous state; "—" stands
        // in when only one event exists.
        val prev = events.getOrNull(1)?.let { RepairRepository.stateOf(it.stateKey) }
        b.tvDailyCompare.text = if (latest == null) getString(R.string.heal_state_unset)
            else "${prev?.label ?: "—"} → ${latest.label}"
        // The medical flag alone chooses between the medical signal and home care.
        b.tvDailyConclusion.text = getString(when {
            latest == null -> R.string.heal_log_empty
            latest.medical -> R.string.heal_medical_signal
            else -> R.string.heal_home_care
        })

        // Keyed on the state key. An unknown stored key has already become "normal" through
        // stateOf, so it falls to the no-risk text.
        b.tvRiskText.text = getString(when (latest?.key) {
            "red" -> R.string.heal_risk_red
            "peel" -> R.string.heal_risk_peel
            "blister" -> R.string.heal_risk_blister
            else -> R.string.heal_risk_none
        })
        b.btnRiskDoctor.visibility = if (latest?.medical == true) View.VISIBLE else View.GONE

        b.layoutEventLog.removeAllViews()
        // With an empty log, a placeholder line is shown and the loop below adds nothing.
        if (events.isEmpty()) b.layoutEventLog.addLine(getString(R.string.heal_log_empty))
        val fmt = SimpleDateFormat("MM-dd HH:mm", Locale.US)
        // Only the 20 newest events are listed; older ones stay stored.
        events.take(20).forEach { e ->
            b.layoutEventLog.addLine(fmt.format(Date(e.timestamp)) + "  " + RepairRepository.stateOf(e.stateKey).label)
        }
    }

    /**
     * Dropping the binding here makes any later refresh return early instead of touching views
     * that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
