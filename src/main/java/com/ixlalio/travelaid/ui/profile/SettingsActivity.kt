/*
 * Builds and wires the settings screen: onCreate fills five sections (account, appearance, guide,
 * data and privacy, about and version) from UserPrefs, UserSession and several repositories. The
 * chosen font scale is injected in attachBaseContext, so a new font choice only takes effect after
 * recreate() rebuilds the activity. A theme choice instead redraws its own option row in place.
 * The account strip is rebuilt on resume and after LoginActivity returns, so it follows whatever
 * UserSession holds at that moment. The export action reads many repositories into one plain-text
 * summary and places it on the clipboard.
 */
package com.ixlalio.travelaid.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.ui.dose.DoseRepository
import com.ixlalio.travelaid.ui.gear.GearRepository
import com.ixlalio.travelaid.ui.guide.NewUserGuideDialog
import com.ixlalio.travelaid.ui.heal.RepairRepository
import com.ixlalio.travelaid.ui.knowledge.KnowledgeReadRepository
import com.ixlalio.travelaid.ui.login.LoginActivity
import com.ixlalio.travelaid.ui.outdoor.OutdoorTimerRepository
import com.ixlalio.travelaid.ui.shade.ShadeRouteRepository
import com.ixlalio.travelaid.ui.solar.PrepChecklistRepository
import com.ixlalio.travelaid.ui.webview.WebViewActivity
import com.ixlalio.travelaid.ui.zone.ZoneRepository
import java.util.Calendar

/**
 * 系统设置页。
 *
 * 分组：账号 / 外观 / 使用指引 / 数据与隐私 / 关于与版本。其中「导出档案包」以剪贴板文本交付。
 */
class SettingsActivity : AppCompatActivity() {

    // 登录页返回后刷新账号条。
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs for any result code, including a cancelled login, so the strip always mirrors
            // the current session state.
            bindAccount()
        }

    override fun attachBaseContext(newBase: Context) {
        // 字体大小落地：把用户选择的 fontScale 写进 Configuration。
        val scale = UserPrefs.fontScaleValue(UserPrefs.fontScaleKey)
        // The copy constructor leaves the incoming context's own configuration untouched; only the
        // new context built from the copy carries the scale. Every resource this activity later
        // inflates, including text sizes, resolves through that context.
        val config = Configuration(newBase.resources.configuration).apply { fontScale = scale }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }

        // The bind calls are independent of each other. Each one looks up its views by id, so all
        // of them must run after setContentView.
        bindAccount()
        bindAppearance()
        bindGuide()
        bindDataAndPrivacy()
        bindLegalAndVersion()
    }

    override fun onResume() {
        super.onResume()
        // Also catches sessions changed on other screens. On first launch this repeats the bind
        // just done in onCreate, which is harmless because each bind overwrites text, colours and
        // the click listener.
        bindAccount()
    }

    // ---------- 账号 ----------
    private fun bindAccount() {
        val tvStatus = findViewById<TextView>(R.id.tv_account_status)
        val btn = findViewById<Button>(R.id.btn_account_action)

        // Both branches set the same four properties: status text, button label, background and
        // listener. A transition in either direction therefore leaves nothing from the other state
        // behind.
        if (UserSession.isLoggedIn()) {
            tvStatus.text = getString(R.string.settings_account_logged_in, UserSession.maskPhone(UserSession.getUserPhone()))
            btn.text = getString(R.string.settings_logout_btn)
            btn.setBackgroundResource(R.drawable.bg_chip_default)
            btn.setTextColor(ContextCompat.getColor(this, R.color.text_primary))
            btn.setOnClickListener {
                UserSession.clear()
                Toast.makeText(this, R.string.settings_logged_out_toast, Toast.LENGTH_SHORT).show()
                // Rebinding after clear() sends control to the logged-out branch, which swaps in
                // the login listener. setOnClickListener replaces the old one rather than stacking
                // it.
                bindAccount()
            }
        } else {
            tvStatus.text = getString(R.string.settings_account_offline)
            btn.text = getString(R.string.settings_login_btn)
            btn.setBackgroundResource(R.drawable.bg_btn_blue_gradient)
            btn.setTextColor(ContextCompat.getColor(this, R.color.text_on_brand))
            btn.setOnClickListener { loginLauncher.launch(Intent(this, LoginActivity::class.java)) }
        }
    }

    // ---------- 外观（主题 / 字体） ----------
    private fun bindAppearance() {
        renderOptions(
            group = findViewById(R.id.layout_theme_options),
            options = listOf(
                "system" to getString(R.string.dossier_theme_system),
                "light" to getString(R.string.dossier_theme_light),
                "dark" to getString(R.string.dossier_theme_dark)
            ),
            selectedKey = UserPrefs.themeMode
        ) { key ->
            UserPrefs.themeMode = key
            UserPrefs.applyThemeDefault()
            // Redraws the theme and font rows so the highlight moves to the new key. The activity
            // itself is not recreated here.
            bindAppearance()
        }
        renderOptions(
            group = findViewById(R.id.layout_font_options),
            options = listOf(
                "small" to getString(R.string.dossier_font_small),
                "normal" to getString(R.string.dossier_font_normal),
                "large" to getString(R.string.dossier_font_large)
            ),
            selectedKey = UserPrefs.fontScaleKey
        ) { key ->
            UserPrefs.setFontScale(key)
            recreate()   // 字体大小走 attachBaseContext 注入，需重建本页生效
        }
    }

    /** 分段按钮组，选中项高亮；onSelect 接收所选键。 */
    private fun renderOptions(
        group: LinearLayout,
        options: List<Pair<String, String>>,   // key to 文案
        selectedKey: String,
        onSelect: (String) -> Unit
    ) {
        // Required because bindAppearance calls this again after each theme tap. Without it, new
        // segments would be appended beside the old ones.
        group.removeAllViews()
        options.forEachIndexed { i, (key, label) ->
            val seg = TextView(this).apply {
                // Zero width plus weight 1 splits the row equally. Every segment after the first
                // gets a 6dp leading gap, so three options give two gaps, 12dp in total.
                layoutParams = LinearLayout.LayoutParams(0, dp(34)).apply {
                    weight = 1f
                    if (i > 0) marginStart = dp(6)
                }
                gravity = Gravity.CENTER
                text = label
                textSize = 13f
                // If selectedKey matches none of the keys, for example a stored value outside the
                // list, every segment is drawn unselected.
                setBackgroundResource(if (key == selectedKey) R.drawable.bg_chip_orange else R.drawable.bg_chip_default)
                setTextColor(ContextCompat.getColor(context, if (key == selectedKey) R.color.text_on_brand else R.color.text_primary))
                setOnClickListener { onSelect(key) }
            }
            group.addView(seg)
        }
    }

    // ---------- 使用指引 ----------
    private fun bindGuide() {
        findViewById<View>(R.id.row_replay_guide).setOnClickListener {
            NewUserGuideDialog.show(this, false)
        }
    }

    // ---------- 数据与隐私 ----------
    private fun bindDataAndPrivacy() {
        findViewById<View>(R.id.btn_backup_data).setOnClickListener { copyDataSummary() }
        findViewById<View>(R.id.btn_clear_records).setOnClickListener {
            // A negative button with a null listener only dismisses the dialog. Nothing is cleared
            // unless the positive button is pressed.
            AlertDialog.Builder(this)
                .setTitle(R.string.settings_clear_confirm_title)
                .setMessage(R.string.settings_clear_confirm_msg)
                .setNegativeButton(R.string.settings_clear_cancel, null)
                .setPositiveButton(R.string.settings_clear_confirm_ok) { _, _ ->
                    ProtectionRecordRepository.clearAll()
                    // Only the six stores named in this block are cleared. The outdoor timer,
                    // gear, checklist and profile data are untouched, so an export made afterwards
                    // still reports those figures.
                    RepairRepository.clearEvents()
                    ZoneRepository.clear()
                    DoseRepository.resetLedger()
                    ShadeRouteRepository.clearAll()
                    // 知识阅读计数一并清零
                    KnowledgeReadRepository.clearAll()
                    Toast.makeText(this, R.string.settings_cleared_toast, Toast.LENGTH_SHORT).show()
                }
                .show()
        }
    }

    // ---------- 关于 / 版本 ----------
    private fun bindLegalAndVersion() {
        // 隐私政策 / 用户协议：走内置 WebView 加载；标题从 strings 取。
        findViewById<View>(R.id.row_privacy).setOnClickListener {
            WebViewActivity.start(this, "https://docs.example/agreement/privacy", getString(R.string.privacy_policy_title))
        }
        findViewById<View>(R.id.row_agreement).setOnClickListener {
            WebViewActivity.start(this, "https://docs.example/agreement/user", getString(R.string.user_agreement_title))
        }
        // 关于：跳转关于页。
        findViewById<View>(R.id.row_about).setOnClickListener { AboutActivity.start(this) }
        // A null versionName becomes an empty string, so the row then reads "版本  · 全部数据离线保存" with
        // nothing between the word and the separator.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        findViewById<TextView>(R.id.row_version).text =
            "版本 $versionName · 全部数据离线保存"
    }

    /** 导出档案包：汇总当前本地数据为文本摘要并复制到剪贴板（轻量离线方案）。 */
    private fun copyDataSummary() {
        // The profile may be null. Then both p?.skin and p?.season are null and fall to the else
        // branches, giving the natural skin and summer labels. Any unrecognised value falls to the
        // same defaults.
        val p = ProtectionProfilePrefs.getProfile()
        val skin = when (p?.skin) {
            "fair" -> getString(R.string.dossier_export_skin_fair)
            "dark" -> getString(R.string.dossier_export_skin_dark)
            else -> getString(R.string.dossier_export_skin_natural)
        }
        val season = when (p?.season) {
            "spring" -> getString(R.string.protection_profile_season_spring)
            "autumn" -> getString(R.string.protection_profile_season_autumn)
            "winter" -> getString(R.string.protection_profile_season_winter)
            else -> getString(R.string.protection_profile_season_summer)
        }
        // The resulting text has four blocks separated by blank lines: a title with the timestamp,
        // then the profile, then this week's figures, then the all-time totals.
        val sb = StringBuilder().apply {
            appendLine(getString(R.string.dossier_export_title))
            appendLine(getString(R.string.dossier_export_time, formatTime(System.currentTimeMillis())))
            appendLine()
            appendLine(getString(R.string.dossier_export_section_profile))
            appendLine(getString(R.string.dossier_export_skin, skin))
            appendLine(getString(R.string.dossier_export_season, season))
            appendLine()
            appendLine(getString(R.string.dossier_export_section_week))
            // These three lines and the trip total below are built from hard-coded Chinese text
            // instead of string resources, so they stay in Chinese under any locale.
            appendLine("本周避晒达成率：${ShadeRouteRepository.weeklyShadeAchievementPercent()}%")
            appendLine("本周树荫休整：${ShadeRouteRepository.weeklyCompletedShadeMinutes()} 分钟")
            appendLine("本周暴晒推进：${ShadeRouteRepository.weeklyCompletedExposureMinutes()} 分钟")
            appendLine(getString(R.string.dossier_export_trips, OutdoorTimerRepository.getWeeklyTrips()))
            appendLine(getString(R.string.dossier_export_outdoor, OutdoorTimerRepository.getWeeklyMinutes()))
            appendLine(getString(R.string.dossier_export_apply, DoseRepository.weekApplyCount()))
            appendLine(getString(R.string.dossier_export_shelter, GearRepository.coveragePercent()))
            // The second format argument is the literal 6, not a value read from ZoneRepository.
            appendLine(getString(R.string.dossier_export_zone, ZoneRepository.coveredCount(), 6))
            appendLine(getString(R.string.dossier_export_checklist, PrepChecklistRepository.weeklyPercent()))
            appendLine()
            appendLine(getString(R.string.dossier_export_section_total))
            appendLine("避晒行程总数：${ShadeRouteRepository.allTrips().size} 次")
            appendLine(getString(R.string.dossier_export_trips_total, OutdoorTimerRepository.getTotalTrips()))
            // totalMl() is converted to a String before formatting, so the resource receives text
            // rather than a number to format.
            appendLine(getString(R.string.dossier_export_ml_total, DoseRepository.totalMl().toString()))
            appendLine(getString(R.string.dossier_export_events, RepairRepository.allEvents().size))
        }
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // This replaces whatever primary clip was there before. The Toast is the only confirmation
        // the user gets that the copy happened.
        cm.setPrimaryClip(ClipData.newPlainText(getString(R.string.dossier_export_clip_label), sb.toString()))
        Toast.makeText(this, R.string.dossier_export_toast, Toast.LENGTH_SHORT).show()
    }

    private fun formatTime(ts: Long): String {
        val cal = Calendar.getInstance().apply { timeInMillis = ts }
        // Calendar months are zero-based, hence the +1. For example, March 5 at 09:07 gives "03-05
        // 09:07". There is no year, and both the default time zone and the default locale apply.
        return String.format("%02d-%02d %02d:%02d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
    }

    /**
     * Multiplies by the screen density and truncates toward zero. For example, 34dp at density
     * 2.75 gives 93.5, which becomes 93 px.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
}
