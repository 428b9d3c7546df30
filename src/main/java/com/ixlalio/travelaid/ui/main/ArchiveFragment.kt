/*
 * Builds the archive tab by redrawing four sections, each from repository data: the protection
 * profile chips, the weekly shade statistics, the shade trip history and the protection record
 * list. refreshAll runs every section in turn, on view creation and again on each resume. Each
 * bind method empties its container and rebuilds every row or chip in code, so a refresh never
 * stacks duplicates. Clicks on chips, rehearse or delete write through a repository and then
 * redraw. The redraw covers either the profile section alone or the whole tab.
 */
package com.ixlalio.travelaid.ui.main

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.ui.dose.DoseRepository
import com.ixlalio.travelaid.ui.gear.GearRepository
import com.ixlalio.travelaid.ui.outdoor.OutdoorTimerRepository
import com.ixlalio.travelaid.ui.profile.ProtectionProfilePrefs
import com.ixlalio.travelaid.ui.profile.ProtectionProfile
import com.ixlalio.travelaid.ui.profile.ProtectionRecord
import com.ixlalio.travelaid.ui.profile.ProtectionRecordRepository
import com.ixlalio.travelaid.ui.profile.SettingsActivity
import com.ixlalio.travelaid.ui.shade.ShadeRouteEngine
import com.ixlalio.travelaid.ui.shade.ShadeRouteRepository
import com.ixlalio.travelaid.ui.widget.SegmentProgressView
import com.ixlalio.travelaid.ui.widget.TabPromoCard
import com.ixlalio.travelaid.ui.zone.ZoneRepository
import java.util.Calendar

/**
 * 档案 Tab：个人保护档案 + 本周遮荫统计 + 遮荫行程历史 + 防护记录列表。
 *
 * 个人保护档案用 Chip 选择四项信息（肤色 / 季节 / 天气 / 时段）。
 */
class ArchiveFragment : Fragment() {

    /**
     * The layout is inflated without attaching it to the container, because the fragment manager
     * adds the returned view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_archive, container, false)

    /**
     * Binds the promo card and the settings button once per view, then fills every data section.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 顶部宣传卡与设置入口
        TabPromoCard.bind(
            view.findViewById(R.id.tab_promo_card),
            R.drawable.img_tab_promo_dossier,
            R.string.tab_promo_dossier_title,
            R.string.tab_promo_dossier_subtitle
        )
        // Settings opens in its own activity. Any change made there shows up here through the
        // refresh in onResume when the user comes back.
        view.findViewById<View>(R.id.btn_settings).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        // The first fill of all sections. On the first display onResume then runs refreshAll again
        // on the same view.
        refreshAll(view)
    }

    /**
     * Redraws on every return to this fragment, so data changed on other tabs or screens is shown
     * without any extra signal.
     */
    override fun onResume() {
        super.onResume()
        // view is null when no view exists, so the refresh is skipped instead of failing in
        // findViewById.
        view?.let { refreshAll(it) }
    }

    /**
     * Each bind method clears and refills its own container and reads its own sources, so the four
     * calls do not depend on one another's order. Any button handler that changes data must call
     * this, or bindProfile alone, to update the screen.
     */
    private fun refreshAll(view: View) {
        bindProfile(view)
        bindWeekShadeStats(view)
        bindShadeTripHistory(view)
        bindRecordList(view)
    }

    /** 绘制四组 Chip 选择器，点击即保存并刷新。 */
    private fun bindProfile(view: View) {
        // A null profile means nothing has been saved yet. Each chip group then highlights its
        // default key, and those defaults match the fallbacks in saveProfile, so the first tap
        // saves exactly what was shown.
        val profile = ProtectionProfilePrefs.getProfile()

        // 肤色
        renderOptions(
            view.findViewById(R.id.layout_skin_options),
            listOf(
                "fair" to getString(R.string.protection_profile_skin_fair),
                "natural" to getString(R.string.protection_profile_skin_natural),
                "dark" to getString(R.string.protection_profile_skin_dark)
            ),
            selectedKey = profile?.skin ?: "natural"
        ) { key -> saveProfile(view, skin = key) }

        // The season chips use the short dossier strings. The summary line below uses the longer
        // protection_profile season strings through seasonLabel, so the two can read differently
        // for the same key.
        renderOptions(
            view.findViewById(R.id.layout_season_options),
            listOf(
                "spring" to getString(R.string.dossier_season_short_spring),
                "summer" to getString(R.string.dossier_season_short_summer),
                "autumn" to getString(R.string.dossier_season_short_autumn),
                "winter" to getString(R.string.dossier_season_short_winter)
            ),
            selectedKey = profile?.season ?: "summer"
        ) { key -> saveProfile(view, season = key) }

        // Weather works like season: the chips show short labels, and the unsaved default "sunny"
        // is the same value saveProfile fills in.
        renderOptions(
            view.findViewById(R.id.layout_weather_options),
            listOf(
                "sunny" to getString(R.string.dossier_weather_short_sunny),
                "cloudy" to getString(R.string.dossier_weather_short_cloudy),
                "overcast" to getString(R.string.dossier_weather_short_overcast),
                "rainy" to getString(R.string.dossier_weather_short_rainy)
            ),
            selectedKey = profile?.weather ?: "sunny"
        ) { key -> saveProfile(view, weather = key) }

        // The time slot has five options, so its five equal-width chips are narrower than the
        // three skin chips. The time slot is saved but is not shown in the summary line.
        renderOptions(
            view.findViewById(R.id.layout_time_options),
            listOf(
                "dawn" to getString(R.string.protection_profile_time_dawn),
                "morning" to getString(R.string.protection_profile_time_morning),
                "afternoon" to getString(R.string.protection_profile_time_afternoon),
                "evening" to getString(R.string.protection_profile_time_evening),
                "night" to getString(R.string.protection_profile_time_night)
            ),
            selectedKey = profile?.timeSlot ?: "afternoon"
        ) { key -> saveProfile(view, timeSlot = key) }

        // 顶部摘要：未保存时显示「未设置」，已保存时拼接肤色、季节、天气标签。
        val saved = ProtectionProfilePrefs.getProfile()
        // The profile is read again here. Its null check decides between the not-set text and the
        // three-label summary, which is built from skin, season and weather only.
        view.findViewById<TextView>(R.id.tv_profile_summary).text = if (saved == null) {
            getString(R.string.dossier_profile_not_set)
        } else {
            getString(
                R.string.dossier_profile_summary_format,
                skinLabel(saved.skin), seasonLabel(saved.season), weatherLabel(saved.weather)
            )
        }
    }

    /** 用新值重写档案并刷新本节。其余三项沿用旧值（首次设置时用默认值填补）。 */
    private fun saveProfile(
        view: View,
        skin: String? = null,
        season: String? = null,
        weather: String? = null,
        timeSlot: String? = null
    ) {
        // Only the changed field arrives as non-null, so each field resolves in order: the new
        // value, then the stored value, then the fixed default. For example, tapping "dark" with
        // no saved profile stores dark, summer, sunny, afternoon.
        val current = ProtectionProfilePrefs.getProfile()
        val merged = ProtectionProfile(
            skin = skin ?: current?.skin ?: "natural",
            season = season ?: current?.season ?: "summer",
            weather = weather ?: current?.weather ?: "sunny",
            timeSlot = timeSlot ?: current?.timeSlot ?: "afternoon"
        )
        // The whole profile is written in one step, so all four fields always exist once any chip
        // has been tapped.
        ProtectionProfilePrefs.saveProfile(merged)
        // Only the profile section is redrawn, because a chip change does not touch the trip or
        // record data. The rebuild replaces the chip that was tapped.
        bindProfile(view)
    }

    /**
     * 渲染一组 Chip。**全部均分宽度**（weight=1），同一行放下，不折行。
     * 不同数量下按钮大小随之平均伸缩。
     */
    private fun renderOptions(
        container: LinearLayout,
        options: List<Pair<String, String>>,
        selectedKey: String,
        onSelect: (String) -> Unit
    ) {
        // Clearing first lets the same container be filled again on every refresh without adding
        // extra chips.
        container.removeAllViews()
        options.forEachIndexed { index, (key, label) ->
            val btn = TextView(requireContext()).apply {
                // A width of 0 with weight 1 makes the LinearLayout share its width equally among
                // all chips. Each chip is a fixed 34 dp high.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    dp(34)
                ).apply {
                    weight = 1f
                    // Only chips after the first get a start margin, so the gaps sit between chips
                    // and not before the first one.
                    if (index > 0) marginStart = dp(6)
                }
                gravity = Gravity.CENTER
                text = label
                textSize = 13f
                // The key must match exactly. If the stored value matches no option, no chip is
                // highlighted, while the summary labels still fall back to their default wording.
                val isSelected = key == selectedKey
                setBackgroundResource(if (isSelected) R.drawable.bg_chip_orange else R.drawable.bg_chip_default)
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (isSelected) R.color.text_on_brand else R.color.text_primary
                    )
                )
                // The key is captured per chip. onSelect is expected to save and rebuild, since
                // this method does not change the highlight by itself.
                setOnClickListener { onSelect(key) }
            }
            container.addView(btn)
        }
    }

    /**
     * Any key other than "fair" or "dark" maps to the natural label, including unknown values.
     */
    private fun skinLabel(k: String): String = when (k) {
        "fair" -> getString(R.string.protection_profile_skin_fair)
        "dark" -> getString(R.string.protection_profile_skin_dark)
        else -> getString(R.string.protection_profile_skin_natural)
    }

    /**
     * Unknown season keys fall back to the summer label, the same default used for an unsaved
     * profile.
     */
    private fun seasonLabel(k: String): String = when (k) {
        "winter" -> getString(R.string.protection_profile_season_winter)
        "spring" -> getString(R.string.protection_profile_season_spring)
        "autumn" -> getString(R.string.protection_profile_season_autumn)
        else -> getString(R.string.protection_profile_season_summer)
    }

    /**
     * Unknown weather keys fall back to the sunny label.
     */
    private fun weatherLabel(k: String): String = when (k) {
        "overcast" -> getString(R.string.protection_profile_weather_overcast)
        "rainy" -> getString(R.string.protection_profile_weather_rainy)
        "cloudy" -> getString(R.string.protection_profile_weather_cloudy)
        else -> getString(R.string.protection_profile_weather_sunny)
    }

    /**
     * Fills the four weekly stat cells, sets the two-part ring and its note, then writes a second
     * weekly summary line from other repositories.
     */
    private fun bindWeekShadeStats(view: View) {
        val statsContainer = view.findViewById<LinearLayout>(R.id.layout_shade_stats)
        statsContainer.removeAllViews()

        OutdoorTimerRepository.bootstrap()
        val ratio = ShadeRouteRepository.weeklyShadeAchievementPercent()
        val shade = ShadeRouteRepository.weeklyCompletedShadeMinutes()
        val exposure = ShadeRouteRepository.weeklyCompletedExposureMinutes()
        // The trip count is the size of the weekly trip list, not a stored counter.
        val tripCount = ShadeRouteRepository.weeklyTrips().size

        // Each pair is a caption and a formatted value. The list order sets the left-to-right
        // order of the cells.
        val statItems = listOf(
            getString(R.string.archive_stat_rate_label) to getString(R.string.fmt_percent, ratio),
            getString(R.string.archive_stat_shade_min_label) to getString(R.string.fmt_minutes_short, shade),
            getString(R.string.archive_stat_exposure_min_label) to getString(R.string.fmt_minutes_short, exposure),
            getString(R.string.archive_stat_trip_count_label) to getString(R.string.fmt_count, tripCount)
        )
        // Each cell takes an equal share of the row through weight 1. The large orange value sits
        // above the small grey caption.
        statItems.forEach { (label, value) ->
            statsContainer.addView(LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 1f }
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    text = value
                    textSize = 18f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.brand_orange))
                    setTypeface(null, Typeface.BOLD)
                })
                addView(TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dp(2) }
                    text = label
                    textSize = 11f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                })
            })
        }

        // Clamping to at least 1 keeps the division below from dividing by zero when both totals
        // are 0.
        val totalMinutes = (shade + exposure).coerceAtLeast(1)
        // Integer division rounds down. For example, shade 30 and exposure 10 give 30 * 100 / 40 =
        // 75, and shade 1 with exposure 2 gives 33.
        val shadeProgress = if (shade + exposure == 0) 0 else shade * 100 / totalMinutes
        view.findViewById<SegmentProgressView>(R.id.pv_shade_ratio).apply {
            // 双段环：按遮荫时长(主) + 暴露时长(副) 占比画两段进度。
            setSegments(100)
            // The primary segment runs from 0 to the shade percentage.
            setProgress(shadeProgress)
            // The secondary segment starts where the shade segment ends. With the example above it
            // covers 75 to 100, which is the exposure share.
            setSecondaryStart(shadeProgress)
            // With no minutes at all, both segments are empty and only the track color shows.
            // Otherwise the secondary segment reaches the end of the ring.
            setSecondaryProgress(if (shade + exposure == 0) 0 else 100)
            setColors(
                ContextCompat.getColor(requireContext(), R.color.ring_track),
                ContextCompat.getColor(requireContext(), R.color.brand_orange),
                ContextCompat.getColor(requireContext(), R.color.uv_fill_high)
            )
        }
        // The note shows the raw shade and exposure minutes behind the ring percentages.
        view.findViewById<TextView>(R.id.tv_ratio_note).text =
            getString(R.string.archive_ratio_format, shade, exposure)

        // 周度补充统计卡（出行 / 补涂 / 区域 / 防晒）
        val trips = OutdoorTimerRepository.getWeeklyTrips()
        // These weekly trips come from OutdoorTimerRepository. They are a different source from
        // the ShadeRouteRepository trip count in the stat cells, so the two trip numbers can
        // differ.
        val weeklyMin = OutdoorTimerRepository.getWeeklyMinutes()
        val reapplyCount = DoseRepository.weekApplyCount()
        val coveredZones = ZoneRepository.coveredCount()
        val gearPct = GearRepository.coveragePercent()
        // The argument order must match the placeholders in dossier_week_note_format, since all
        // six are passed by position.
        view.findViewById<TextView>(R.id.tv_week_note).text = getString(
            R.string.dossier_week_note_format,
            trips, weeklyMin, reapplyCount, coveredZones, 6, gearPct
        )
    }

    /**
     * Lists saved shade trips as cards. Each card has a title with a risk badge, a meta line, a
     * segment and sync line, and rehearse and delete buttons.
     */
    private fun bindShadeTripHistory(view: View) {
        val container = view.findViewById<LinearLayout>(R.id.layout_shade_trips)
        container.removeAllViews()

        // The count label uses the full list size, even though at most ten cards are drawn below.
        val trips = ShadeRouteRepository.allTrips()
        view.findViewById<TextView>(R.id.tv_trips_count).text =
            getString(R.string.fmt_items_count, trips.size)

        // When the list is empty, one placeholder text is shown and no cards are built.
        if (trips.isEmpty()) {
            container.addView(TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(6) }
                text = getString(R.string.archive_trips_empty)
                textSize = 13f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            })
            return
        }

        // Only the first ten trips in repository order get a card.
        trips.take(10).forEachIndexed { index, trip ->
            val row = LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The spacing goes only between cards, so the first card sits flush with the
                    // header.
                    if (index > 0) topMargin = dp(10)
                }
                orientation = LinearLayout.VERTICAL
                setPadding(dp(12), dp(10), dp(12), dp(10))
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_card_peach)
            }

            row.addView(LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(TextView(requireContext()).apply {
                    // Weight 1 lets the title take the leftover width, which pushes the risk badge
                    // to the right edge.
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    text = trip.title
                    textSize = 14f
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                })
                addView(TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The badge shows the numeric score together with the level's label.
                    text = getString(R.string.shade_route_risk_format, trip.riskScore, trip.riskLevel.label)
                    textSize = 11f
                    setPadding(dp(8), dp(2), dp(8), dp(2))
                    // This when is used as a value and covers all three risk levels, so adding a
                    // level to RiskLevel needs a new branch here before the code compiles.
                    val (bg, fg) = when (trip.riskLevel) {
                        ShadeRouteEngine.RiskLevel.LOW -> R.color.risk_low_bg to R.color.risk_low_text
                        ShadeRouteEngine.RiskLevel.MEDIUM -> R.color.risk_medium_bg to R.color.risk_medium_text
                        ShadeRouteEngine.RiskLevel.HIGH -> R.color.risk_high_bg to R.color.risk_high_text
                    }
                    // Each badge gets its own rounded drawable, so the background colors of
                    // different rows stay separate.
                    background = GradientDrawable().apply {
                        cornerRadius = dp(8).toFloat()
                        setColor(ContextCompat.getColor(requireContext(), bg))
                    }
                    setTextColor(ContextCompat.getColor(requireContext(), fg))
                })
            })

            row.addView(TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(4) }
                // The meta line passes scene label, total minutes, coverage label and the
                // formatted creation time, in that order, to the format string.
                text = getString(
                    R.string.archive_trip_meta_format,
                    trip.scene.label,
                    trip.totalMinutes,
                    trip.coverage.label,
                    formatTime(trip.createdAt)
                )
                textSize = 12f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            })

            // 分段完成与同步徽标：分段 n/m · 树荫休息 · 同步状态
            row.addView(TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(3) }
                // The completed and total segment counts come from methods on the trip and are
                // shown as a done/total pair.
                val segDone = trip.completedSegmentCount()
                val segTotal = trip.totalSegmentCount()
                // The synced wording, with the receipt id, is used only when the state is SYNCED
                // and a receipt id is present. Any other case shows the locally saved wording.
                val syncTag = if (
                    trip.syncState == ShadeRouteEngine.SyncState.SYNCED &&
                    !trip.syncReceiptId.isNullOrEmpty()
                ) "模拟云端已同步 (${trip.syncReceiptId})" else "已本地保存"
                text = "分段 $segDone/$segTotal · 树荫 ${trip.shadeRestMinutes} 分 · $syncTag"
                textSize = 11f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
            })

            // 样本操作：重演此路线 + 删除
            row.addView(LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(8) }
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
                addView(TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    text = getString(R.string.archive_trip_rehearse)
                    textSize = 12f
                    setPadding(dp(12), dp(5), dp(12), dp(5))
                    setBackgroundResource(R.drawable.bg_chip_orange)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_on_brand))
                    // Rehearse does not redraw this tab. It shows a toast and then switches tabs,
                    // but only when the host activity is a MainActivity.
                    setOnClickListener {
                        ShadeRouteRepository.rehearseTrip(trip.id)
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.shade_route_rehearsed_toast),
                            Toast.LENGTH_SHORT
                        ).show()
                        (activity as? MainActivity)?.selectTab(R.id.tab_shade_bench)
                    }
                })
                addView(TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { marginStart = dp(8) }
                    text = getString(R.string.archive_trip_delete)
                    textSize = 12f
                    setPadding(dp(12), dp(5), dp(12), dp(5))
                    setBackgroundResource(R.drawable.bg_chip_default)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                    // Delete removes the trip by id, confirms with a toast and then redraws the
                    // whole tab. The weekly stats may also change after a delete.
                    setOnClickListener {
                        ShadeRouteRepository.deleteTrip(trip.id)
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.archive_trip_deleted_toast),
                            Toast.LENGTH_SHORT
                        ).show()
                        // view is the root passed into bindShadeTripHistory, captured by the
                        // listener, so the refresh targets the same view tree.
                        refreshAll(view)
                    }
                })
            })

            container.addView(row)
        }
    }

    /**
     * Lists protection records as single-line rows showing minutes, scene and time. The count
     * label always shows the full total.
     */
    private fun bindRecordList(view: View) {
        val recordList = view.findViewById<LinearLayout>(R.id.layout_record_list)
        recordList.removeAllViews()

        // Only the first twelve of these records are drawn. The empty case shows one placeholder
        // and returns early.
        val records: List<ProtectionRecord> = ProtectionRecordRepository.readAll()
        view.findViewById<TextView>(R.id.tv_record_count).text =
            getString(R.string.fmt_items_count, records.size)

        if (records.isEmpty()) {
            recordList.addView(TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(6) }
                text = getString(R.string.dossier_record_empty)
                textSize = 13f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            })
            return
        }

        // 只展示前 12 条。
        records.take(12).forEach { record ->
            recordList.addView(LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(6) }
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL

                addView(TextView(requireContext()).apply {
                    // The minutes column (46 dp) and the time column (80 dp) have fixed widths, so
                    // the columns line up across rows. The scene label fills the space between
                    // them.
                    layoutParams = LinearLayout.LayoutParams(dp(46), ViewGroup.LayoutParams.WRAP_CONTENT)
                    text = getString(R.string.fmt_minutes_short, record.minutes)
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.brand_orange))
                })
                addView(TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    text = record.sceneLabel
                    textSize = 14f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                })
                addView(TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(dp(80), ViewGroup.LayoutParams.WRAP_CONTENT)
                    gravity = Gravity.END
                    text = formatTime(record.timestamp)
                    textSize = 12f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
                })
            })
        }
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as month-day hour:minute,
     * without a year.
     */
    private fun formatTime(timestamp: Long): String {
        val c = Calendar.getInstance().apply { timeInMillis = timestamp }
        // Calendar.MONTH starts at 0, hence the +1. For example, 5 March at 09:07 becomes "03-05
        // 09:07".
        return String.format(
            "%02d-%02d %02d:%02d",
            c.get(Calendar.MONTH) + 1,
            c.get(Calendar.DAY_OF_MONTH),
            c.get(Calendar.HOUR_OF_DAY),
            c.get(Calendar.MINUTE)
        )
    }

    /**
     * Converts dp to pixels and cuts off the fraction. For example, at density 2.75, dp(34) gives
     * 93.5, which becomes 93 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
