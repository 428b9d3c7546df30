/*
 * The shade-bench tab: plan a shade trip in the new-trip dialog, tick its segments, finish it
 * (ShadeRouteRepository logs a protection record) and sync it through MockShadeSyncRepository.
 * Below sit the UV reading with its safe window, the reapply countdown with one-tap apply, and
 * the daily prep check-in. The card shows the active trip, else the latest one; with no trips the
 * empty state offers the first one.
 */
package com.ixlalio.travelaid.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.databinding.DialogNewShadeTripBinding
import com.ixlalio.travelaid.databinding.FragmentShadeBenchBinding
import com.ixlalio.travelaid.ui.dose.DoseRepository
import com.ixlalio.travelaid.ui.profile.ProtectionProfilePrefs
import com.ixlalio.travelaid.ui.profile.SettingsActivity
import com.ixlalio.travelaid.ui.shade.MockShadeSyncRepository
import com.ixlalio.travelaid.ui.shade.ShadeRouteEngine
import com.ixlalio.travelaid.ui.shade.ShadeRouteRepository
import com.ixlalio.travelaid.ui.solar.PrepChecklistRepository
import com.ixlalio.travelaid.ui.solar.SolarRepository
import com.ixlalio.travelaid.ui.widget.TabPromoCard
import com.ixlalio.travelaid.ui.widget.addLine
import com.ixlalio.travelaid.ui.widget.setChips
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The view binding lives between onCreateView and onDestroyView. The coroutine scope lives until
 * onDestroy, so a sync started here can finish after the view is gone.
 */
class ShadeBenchFragment : Fragment() {

    /**
     * Nullable because the view can be destroyed while the fragment lives. Each method copies it
     * into a local and returns if it is null.
     */
    private var binding: FragmentShadeBenchBinding? = null
    /**
     * Runs on the main thread. Its jobs outlive the view, and a late refresh then finds binding
     * null and returns.
     */
    private val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentShadeBenchBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        TabPromoCard.bind(b.tabPromoCard.root, R.drawable.img_tab_promo_solar,
            R.string.tab_promo_solar_title, R.string.tab_promo_solar_subtitle)
        b.btnSettings.setOnClickListener { startActivity(Intent(requireContext(), SettingsActivity::class.java)) }
        b.btnCreateFirstTrip.setOnClickListener { showNewTripDialog() }
        b.btnNewShadeTrip.setOnClickListener { showNewTripDialog() }
        // Marks the apply, records the amount from DoseRepository.singleDoseMl(1, 1), and then
        // redraws so the countdown and last-apply hint read the new state.
        b.btnOneTapApply.setOnClickListener {
            DoseRepository.markApply()
            DoseRepository.recordApply(DoseRepository.singleDoseMl(1, 1))
            Toast.makeText(requireContext(), R.string.shade_bench_one_tap_done, Toast.LENGTH_SHORT).show()
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is cached in the fragment. Every return to the foreground rereads all
        // repositories.
        refresh()
    }

    /**
     * Rebuilds every card from repository state. Each mutating click handler calls this
     * afterwards, since no view updates itself.
     */
    private fun refresh() {
        val b = binding ?: return
        bindTrip(b)
        val uv = SolarRepository.currentUv()
        b.tvUvValue.text = uv.toString()
        b.tvSafeWindow.text = getString(R.string.shade_bench_safe_window_format,
            SolarRepository.safeWindows().joinToString(getString(R.string.solar_safe_window_separator)))
        // Thresholds: 6 or more means hat and umbrella, 3 to 5 means hat only, and below 3 means
        // face and ears. For example, at 10:00 the curve gives 7, which picks hat and umbrella.
        b.tvShadeSuggest.text = getString(R.string.shade_bench_shade_suggest_format, getString(when {
            uv >= 6 -> R.string.solar_hint_hat_umbrella
            uv >= 3 -> R.string.solar_hint_hat_only
            else -> R.string.solar_hint_face_ear
        }))
        b.tvReapplyCountdown.text = DoseRepository.countdownText()
        val since = DoseRepository.minutesSinceApply()
        // A negative value means no apply has been recorded yet.
        b.tvLastApplyHint.text = if (since < 0) getString(R.string.solar_hint_record_first)
            else getString(R.string.solar_hint_reapply, since)

        val punched = PrepChecklistRepository.punchedToday()
        val punchLabels = listOf(R.string.solar_punch_morning, R.string.solar_punch_noon, R.string.solar_punch_night)
        // The rows are cleared first, otherwise each refresh would append a second set.
        b.layoutPunchSlots.removeAllViews()
        // punchLabels is matched by position, so it relies on punchSlots keeping its three entries
        // in morning, noon, night order.
        PrepChecklistRepository.punchSlots.forEachIndexed { i, slot ->
            val on = slot in punched
            b.layoutPunchSlots.addLine(getString(if (on) R.string.symbol_check else R.string.symbol_circle) + " " + getString(punchLabels[i]),
                if (on) R.color.brand_orange else R.color.text_primary, 14f)
                .setOnClickListener { PrepChecklistRepository.togglePunch(slot); refresh() }
        }
        b.tvPunchProgress.text = getString(R.string.solar_punch_progress_format, punched.size, PrepChecklistRepository.punchSlots.size)
        val things = PrepChecklistRepository.thingsDoneToday()
        b.layoutThreeThings.removeAllViews()
        // Items are stored by list index, so thingsDoneToday is compared against i rather than
        // against the text.
        PrepChecklistRepository.threeThings.forEachIndexed { i, thing ->
            b.layoutThreeThings.addLine(getString(if (i in things) R.string.symbol_check else R.string.symbol_circle) + " " + thing,
                if (i in things) R.color.brand_green else R.color.text_primary, 14f)
                .setOnClickListener { PrepChecklistRepository.toggleThing(i); refresh() }
        }
        b.tvThreeThingsProgress.text = getString(R.string.zone_progress_format, things.size, PrepChecklistRepository.threeThings.size)
        b.tvStreak.text = getString(R.string.solar_streak_format, PrepChecklistRepository.streakDays())
    }

    private fun bindTrip(b: FragmentShadeBenchBinding) {
        b.tvBenchSubtitle.setText(R.string.shade_route_section_subtitle)
        // With no active trip, the first entry of allTrips is shown. Its finished state then hides
        // the finish button and leaves the segment rows without click handlers.
        val trip = ShadeRouteRepository.activeTrip() ?: ShadeRouteRepository.allTrips().firstOrNull()
        b.layoutShadeEmpty.visibility = if (trip == null) View.VISIBLE else View.GONE
        b.layoutShadeActive.visibility = if (trip == null) View.GONE else View.VISIBLE
        if (trip == null) return
        b.tvTripTitle.text = trip.title
        b.tvTripRiskBadge.text = getString(R.string.shade_route_risk_format, trip.riskScore, trip.riskLevel.label)
        b.tvTripMetrics.text = getString(R.string.shade_route_metrics_format,
            trip.totalMinutes, trip.uvIndex, trip.exposureMinutes, trip.shadeRestMinutes, trip.recommendedReapplyCount)
        b.tvTripProgress.text = getString(R.string.shade_route_progress_format, trip.completedSegmentCount(), trip.totalSegmentCount())
        // setSegments raises a count below 1 to 1, so a trip without segments still draws one
        // track cell.
        b.pvTripProgress.setSegments(trip.totalSegmentCount())
        b.pvTripProgress.progress = trip.completedSegmentCount()
        b.layoutTripSegments.removeAllViews()
        trip.segments.forEach { seg ->
            val row = b.layoutTripSegments.addLine(
                getString(if (seg.completed) R.string.symbol_check else R.string.symbol_circle) +
                    " ${seg.title} · ${getString(R.string.fmt_minutes, seg.durationMinutes)}\n${seg.instruction}",
                if (seg.completed) R.color.brand_green else R.color.text_primary, 14f)
            // A finished trip's rows stay read-only. The rows are rebuilt on each refresh, so the
            // check follows the current state.
            if (!trip.isFinished) row.setOnClickListener { ShadeRouteRepository.toggleSegmentDone(trip.id, seg.id); refresh() }
        }
        b.btnFinishTrip.visibility = if (trip.isFinished) View.GONE else View.VISIBLE
        // Listeners are set again on every refresh and capture this trip's id. The buttons
        // therefore always act on the trip now shown.
        b.btnFinishTrip.setOnClickListener {
            ShadeRouteRepository.finishTrip(trip.id)
            Toast.makeText(requireContext(), R.string.shade_route_finished_toast, Toast.LENGTH_SHORT).show()
            refresh()
        }
        // The trip counts as synced only when its state is SYNCED and it has a non-empty receipt
        // id. Missing either one shows the pending badge and the sync button.
        val synced = trip.syncState == ShadeRouteEngine.SyncState.SYNCED && !trip.syncReceiptId.isNullOrEmpty()
        b.tvSyncBadge.text = if (synced) getString(R.string.shade_route_sync_done, trip.syncReceiptId)
            else getString(R.string.shade_route_sync_pending)
        b.tvSyncBadge.setBackgroundResource(if (synced) R.drawable.bg_badge_synced else R.drawable.bg_badge_pending)
        b.btnSyncNow.visibility = if (synced) View.GONE else View.VISIBLE
        b.btnSyncNow.setOnClickListener {
            // The syncing text is shown straight away. The refresh after the suspend call replaces
            // it with the result.
            b.tvSyncBadge.setText(R.string.shade_route_sync_syncing)
            scope.launch {
                MockShadeSyncRepository.syncTrip(trip.id)
                refresh()
            }
        }
    }

    /**
     * scene, slot and coverage are local state that the chip callbacks and input() share through
     * closures. Each dialog opens on the commute, morning and medium defaults.
     */
    private fun showNewTripDialog() {
        val d = DialogNewShadeTripBinding.inflate(layoutInflater)
        var scene = ShadeRouteEngine.ShadeScene.COMMUTE
        var slot = ShadeRouteEngine.DepartureSlot.MORNING
        var coverage = ShadeRouteEngine.ShadeCoverage.MEDIUM
        // 时长 30–240 分钟，步长 15
        d.seekDuration.max = (240 - 30) / 15
        // progress maps to 30 + progress × 15 minutes. Here max is 14, so 14 gives 240, and the
        // starting value 2 gives 60 minutes.
        d.seekDuration.progress = 2
        // The skin falls back to "natural" when any profile field is unsaved. The UV is the higher
        // of the slot's base value and the current hourly reading.
        fun input() = ShadeRouteEngine.ShadeRouteInput(
            d.etTripName.text.toString(), scene, 30 + d.seekDuration.progress * 15, coverage, slot,
            ProtectionProfilePrefs.getProfile()?.skin ?: "natural",
            maxOf(slot.baseUv, SolarRepository.currentUv())
        )
        // Draws the chips and recomputes the preview plan. A chip tap assigns its variable and
        // calls render again, and setChips clears the row first so nothing doubles.
        fun render() {
            d.layoutSceneChips.setChips(ShadeRouteEngine.ShadeScene.values().map { it to it.label }, scene) { scene = it; render() }
            d.layoutSlotChips.setChips(ShadeRouteEngine.DepartureSlot.values().map { it to it.label }, slot) { slot = it; render() }
            d.layoutCoverageChips.setChips(ShadeRouteEngine.ShadeCoverage.values().map { it to it.label }, coverage) { coverage = it; render() }
            val inp = input()
            d.tvDurationLabel.text = getString(R.string.fmt_minutes, inp.totalMinutes)
            val plan = ShadeRouteEngine.buildPlan(inp)
            d.tvPlanPreview.text = plan.resolvedTitle + "\n" + getString(R.string.shade_route_metrics_format,
                plan.totalMinutes, plan.uvIndex, plan.exposureMinutes, plan.shadeRestMinutes, plan.recommendedReapplyCount) +
                "\n" + plan.segments.joinToString(" → ") { it.title }
        }
        d.seekDuration.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This fires for drags and also for progress set from code by the minus and plus
            // buttons, so both paths update the preview.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = render()
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // SeekBar clamps progress to 0..max, so minus at 30 minutes and plus at 240 change
        // nothing.
        d.btnDurMinus.setOnClickListener { d.seekDuration.progress = d.seekDuration.progress - 1 }
        d.btnDurPlus.setOnClickListener { d.seekDuration.progress = d.seekDuration.progress + 1 }
        render()
        val dialog = AlertDialog.Builder(requireContext()).setView(d.root).create()
        d.btnSubmitTrip.setOnClickListener {
            // input() is rebuilt at tap time, so the saved trip uses the same choices as the last
            // preview.
            ShadeRouteRepository.createTrip(input())
            Toast.makeText(requireContext(), R.string.shade_route_created_toast, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            refresh()
        }
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view is not held. Later refresh calls return
        // early.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops any sync still running.
        scope.cancel()
    }
}
