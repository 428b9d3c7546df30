/*
 * Robolectric tests for the knowledge list and article screens, the quiz, login and logout, and
 * the settings screen. Each test drives real activities through the shared helpers in TestViews
 * and checks both the views and the repositories behind them. Activities started by a click are
 * not launched by Robolectric. The tests take the recorded intent from
 * shadowOf(activity).nextStartedActivity and launch it themselves. The settings test changes night
 * mode and font scale, so it sets the theme back to system before it goes on.
 */
package com.ixlalio.travelaid

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.ixlalio.travelaid.ui.knowledge.ArticleDetailActivity
import com.ixlalio.travelaid.ui.knowledge.KnowledgeActivity
import com.ixlalio.travelaid.ui.knowledge.KnowledgeReadRepository
import com.ixlalio.travelaid.ui.knowledge.KnowledgeRepository
import com.ixlalio.travelaid.ui.knowledge.QuizActivity
import com.ixlalio.travelaid.ui.knowledge.QuizRepository
import com.ixlalio.travelaid.ui.login.LoginActivity
import com.ixlalio.travelaid.ui.profile.AboutActivity
import com.ixlalio.travelaid.ui.profile.ProtectionRecordRepository
import com.ixlalio.travelaid.ui.profile.SettingsActivity
import com.ixlalio.travelaid.ui.profile.UserPrefs
import com.ixlalio.travelaid.ui.profile.UserSession
import com.ixlalio.travelaid.ui.webview.WebViewActivity
import com.ixlalio.travelaid.ui.zone.ZoneRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class KnowledgeSettingsTest {

    @After
    fun tearDown() = closeActivities()

    @Test
    fun knowledgeFiltersTogglesReadAndOpensArticle() {
        val list = launch(KnowledgeActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv_articles)
        val search = list.findViewById<EditText>(R.id.et_search)
        // No article should match this keyword, so the empty-search view must become visible.
        // Clearing the field afterwards restores the full list before a category is picked.
        search.setText("不会出现的关键词xyz")
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.tv_empty_search).visibility)
        search.setText("")
        // Child 1 of the chip row is expected to filter to categories[0], so the adapter must hold
        // exactly that category's articles.
        list.findViewById<LinearLayout>(R.id.layout_category_chips).getChildAt(1).performClick()
        val category = KnowledgeRepository.categories[0]
        assertEquals(KnowledgeRepository.articlesOf(category.id).size, rv.adapter!!.itemCount)

        // The RecyclerView only creates child views once it is measured and laid out. Without
        // this, getChildAt(0) gives null.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        rv.getChildAt(0).findViewById<View>(R.id.tv_read_badge).performClick()
        // Tapping the badge on the first row marks one article read, and the read-progress bar
        // must then move above 0.
        assertEquals(1, KnowledgeReadRepository.readIds().size)
        assertTrue(list.findViewById<ProgressBar>(R.id.pb_read_progress).progress > 0)

        // The second row is clicked, so the article checked is index 1 of the same category list.
        rv.getChildAt(1).performClick()
        val article = KnowledgeRepository.articlesOf(category.id)[1]
        val detail = launch(ArticleDetailActivity::class.java, shadowOf(list).nextStartedActivity)
        val rows = detail.findViewById<LinearLayout>(R.id.rv_detail)
        // Every paragraph of every section must appear in a visible text view of the detail
        // screen.
        article.sections.flatMap { it.paragraphs }.forEach { assertTrue(rows.hasText(it)) }
        // Opening the detail screen alone must mark the article read.
        assertTrue(KnowledgeReadRepository.isRead(article.id))
    }

    @Test
    fun quizScoresTheChosenAnswers() {
        val quiz = launch(QuizActivity::class.java)
        val options = listOf(R.id.btn_option_a, R.id.btn_option_b, R.id.btn_option_c).map { quiz.findViewById<Button>(it) }
        val questions = QuizRepository.questions
        questions.forEachIndexed { i, q ->
            options[if (i % 2 == 0) q.answerIndex else (q.answerIndex + 1) % q.options.size].performClick()
            assertEquals(View.VISIBLE, quiz.findViewById<View>(R.id.layout_explain).visibility)
            val next = quiz.findViewById<View>(R.id.btn_next)
            // The next button must be laid out with a width and must not overflow its parent's
            // right edge.
            assertTrue(next.width > 0 && next.right <= (next.parent as View).width)
            next.performClick()
        }
        // Right answers are those at even indices, which is the ceiling of half the count. For 5
        // questions, indices 0, 2 and 4 give 3 = (5 + 1) / 2.
        val right = (questions.size + 1) / 2
        assertEquals(quiz.getString(R.string.quiz_score_format, right, questions.size),
            quiz.findViewById<TextView>(R.id.tv_score).text.toString())
        // Restart must bring the play card back.
        quiz.findViewById<View>(R.id.btn_restart).performClick()
        assertEquals(View.VISIBLE, quiz.findViewById<View>(R.id.card_play).visibility)
    }

    @Test
    fun loginShowsMaskedPhoneAndLogoutClearsIt() {
        val login = launch(LoginActivity::class.java)
        // A phone, a six-digit code and the ticked consent box are expected to be enough for the
        // login button to start a session.
        login.findViewById<EditText>(R.id.et_phone).setText("13812345678")
        login.findViewById<EditText>(R.id.et_code).setText("123456")
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
        login.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(UserSession.isLoggedIn())

        val settings = launch(SettingsActivity::class.java)
        val status = settings.findViewById<TextView>(R.id.tv_account_status)
        // The status must show the masked form of the number and never the raw digits.
        assertTrue(status.text.contains(UserSession.maskPhone("13812345678")))
        assertFalse(status.text.contains("13812345678"))
        // While logged in, the account button logs out. The status text must then fall back to the
        // offline string.
        settings.findViewById<View>(R.id.btn_account_action).performClick()
        assertFalse(UserSession.isLoggedIn())
        assertEquals(settings.getString(R.string.settings_account_offline), status.text.toString())
    }

    @Test
    fun settingsApplyThemeAndFontExportClearAndOpenPages() {
        // The controller is kept, unlike launch, so controller.get() can reach the settings
        // activity again after each option is applied.
        val controller = launchController(SettingsActivity::class.java)
        controller.get().findViewById<View>(R.id.layout_theme_options).clickText(controller.get().getString(R.string.dossier_theme_dark))
        // Runs the work posted by the theme change before new screens are launched.
        idle()
        val dark = launch(SettingsActivity::class.java)
        // Both a settings screen and the toolbox tab are checked under the dark theme. Each window
        // background must be a ColorDrawable, and its text must keep a contrast ratio above 4.5.
        listOf(dark to R.id.tv_account_status, startMain(R.id.tab_toolbox) to R.id.tv_zone_status).forEach { (screen, text) ->
            val window = (screen.window.decorView.background as ColorDrawable).color
            assertTrue(ColorUtils.calculateContrast(screen.findViewById<TextView>(text).currentTextColor, window) > 4.5)
        }
        controller.get().findViewById<View>(R.id.layout_font_options).clickText(controller.get().getString(R.string.dossier_font_large))
        idle()
        // After the large font is chosen, the configuration must hold night mode and the large
        // scale. A tool activity launched later must get the same scale.
        val config = controller.get().resources.configuration
        assertEquals(Configuration.UI_MODE_NIGHT_YES, config.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals(UserPrefs.fontScaleValue("large"), config.fontScale, 0.001f)
        assertEquals(UserPrefs.fontScaleValue("large"), openTool("zone").resources.configuration.fontScale, 0.001f)
        assertEquals("dark", UserPrefs.themeMode)
        // The theme goes back to system so that later activities and tests do not start in dark
        // mode.
        controller.get().findViewById<View>(R.id.layout_theme_options).clickText(controller.get().getString(R.string.dossier_theme_system))
        idle()

        // With no gear carried, toggling zone 0 leaves 1 of 6 zones covered. The export copied to
        // the clipboard must contain the zone line with 1 and 6.
        ZoneRepository.toggle(0)
        val again = launch(SettingsActivity::class.java)
        again.findViewById<View>(R.id.btn_backup_data).performClick()
        val clip = (again.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains(again.getString(R.string.dossier_export_zone, 1, 6)))

        // Clearing only takes effect once the confirm dialog's positive button is pressed. After
        // that, the zone coverage and the protection records must both be empty.
        again.findViewById<View>(R.id.btn_clear_records).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, ZoneRepository.coveredCount())
        assertTrue(ProtectionRecordRepository.readAll().isEmpty())

        // Replaying the guide must show a dialog again.
        again.findViewById<View>(R.id.row_replay_guide).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val pages = mapOf(R.id.row_privacy to WebViewActivity::class.java, R.id.row_agreement to WebViewActivity::class.java,
            R.id.row_about to AboutActivity::class.java)
        // Each row must start its own activity. Both the privacy row and the agreement row go to
        // the web view.
        pages.forEach { (row, target) ->
            again.findViewById<View>(row).performClick()
            assertEquals(target.name, shadowOf(again).nextStartedActivity.component!!.className)
        }
    }
}
