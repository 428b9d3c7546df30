/*
 * Shows the toolbox screen, where the settings, manual and quiz buttons open their own activities
 * and the zone, dose and heal cards open ToolHostActivity with their tool key. Four status
 * lines are built by refreshSummaries, which reads the repository objects each time and writes
 * text straight into the inflated views, so the fragment keeps no summary state of its own. The
 * summaries are filled once when the view is created and again on every resume, so changes made in
 * another activity show up when the user comes back.
 */
package com.ixlalio.travelaid.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.ui.dose.DoseRepository
import com.ixlalio.travelaid.ui.gear.GearRepository
import com.ixlalio.travelaid.ui.heal.RepairRepository
import com.ixlalio.travelaid.ui.knowledge.KnowledgeActivity
import com.ixlalio.travelaid.ui.knowledge.KnowledgeReadRepository
import com.ixlalio.travelaid.ui.knowledge.KnowledgeRepository
import com.ixlalio.travelaid.ui.knowledge.QuizActivity
import com.ixlalio.travelaid.ui.profile.SettingsActivity
import com.ixlalio.travelaid.ui.tools.ToolHostActivity
import com.ixlalio.travelaid.ui.zone.ZoneRepository

/**
 * UI 聚合入口，工具详情统一通过 ToolHostActivity 承载。
 */
class ToolboxFragment : Fragment() {
    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_toolbox, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.btn_settings).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        view.findViewById<View>(R.id.card_tool_zone).setOnClickListener {
            // The three tool cards differ only in the tool key passed to
            // ToolHostActivity.start.
            ToolHostActivity.start(requireContext(), ToolHostActivity.TOOL_ZONE)
        }
        view.findViewById<View>(R.id.card_tool_dose).setOnClickListener {
            ToolHostActivity.start(requireContext(), ToolHostActivity.TOOL_DOSE)
        }
        view.findViewById<View>(R.id.card_tool_heal).setOnClickListener {
            ToolHostActivity.start(requireContext(), ToolHostActivity.TOOL_HEAL)
        }
        view.findViewById<View>(R.id.btn_open_manual).setOnClickListener {
            startActivity(Intent(requireContext(), KnowledgeActivity::class.java))
        }
        view.findViewById<View>(R.id.btn_open_quiz).setOnClickListener {
            startActivity(Intent(requireContext(), QuizActivity::class.java))
        }

        // On first display onResume also runs after this call, so the summaries are filled twice;
        // this call still covers the view before it is resumed.
        refreshSummaries(view)
    }

    override fun onResume() {
        super.onResume()
        // view is null when the fragment has no view, and let then skips the refresh instead of
        // touching missing widgets.
        view?.let(::refreshSummaries)
    }

    private fun refreshSummaries(root: View) {
        // 区域排查状态摘要
        val coveredZones = ZoneRepository.coveredCount()
        // The zone total is the literal 6 rather than a value from ZoneRepository, so 4 covered
        // zones at 35% read "已覆盖 4/6 区 · 遮蔽率 35%".
        val totalZones = 6
        val coveragePct = GearRepository.coveragePercent()
        root.findViewById<TextView>(R.id.tv_zone_status).text =
            "已覆盖 $coveredZones/$totalZones 区 · 遮蔽率 $coveragePct%"

        // 补涂节律状态摘要
        val intervalMin = DoseRepository.currentInterval()
        val weekApplyCount = DoseRepository.weekApplyCount()
        root.findViewById<TextView>(R.id.tv_dose_status).text =
            "补涂间隔 ${intervalMin} 分钟 · 本周涂抹 $weekApplyCount 次"

        // 镇静护肤摘要
        val stage = RepairRepository.currentStage()
        // Done is the size of the completed task list and total is the size of the full task list,
        // giving text such as "… · 今日护理 2/5".
        val careDone = RepairRepository.completedTasks().size
        val careTotal = RepairRepository.getCareTasks().size
        root.findViewById<TextView>(R.id.tv_heal_status).text =
            "${stage.title} · 今日护理 $careDone/$careTotal"

        // 防护知识进度摘要
        val totalKnowledge = KnowledgeRepository.getTotalCount()
        // Both read-progress calls get the same total from KnowledgeRepository, and the format
        // string receives read count, total and percent in that order.
        val readCount = KnowledgeReadRepository.readCount(totalKnowledge)
        val progress = KnowledgeReadRepository.progressPercent(totalKnowledge)
        root.findViewById<TextView>(R.id.tv_knowledge_progress).text =
            getString(R.string.toolbox_knowledge_progress_format, readCount, totalKnowledge, progress)
    }
}
