/*
 * Shows the knowledge article list with a category chip row, a search box and a read-progress bar.
 * The screen keeps two pieces of filter state: the selected category id and the current keyword.
 * Any change to either calls renderArticles, which asks KnowledgeRepository for matching articles
 * and gives them, with the stored read IDs, to the adapter. Toggling read on a row writes through
 * KnowledgeReadRepository, then refreshes both the progress bar and the list. onResume repeats
 * both refreshes, so read changes made while another screen was in front show up on return.
 */
package com.ixlalio.travelaid.ui.knowledge

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlalio.travelaid.R

/**
 * 科普列表：分类筛选 + 关键词搜索 + 学习进度（已读/总数）。
 */
class KnowledgeActivity : AppCompatActivity() {

    companion object {
        /**
         * Sentinel id for the "all" chip. It is passed to filterArticles as the category id, and
         * selection is matched by id equality, so it must not equal a real category id.
         */
        private const val CATEGORY_ALL = "all"
    }

    private lateinit var listAdapter: ArticleListAdapter
    /**
     * Changed only by chip clicks. It starts on the "all" chip.
     */
    private var currentCategoryId: String = CATEGORY_ALL
    private var currentKeyword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_knowledge)

        findViewById<TextView>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_quiz_entry).setOnClickListener {
            startActivity(Intent(this, QuizActivity::class.java))
        }

        listAdapter = ArticleListAdapter(
            onClick = { article ->
                startActivity(
                    Intent(this, ArticleDetailActivity::class.java)
                        .putExtra("article_id", article.id)
                )
            },
            onToggleRead = { article ->
                KnowledgeReadRepository.toggleRead(article.id)
                refreshProgress()
                renderArticles()
            }
        )
        val rv = findViewById<RecyclerView>(R.id.rv_articles)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = listAdapter

        val etSearch = findViewById<EditText>(R.id.et_search)
        val btnClear = findViewById<View>(R.id.btn_clear_search)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // This also fires for setText("") from the clear button, so clearing hides the button
            // and re-renders the full list.
            override fun afterTextChanged(s: Editable?) {
                currentKeyword = s?.toString() ?: ""
                btnClear.visibility = if (currentKeyword.isEmpty()) View.GONE else View.VISIBLE
                renderArticles()
            }
        })
        btnClear.setOnClickListener { etSearch.setText("") }

        buildCategoryChips()
        refreshProgress()
        renderArticles()
    }

    /**
     * On first start this runs right after onCreate, so progress and the list are rendered twice.
     */
    override fun onResume() {
        super.onResume()
        refreshProgress()
        renderArticles()
    }

    private fun refreshProgress() {
        val total = KnowledgeRepository.getTotalCount()
        val read = KnowledgeReadRepository.readCount(total)
        val pct = KnowledgeReadRepository.progressPercent(total)
        findViewById<TextView>(R.id.tv_read_progress).text =
            getString(R.string.knowledge_progress_format, read, total, pct)
        // pct is already clamped to 0..100 by progressPercent.
        findViewById<ProgressBar>(R.id.pb_read_progress).progress = pct
    }

    private fun buildCategoryChips() {
        val container = findViewById<LinearLayout>(R.id.layout_category_chips)
        // Chips are rebuilt from scratch on each selection change. Without this, every click would
        // append another full set.
        container.removeAllViews()
        // The "all" chip always comes first, followed by the categories in repository order.
        val categories = listOf(CATEGORY_ALL to getString(R.string.knowledge_filter_all)) +
            KnowledgeRepository.categories.map { it.id to it.name }

        categories.forEachIndexed { index, (id, label) ->
            val chip = TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, dp(32)
                ).apply {
                    // The margin goes only between chips, never before the first one.
                    if (index > 0) marginStart = dp(8)
                }
                gravity = Gravity.CENTER
                text = label
                textSize = 13f
                setPadding(dp(14), 0, dp(14), 0)
                val selected = id == currentCategoryId
                setBackgroundResource(
                    if (selected) R.drawable.bg_chip_orange else R.drawable.bg_chip_default
                )
                setTextColor(
                    ContextCompat.getColor(
                        this@KnowledgeActivity,
                        if (selected) R.color.text_on_brand else R.color.text_primary
                    )
                )
                setOnClickListener {
                    // Tapping the chip that is already selected does nothing, which skips a
                    // pointless rebuild.
                    if (currentCategoryId == id) return@setOnClickListener
                    currentCategoryId = id
                    // The chips are rebuilt rather than restyled, because selected and unselected
                    // styling is applied only when a chip is created.
                    buildCategoryChips()
                    renderArticles()
                }
            }
            container.addView(chip)
        }
    }

    private fun renderArticles() {
        val items = KnowledgeRepository.filterArticles(currentCategoryId, currentKeyword)
        val readIds = KnowledgeReadRepository.readIds()
        listAdapter.submit(items, readIds)
        // The empty view shows whenever the filtered result is empty, whatever caused it.
        findViewById<View>(R.id.tv_empty_search).visibility =
            if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The result is truncated, not rounded. For example, at density 2.75, dp(14) = 38.5, which
     * becomes 38.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()
}
