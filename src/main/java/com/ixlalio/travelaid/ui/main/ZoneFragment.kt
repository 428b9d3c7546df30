/*
 * Builds the zone-coverage and gear screen from ZoneRepository and GearRepository, and rebuilds it
 * after every change the user makes. Each bind method clears its container, reads the current
 * repository state and creates its rows and chips in code. Each click listener changes a
 * repository and then calls refreshAll with the same root view, so every section is redrawn from
 * one source of truth. The only state the fragment keeps is selectedSegmentFilter, which narrows
 * the filter chips, the zone list and the budget cards but not the skin map, the shelter or the
 * gear sections.
 */
package com.ixlalio.travelaid.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.ui.gear.GearRepository
import com.ixlalio.travelaid.ui.widget.SegmentProgressView
import com.ixlalio.travelaid.ui.widget.SkinMapView
import com.ixlalio.travelaid.ui.zone.ZoneRepository

/**
 * 涂抹区页：顶部总览与分段筛选、防晒涂抹热区、分段预算、装备避风港、装备清单、随行小伙伴与缺项提示。
 */
class ZoneFragment : Fragment() {

    /**
     * A null value means no segment filter, so all zones and segments are shown. Only the filter
     * chips' click listener assigns this field. It is held only here, so a newly created fragment
     * instance starts again at null.
     */
    private var selectedSegmentFilter: ZoneRepository.Segment? = null

    /**
     * Returns the inflated layout with attachToRoot set to false, because the fragment machinery
     * attaches the view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_zone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the first full render. Every later render comes from a click listener that calls
        // refreshAll again.
        refreshAll(view)
    }

    /**
     * Writes the summary line and rebuilds the four filter chips, so the highlighted chip always
     * matches selectedSegmentFilter after each refresh.
     */
    private fun bindTopSummaryAndFilter(view: View) {
        // The summary formats covered zones over a fixed total of 6. The same 6 is the array size
        // in bindSkinMap and the denominator in bindZoneList, so all three must change together.
        val covered = ZoneRepository.coveredCount()
        val coveragePct = GearRepository.coveragePercent()
        val missing = GearRepository.missingText()
        view.findViewById<TextView>(R.id.tv_zone_summary).text =
            getString(R.string.zone_summary_format, covered, 6, coveragePct, missing)

        val row = view.findViewById<LinearLayout>(R.id.layout_zone_filter_chips)
        // Old chips are removed first because refreshAll runs this method after every click, and
        // without the removal the chip row would grow on each refresh.
        row.removeAllViews()
        // The null entry is the "all" chip, and the list order sets both the order on screen and
        // which chip gets no leading margin.
        val filters = listOf<Pair<ZoneRepository.Segment?, String>>(
            null to getString(R.string.zone_filter_all),
            ZoneRepository.Segment.HEAD to getString(R.string.zone_filter_head),
            ZoneRepository.Segment.TORSO to getString(R.string.zone_filter_torso),
            ZoneRepository.Segment.LIMBS to getString(R.string.zone_filter_limbs)
        )
        filters.forEachIndexed { index, (segment, label) ->
            val selected = segment == selectedSegmentFilter
            row.addView(TextView(requireContext()).apply {
                // A width of 0 with weight 1 splits the row evenly among the four chips. For
                // example, a 320 dp row minus three 6 dp gaps gives each chip 75.5 dp.
                layoutParams = LinearLayout.LayoutParams(0, dp(32)).apply {
                    weight = 1f
                    // Only chips after the first get a start margin, which leaves a gap between
                    // chips and none before the first.
                    if (index > 0) marginStart = dp(6)
                }
                gravity = Gravity.CENTER
                text = label
                textSize = 12f
                setBackgroundResource(if (selected) R.drawable.bg_chip_orange else R.drawable.bg_chip_default)
                setTextColor(ContextCompat.getColor(requireContext(),
                    if (selected) R.color.text_on_brand else R.color.text_primary))
                // The chosen segment is stored and then the whole screen is redrawn. Clicking the
                // chip that is already selected just redraws the same state.
                setOnClickListener {
                    selectedSegmentFilter = segment
                    refreshAll(view)
                }
            })
        }
    }

    /**
     * Feeds the current coverage of map positions 0 through 5 to the skin map and lets a tap on a
     * map zone toggle it.
     */
    private fun bindSkinMap(view: View) {
        val map = view.findViewById<SkinMapView>(R.id.skin_map)
        // Each map index is passed straight to ZoneRepository.isCovered as a zone id, so map
        // positions and zone ids must use the same numbering.
        map.setCovered(BooleanArray(6) { ZoneRepository.isCovered(it) })
        map.setOnZoneToggled { idx ->
            ZoneRepository.toggle(idx)
            refreshAll(view)
        }
    }

    /**
     * Lists one row per zone, with a check mark, name, note and coverage source, limited to the
     * selected segment when a filter is set.
     */
    private fun bindZoneList(view: View) {
        val list = view.findViewById<LinearLayout>(R.id.layout_zone_list)
        list.removeAllViews()
        // A null filter keeps every zone. Otherwise the zones are filtered by the segment's ids,
        // and the rows follow the order of ZoneRepository.zones, not the order of zoneIds.
        val zones = selectedSegmentFilter?.zoneIds?.toSet()
            .let { ids -> if (ids == null) ZoneRepository.zones else ZoneRepository.zones.filter { it.id in ids } }
        zones.forEach { zone ->
            val on = ZoneRepository.isCovered(zone.id)
            val manual = ZoneRepository.isManualCovered(zone.id)
            val implied = ZoneRepository.isGearImplied(zone.id)
            val row = LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(2) }
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(8), dp(10), dp(8), dp(10))
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_card_peach)
                // Tapping anywhere on the row toggles that zone, the same action as tapping it on
                // the skin map.
                setOnClickListener {
                    ZoneRepository.toggle(zone.id)
                    refreshAll(view)
                }
            }
            val check = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(dp(26), dp(26))
                gravity = Gravity.CENTER
                textSize = 13f
                text = getString(if (on) R.string.symbol_check else R.string.symbol_circle)
                setTextColor(ContextCompat.getColor(requireContext(),
                    if (on) R.color.text_on_brand else R.color.text_secondary))
                background = ContextCompat.getDrawable(requireContext(),
                    if (on) R.drawable.bg_oval_orange_solid else R.drawable.bg_oval_peach)
            }
            val name = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginStart = dp(10) }
                text = zone.name
                textSize = 14f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            }
            val note = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply { marginStart = dp(8) }
                text = zone.note
                textSize = 12f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            }
            val source = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginStart = dp(6) }
                // Manual coverage takes precedence in the label. For example, a zone that is both
                // manual and gear-implied shows the manual string, and a zone that is neither
                // shows an empty label.
                text = when {
                    manual -> getString(R.string.zone_source_manual)
                    implied -> getString(R.string.zone_source_gear)
                    else -> ""
                }
                textSize = 11f
                // Green is used only for coverage that comes from gear alone. A zone that is both
                // manual and implied uses the tertiary colour, like the manual case.
                setTextColor(ContextCompat.getColor(
                    requireContext(),
                    if (implied && !manual) R.color.brand_green else R.color.text_tertiary
                ))
            }
            row.addView(check); row.addView(name); row.addView(note); row.addView(source)
            list.addView(row)
        }
        // The count uses coveredCount over all zones, not the filtered list. With the head filter
        // on, the line can still read, for example, 4 of 6.
        view.findViewById<TextView>(R.id.tv_zone_progress).text =
            getString(R.string.zone_progress_format, ZoneRepository.coveredCount(), 6)
    }

    /**
     * Builds one card per segment state, each with a count badge, stepper, fill or clear button, a
     * per-zone bar and chips, and then a summary of uncovered zone names.
     */
    private fun bindBudget(view: View) {
        val container = view.findViewById<LinearLayout>(R.id.layout_budget_bars)
        container.removeAllViews()
        val states = ZoneRepository.segmentStates()
        // With a filter, only the matching segment state is kept. Without one, every state from
        // segmentStates() is shown in the order the repository returns them.
        val shown = selectedSegmentFilter?.let { filter -> states.filter { it.segment == filter } } ?: states
        shown.forEachIndexed { index, state ->
            val row = LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { if (index > 0) topMargin = dp(10) }
                orientation = LinearLayout.VERTICAL
                setPadding(dp(10), dp(8), dp(10), dp(10))
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_card_peach)
            }
            val top = LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            val label = TextView(requireContext()).apply {
                // Width 0 with weight 1 lets the label take all the space the badge, stepper and
                // action button leave free on the right.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                text = state.segment.label
                textSize = 14f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            }
            top.addView(label)
            top.addView(buildCountBadge(state))
            top.addView(buildBudgetStepper(view, state))
            top.addView(buildSegmentActionButton(view, state))
            row.addView(top)

            val seg = SegmentProgressView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(12)
                ).apply { topMargin = dp(6) }
                // The bar has one cell per zone in the segment, and its progress is the covered
                // count. For example, a segment with 3 zones and 2 covered fills 2 of 3 cells.
                setSegments(state.total)
                progress = state.covered
                // The main colour turns green only when every zone in the segment is covered, and
                // stays orange otherwise.
                setColors(
                    ContextCompat.getColor(requireContext(), R.color.ring_track),
                    ContextCompat.getColor(requireContext(),
                        if (state.covered == state.total) R.color.brand_green else R.color.brand_orange),
                    ContextCompat.getColor(requireContext(), R.color.uv_fill_moderate)
                )
                // Per-cell colours come from segmentCellColors, so each cell can show whether its
                // zone was covered by hand or through gear.
                setCellColors(segmentCellColors(state))
                // A tapped cell index is mapped to the zone id at the same position in zoneIds.
                // getOrNull ignores an index beyond that list instead of throwing.
                onSegmentClick = { idx ->
                    val zoneId = state.segment.zoneIds.getOrNull(idx)
                    if (zoneId != null) {
                        ZoneRepository.toggle(zoneId)
                        refreshAll(view)
                    }
                }
            }
            row.addView(seg)
            row.addView(buildZoneQuickActions(view, state))
            container.addView(row)
        }
        // Uncovered names from the shown segments are flattened in display order, so with a filter
        // on, the "all covered" message speaks only for that segment.
        val uncovered = shown.flatMap { it.uncoveredNames }
        view.findViewById<TextView>(R.id.tv_budget_summary).text =
            if (uncovered.isEmpty()) {
                getString(R.string.zone_budget_all_covered)
            } else {
                getString(R.string.zone_budget_uncovered_format, uncovered.joinToString(" · "))
            }
    }

    /**
     * Returns one colour per bar cell: orange for manual coverage, green for gear-implied
     * coverage, and 0 otherwise. Manual wins when both apply. For example, zoneIds [a, b, c] with
     * a manual and b implied gives [orange, green, 0]. A cell index with no matching zone id also
     * gets 0.
     */
    private fun segmentCellColors(state: ZoneRepository.SegmentState): IntArray {
        val manual = ContextCompat.getColor(requireContext(), R.color.brand_orange)
        val gear = ContextCompat.getColor(requireContext(), R.color.brand_green)
        return IntArray(state.total) { idx ->
            val zoneId = state.segment.zoneIds.getOrNull(idx)
            when {
                zoneId == null -> 0
                ZoneRepository.isManualCovered(zoneId) -> manual
                ZoneRepository.isGearImplied(zoneId) -> gear
                else -> 0
            }
        }
    }

    /**
     * Shows "covered of total" for one segment, styled orange when complete. The segment label is
     * set as its content description.
     */
    private fun buildCountBadge(state: ZoneRepository.SegmentState): TextView {
        val complete = state.covered == state.total
        return TextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(8) }
            text = getString(R.string.zone_progress_format, state.covered, state.total)
            textSize = 12f
            setTextColor(ContextCompat.getColor(requireContext(),
                if (complete) R.color.text_on_brand else R.color.text_secondary))
            background = ContextCompat.getDrawable(requireContext(),
                if (complete) R.drawable.bg_chip_orange else R.drawable.bg_chip_default)
            setPadding(dp(8), dp(3), dp(8), dp(3))
            contentDescription = state.segment.label
        }
    }

    /**
     * Builds the minus and plus buttons for one segment. Their enabled states are computed from
     * the repository at build time and rebuilt on every refresh.
     */
    private fun buildBudgetStepper(view: View, state: ZoneRepository.SegmentState): View {
        val stepper = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(6) }
        }
        // Minus checks for manual coverage, not any coverage, because its action only clears
        // manually covered zones. A segment covered only by gear keeps minus disabled.
        val hasManualHere = state.segment.zoneIds.any { ZoneRepository.isManualCovered(it) }
        stepper.addView(buildBudgetStepperButton(
            state = state,
            view = view,
            label = "−",
            description = "撤销一个手动覆盖",
            enabled = hasManualHere,
            isAdd = false
        ))
        // Plus is enabled while at least one zone in the segment is uncovered. For example, at 3
        // of 3 it is disabled.
        stepper.addView(buildBudgetStepperButton(
            state = state,
            view = view,
            label = "+",
            description = "增加一个分区覆盖",
            enabled = state.covered < state.total,
            isAdd = true
        ))
        return stepper
    }

    /**
     * Creates one stepper button. isAdd chooses between covering the next zone and clearing the
     * last manual one.
     */
    private fun buildBudgetStepperButton(
        state: ZoneRepository.SegmentState,
        view: View,
        label: String,
        description: String,
        enabled: Boolean,
        isAdd: Boolean
    ): TextView = TextView(requireContext()).apply {
        layoutParams = LinearLayout.LayoutParams(dp(32), dp(32))
        gravity = Gravity.CENTER
        text = label
        textSize = 18f
        // A disabled view does not run its click listener, and the lower alpha gives the visual
        // cue. The null checks in the listener still guard against a stale state.
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.4f
        contentDescription = description
        background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_chip_default)
        setOnClickListener {
            val zoneIds = state.segment.zoneIds
            if (isAdd) {
                // Plus covers the first uncovered zone in zoneIds order. For example, with ids [1,
                // 2, 3] where only 1 is covered, zone 2 becomes covered.
                val next = zoneIds.firstOrNull { !ZoneRepository.isCovered(it) }
                if (next != null) ZoneRepository.setCovered(next, true)
            } else {
                // Minus clears the last manually covered zone in zoneIds order. Right after a plus
                // in that order it undoes the zone just added. Gear-implied zones are never chosen
                // here.
                val manual = zoneIds.lastOrNull { ZoneRepository.isManualCovered(it) }
                if (manual != null) ZoneRepository.setCovered(manual, false)
            }
            refreshAll(view)
        }
    }

    /**
     * Builds a button that fills the whole segment when it is incomplete and clears it when it is
     * complete. The choice is fixed when the button is built and refreshed after each click.
     */
    private fun buildSegmentActionButton(view: View, state: ZoneRepository.SegmentState): View {
        val complete = state.covered == state.total
        return TextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The count in the fill label is total minus covered. For example, 3 zones with 1
            // covered shows 2.
            val missing = state.total - state.covered
            text = if (complete) {
                getString(R.string.zone_budget_segment_clear)
            } else {
                getString(R.string.zone_budget_segment_fill, missing)
            }
            textSize = 12f
            setTextColor(ContextCompat.getColor(requireContext(),
                if (complete) R.color.text_secondary else R.color.text_on_brand))
            background = ContextCompat.getDrawable(requireContext(),
                if (complete) R.drawable.bg_chip_default else R.drawable.bg_chip_orange)
            setPadding(dp(10), dp(4), dp(10), dp(4))
            isClickable = true
            setOnClickListener {
                // The action uses the complete flag captured at build time, which matches the text
                // the button showed when the user tapped it.
                if (complete) {
                    ZoneRepository.clearSegment(state.segment)
                } else {
                    ZoneRepository.fillSegment(state.segment)
                }
                refreshAll(view)
            }
        }
    }

    /**
     * Stacks a hint line over a row of chips, one per zone in zoneList() order. Each chip toggles
     * its zone, like the rows and cells elsewhere.
     */
    private fun buildZoneQuickActions(view: View, state: ZoneRepository.SegmentState): View {
        val wrap = LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(8) }
            orientation = LinearLayout.VERTICAL
        }
        wrap.addView(TextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            text = segmentHint(state)
            textSize = 11f
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
        })

        val chips = LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(6) }
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        state.segment.zoneList().forEach { zone ->
            val covered = ZoneRepository.isCovered(zone.id)
            chips.addView(TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = dp(6) }
                setPadding(dp(10), dp(5), dp(10), dp(5))
                // The chip text is a format string filled with the zone name, and the string
                // resource chosen depends on whether the zone is covered.
                text = getString(
                    if (covered) R.string.zone_budget_chip_covered else R.string.zone_budget_chip_uncovered,
                    zone.name
                )
                textSize = 12f
                setTextColor(ContextCompat.getColor(requireContext(),
                    if (covered) R.color.text_on_brand else R.color.text_secondary))
                background = ContextCompat.getDrawable(requireContext(),
                    if (covered) R.drawable.bg_chip_orange else R.drawable.bg_chip_default)
                isClickable = true
                setOnClickListener {
                    ZoneRepository.toggle(zone.id)
                    refreshAll(view)
                }
            })
        }
        wrap.addView(chips)
        return wrap
    }

    /**
     * Returns the done message for a complete segment. Otherwise it lists the uncovered names
     * joined with "、" and names a gear slot when one can be found.
     */
    private fun segmentHint(state: ZoneRepository.SegmentState): String {
        if (state.covered == state.total) {
            return getString(R.string.zone_budget_segment_done, state.segment.label)
        }
        val missing = state.uncoveredNames.joinToString("、")
        val slotId = ZoneRepository.bestSlotForSegment(state.segment)
        // The gear hint is used only when bestSlotForSegment gives an id and that id matches a
        // slot in GearRepository.slots. A null id and an id with no matching slot both fall back
        // to the manual hint.
        val slotName = slotId?.let { id -> GearRepository.slots.firstOrNull { it.id == id }?.name }
        return if (slotName != null) {
            getString(R.string.zone_budget_segment_hint_gear, state.segment.label, missing, slotName)
        } else {
            getString(R.string.zone_budget_segment_hint_manual, state.segment.label, missing)
        }
    }

    /**
     * Draws one row per gear slot, a total coverage bar with a pending section, and advice.
     * Tapping a row moves every own item in that slot to the next state.
     */
    private fun bindShelter(view: View) {
        val container = view.findViewById<LinearLayout>(R.id.layout_shelter_slots)
        container.removeAllViews()
        GearRepository.slots.forEach { slot ->
            val st = GearRepository.slotState(slot.id)
            // Any state other than CARRYING or OWNED is shown as the to-do state in the colour,
            // the summary and the label below.
            val carrying = st == GearRepository.State.CARRYING
            val owned = st == GearRepository.State.OWNED
            val row = LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(8) }
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(8), dp(6), dp(8), dp(6))
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_card_peach)
                // Unlike the gear list rows, this advances all own items of the slot together and
                // then redraws the screen.
                setOnClickListener {
                    advanceSlotState(slot.id)
                    refreshAll(view)
                }
            }
            val name = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(dp(64), LinearLayout.LayoutParams.WRAP_CONTENT)
                text = slot.name
                textSize = 13f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            }
            val bar = SegmentProgressView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(0, dp(10)).apply { weight = 1f }
                // Each slot bar has 100 cells, so slot weights can be used directly as cell counts
                // and percentage points.
                setSegments(100)
                setGapPx(dp(1))
                setColors(
                    ContextCompat.getColor(requireContext(), R.color.ring_track),
                    ContextCompat.getColor(requireContext(), R.color.brand_orange),
                    ContextCompat.getColor(requireContext(), R.color.uv_fill_moderate)
                )
                // Carrying uses orange and owned uses the moderate fill colour. A to-do slot gets
                // 0, the same value passed for cells outside the slot.
                val cellColor = when {
                    carrying -> ContextCompat.getColor(requireContext(), R.color.brand_orange)
                    owned -> ContextCompat.getColor(requireContext(), R.color.uv_fill_moderate)
                    else -> 0
                }
                // 本槽位在 100 格中的起点 = 之前各槽位权重之和
                val start = GearRepository.slots.takeWhile { it.id != slot.id }.sumOf { it.weight }
                // Only cells from start up to but not including start + weight take the slot
                // colour. For example, with slot weights 30, 20 and 50, the second slot colours
                // cells 30 to 49. Cells beyond the array's 100 entries are not in it.
                val colors = IntArray(100) { idx -> if (idx in start until start + slot.weight) cellColor else 0 }
                setCellColors(colors)
                // The spoken description uses the same state text as stLabel, plus the slot name
                // and weight.
                val summary = if (carrying) R.string.zone_gear_carrying else if (owned) R.string.zone_gear_owned else R.string.zone_gear_todo
                contentDescription = getString(R.string.zone_shelter_slot_desc, slot.name, slot.weight, getString(summary))
            }
            val pct = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(dp(52), LinearLayout.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.END
                // This column shows the slot's weight, its share of the total bar, not how far the
                // slot has progressed.
                text = getString(R.string.fmt_percent, slot.weight)
                textSize = 12f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
            }
            val stLabel = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(dp(56), LinearLayout.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.END
                text = getString(if (carrying) R.string.zone_gear_carrying else if (owned) R.string.zone_gear_owned else R.string.zone_gear_todo)
                textSize = 12f
                setTextColor(ContextCompat.getColor(requireContext(), if (carrying) R.color.brand_orange else if (owned) R.color.text_primary else R.color.text_tertiary))
            }
            row.addView(name); row.addView(bar); row.addView(pct); row.addView(stLabel)
            container.addView(row)
        }
        val pctNow = GearRepository.coveragePercent()
        view.findViewById<TextView>(R.id.tv_shelter_percent).text =
            getString(R.string.fmt_percent, pctNow)
        val pendingPct = GearRepository.pendingWeight()
        view.findViewById<SegmentProgressView>(R.id.pv_shelter_total).apply {
            setSegments(100)
            setGapPx(dp(1))
            // The total bar shows current coverage as progress, and the pending weight as a
            // secondary range starting where progress ends. For example, 60 + 30 gives a secondary
            // end of 90, and 80 + 30 is capped at 100.
            progress = pctNow
            secondaryStart = pctNow
            secondaryProgress = (pctNow + pendingPct).coerceAtMost(100)
            setColors(
                ContextCompat.getColor(requireContext(), R.color.ring_track),
                ContextCompat.getColor(requireContext(), R.color.brand_orange),
                ContextCompat.getColor(requireContext(), R.color.uv_fill_moderate)
            )
        }
        // The advice uses the same pctNow as the bar, so the projected figure starts from the
        // value shown.
        view.findViewById<TextView>(R.id.tv_shelter_advice).text =
            shelterAdvice(pctNow)
    }

    private fun advanceSlotState(slotId: Int) {
        val items = GearRepository.ownItemsOfSlot(slotId)
        if (items.isEmpty()) return
        val current = items.first().state
        val next = when (current) {
            GearRepository.State.TODO -> GearRepository.State.OWNED
            GearRepository.State.OWNED -> GearRepository.State.CARRYING
            GearRepository.State.CARRYING -> GearRepository.State.TODO
        }
        items.forEach { item ->
            GearRepository.updateState(item.id, next)
        }
    }

    /**
     * Picks the heaviest missing slot, keeping the first one on a tie, and projects the percentage
     * if it were added. For example, pct 55 with missing weights 20 and 15 suggests the 20 slot
     * and shows 75. With no missing slots it returns the all-full message.
     */
    private fun shelterAdvice(pct: Int): String {
        val slot = GearRepository.missingSlots().maxByOrNull { it.weight } ?: return getString(R.string.zone_shelter_all_full)
        return getString(R.string.zone_shelter_add_item, slot.name, (pct + slot.weight).coerceAtMost(100))
    }

    private fun bindGearList(view: View) {
        val list = view.findViewById<LinearLayout>(R.id.layout_gear_list)
        list.removeAllViews()
        GearRepository.allItems().filter { !it.forCompanion }
            .forEach { item ->
                val row = LinearLayout(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dp(4) }
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dp(10), dp(10), dp(10), dp(10))
                    background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_card_peach)
                    setOnClickListener {
                        // The row reads the item as fetched when it was built. Because every click
                        // rebuilds the list from allItems(), the next click sees the refetched
                        // item.
                        val next = when (item.state) {
                            GearRepository.State.TODO -> GearRepository.State.OWNED
                            GearRepository.State.OWNED -> GearRepository.State.CARRYING
                            GearRepository.State.CARRYING -> GearRepository.State.TODO
                        }
                        GearRepository.updateState(item.id, next)
                        refreshAll(view)
                    }
                }
                val name = TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    text = item.name; textSize = 14f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                }
                val area = TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { marginEnd = dp(8) }
                    // Zone ids of the item's slot are turned into names, and any id without a zone
                    // in ZoneRepository.zones is dropped. An empty result gives an empty label.
                    val names = ZoneRepository.zonesOfSlot(item.slotId).mapNotNull { zid ->
                        ZoneRepository.zones.firstOrNull { it.id == zid }?.name
                    }
                    text = if (names.isEmpty()) "" else names.joinToString("·")
                    textSize = 11f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
                }
                val state = TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(dp(60), LinearLayout.LayoutParams.WRAP_CONTENT)
                    gravity = Gravity.END
                    text = item.state.label; textSize = 12f
                    // Text colour follows the item state: tertiary for to-do, primary for owned,
                    // and orange for carrying.
                    setTextColor(ContextCompat.getColor(requireContext(), when (item.state) {
                        GearRepository.State.TODO -> R.color.text_tertiary
                        GearRepository.State.OWNED -> R.color.text_primary
                        GearRepository.State.CARRYING -> R.color.brand_orange
                    }))
                }
                row.addView(name); row.addView(area); row.addView(state)
                list.addView(row)
            }
    }

    /**
     * Shows companion items with an overall percentage and bar, or only a placeholder text when
     * there are none.
     */
    private fun bindCompanions(view: View) {
        val list = view.findViewById<LinearLayout>(R.id.layout_companion_list)
        list.removeAllViews()
        val items = GearRepository.allItems().filter { it.forCompanion }
        // For an empty list it adds the placeholder and returns early, so no progress text or bar
        // is built for zero items.
        if (items.isEmpty()) {
            list.addView(TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(6) }
                text = getString(R.string.zone_companion_empty)
                textSize = 13f; setLineSpacing(0f, 1.3f)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            })
            return
        }

        val rate = GearRepository.companionCoveragePercent()
        val progress = TextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(8) }
            text = getString(R.string.zone_companion_progress, rate)
            textSize = 11f
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
        }
        list.addView(progress)
        // The companion bar has 100 cells with progress set to the percentage from
        // companionCoveragePercent. It uses green where the shelter bars use orange.
        list.addView(SegmentProgressView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(8)
            ).apply { topMargin = dp(6) }
            setSegments(100)
            setProgress(rate)
            setColors(
                ContextCompat.getColor(requireContext(), R.color.ring_track),
                ContextCompat.getColor(requireContext(), R.color.brand_green),
                ContextCompat.getColor(requireContext(), R.color.uv_fill_moderate)
            )
        })

        items.forEach { item ->
            val row = LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(4) }
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(10), dp(10), dp(10), dp(10))
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_card_peach)
                // Cycles this one companion item through the same three-state loop as the gear
                // list, then redraws the screen.
                setOnClickListener {
                    val next = when (item.state) {
                        GearRepository.State.TODO -> GearRepository.State.OWNED
                        GearRepository.State.OWNED -> GearRepository.State.CARRYING
                        GearRepository.State.CARRYING -> GearRepository.State.TODO
                    }
                    GearRepository.updateState(item.id, next)
                    refreshAll(view)
                }
            }
            val tag = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(dp(46), dp(24))
                    .apply { marginEnd = dp(8) }
                gravity = Gravity.CENTER
                // Items with a null companionTag show the default tag string instead.
                text = item.companionTag ?: getString(R.string.zone_companion_default_tag)
                textSize = 12f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.chip_peach_text))
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_guide_chip_tags)
            }
            val name = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                text = item.name
                textSize = 14f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            }
            row.addView(tag)
            row.addView(name)
            row.addView(TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(dp(60), LinearLayout.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.END
                text = item.state.label
                textSize = 12f
                setTextColor(ContextCompat.getColor(requireContext(),
                    if (item.state == GearRepository.State.CARRYING) R.color.brand_orange else R.color.text_secondary))
            })
            list.addView(row)
        }
    }

    /**
     * Hides the missing card when no slots are missing. Otherwise it lists each missing slot with
     * its weight, for example "A（20%）、B（15%）".
     */
    private fun bindMissing(view: View) {
        val missing = GearRepository.missingSlots()
        val card = view.findViewById<View>(R.id.card_missing)
        val text = view.findViewById<TextView>(R.id.tv_missing_text)
        if (missing.isEmpty()) {
            card.visibility = View.GONE
        } else {
            card.visibility = View.VISIBLE
            text.text = getString(R.string.zone_missing_format,
                missing.joinToString("、") { "${it.name}（${it.weight}%）" })
        }
    }

    /**
     * Every click listener in this class ends here, so one change reaches all sections. For
     * example, toggling a zone updates the summary, the skin map, the list, the budget cards and
     * the progress line. The binders run in a fixed order: zone sections first, then gear
     * sections.
     */
    fun refreshAll(view: View) {
        bindTopSummaryAndFilter(view)
        bindSkinMap(view)
        bindZoneList(view)
        bindBudget(view)

        bindShelter(view)
        bindGearList(view)
        bindCompanions(view)
        bindMissing(view)
    }

    /**
     * Converts dp to pixels, and toInt truncates toward zero. For example, at density 2.75, dp(6)
     * gives 16.5, which becomes 16 px.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
