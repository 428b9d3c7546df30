/*
 * The sunscreen dose tool: scope, duration and interval chips feed DoseRepository's dose, pump,
 * palm and breakdown figures; "mark applied" stores the time and adds to the ledger; the UV slot
 * cards compare the day's slots; the outdoor timer runs through OutdoorTimerViewModel and saves a
 * protection record. Every change redraws the screen from the repositories.
 */
package com.ixlalio.travelaid.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.databinding.FragmentDoseBinding
import com.ixlalio.travelaid.ui.dose.DoseRepository
import com.ixlalio.travelaid.ui.outdoor.OutdoorTimerViewModel
import com.ixlalio.travelaid.ui.widget.addLine
import com.ixlalio.travelaid.ui.widget.setChips
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The selected scope and duration live only in this fragment. The interval choice and all the
 * figures come from DoseRepository.
 */
class DoseFragment : Fragment() {

    /**
     * Set to null in onDestroyView; refresh and onViewCreated return early when it is null.
     */
    private var binding: FragmentDoseBinding? = null
    /**
     * scopeId and durationId serve as chip ids and as list indexes in refresh
     * (bodyScopes[scopeId]), so ids must equal list positions. Both start at 1.
     */
    private var scopeId = 1
    private var durationId = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentDoseBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.btnMarkApply.setOnClickListener {
            // markApply stores the time and recordApply adds this selection's dose to the ledger.
            // The refresh that follows redraws the last-apply line and the stats.
            DoseRepository.markApply()
            DoseRepository.recordApply(DoseRepository.singleDoseMl(scopeId, durationId))
            Toast.makeText(requireContext(), R.string.dose_toast_applied, Toast.LENGTH_SHORT).show()
            refresh()
        }
        b.btnResetLedger.setOnClickListener { DoseRepository.resetLedger(); refresh() }

        // The ViewModel is scoped to the fragment and outlives its view. The observers are tied to
        // viewLifecycleOwner, so they stop when the view is destroyed.
        val timer = ViewModelProvider(this)[OutdoorTimerViewModel::class.java]
        // A null value is shown as 0 seconds.
        timer.seconds.observe(viewLifecycleOwner) { b.tvTimer.text = OutdoorTimerViewModel.formatSeconds(it ?: 0) }
        // Shows pause while running, resume once started but paused, otherwise start. started is
        // read only when running changes, so a change to started alone does not relabel the
        // button.
        timer.running.observe(viewLifecycleOwner) { running ->
            b.btnTimerToggle.setText(when {
                running == true -> R.string.dose_timer_pause
                timer.started.value == true -> R.string.dose_timer_resume
                else -> R.string.dose_timer_start
            })
        }
        b.btnTimerToggle.setOnClickListener { timer.toggle() }
        b.btnTimerSave.setOnClickListener {
            timer.save()
            Toast.makeText(requireContext(), R.string.dose_toast_recorded_outdoor, Toast.LENGTH_SHORT).show()
        }
        refresh()
    }

    /**
     * Rebuilds every section of the screen from the current selection and the repository, so any
     * callback can simply call refresh.
     */
    private fun refresh() {
        val b = binding ?: return
        // Each chip row gets (id, label) pairs and the selected id. A tap stores the id and calls
        // refresh, which rebuilds the chips with the new selection.
        b.layoutScopeChips.setChips(DoseRepository.bodyScopes.map { it.id to it.name }, scopeId) { scopeId = it; refresh() }
        b.layoutDurationChips.setChips(DoseRepository.durations.map { it.id to it.name }, durationId) { durationId = it; refresh() }
        // Interval chips use the minute value itself as the id, and the selection is stored in
        // DoseRepository rather than in a field.
        b.layoutIntervalChips.setChips(DoseRepository.intervals.map { it to getString(R.string.fmt_minutes, it) },
            DoseRepository.currentInterval()) { DoseRepository.setInterval(it); refresh() }

        // Computed once and reused for the value, pump and palm lines, so all three agree.
        val ml = DoseRepository.singleDoseMl(scopeId, durationId)
        b.tvDoseValue.text = getString(R.string.fmt_ml, ml.toString())
        b.tvDosePump.text = getString(R.string.dose_pump_format, DoseRepository.pumpCount(ml), DoseRepository.palmText(ml))
        b.tvDoseBreakdown.text = DoseRepository.breakdownText(scopeId, durationId)
        b.tvDoseSummary.text = getString(R.string.dose_summary_format,
            DoseRepository.bodyScopes[scopeId].name, DoseRepository.durations[durationId].name)

        b.tvIntervalLabel.text = getString(R.string.dose_interval_label_format, DoseRepository.currentInterval())
        val last = DoseRepository.lastApplyAt()
        // A stored time of 0 or less means there is no record. Otherwise the time is shown as
        // HH:mm together with the countdown text.
        b.tvLastApply.text = if (last <= 0L) getString(R.string.dose_no_apply_record) else getString(
            R.string.dose_last_apply_format,
            SimpleDateFormat("HH:mm", Locale.US).format(Date(last)),
            DoseRepository.countdownText()
        )

        // The container is cleared before adding lines, so repeated refreshes do not duplicate the
        // stats.
        b.layoutLedgerStats.removeAllViews()
        b.layoutLedgerStats.addLine(getString(R.string.dose_stat_week_label) + "  " + getString(R.string.fmt_count, DoseRepository.weekApplyCount()))
        b.layoutLedgerStats.addLine(getString(R.string.dose_stat_total_label) + "  " + getString(R.string.fmt_ml, DoseRepository.totalMl().toString()))
        b.layoutLedgerStats.addLine(getString(R.string.dose_stat_days_label) + "  " + getString(R.string.fmt_days, DoseRepository.usableDays()))
        b.tvLedgerNote.text = getString(R.string.dose_ledger_note_format, DoseRepository.usableDays())
        b.tvWeekStats.text = getString(R.string.dose_week_stats_format, DoseRepository.weekApplyCount(), DoseRepository.totalMl().toString())

        b.layoutSlotCards.removeAllViews()
        // The card that equals worseSlot(), compared with ==, is drawn in the high-risk colour;
        // the others use the primary text colour.
        DoseRepository.slotCards().forEach { card ->
            b.layoutSlotCards.addLine(card.title + "  " + getString(R.string.dose_uv_level_format, card.uv, card.level) + "\n" + card.note,
                if (card == DoseRepository.worseSlot()) R.color.risk_high_text else R.color.text_primary)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
