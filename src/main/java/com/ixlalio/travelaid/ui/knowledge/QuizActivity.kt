/*
 * Runs QuizRepository's questions one at a time: choosing an option shows whether it was right
 * and the explanation; previous/next move through the questions; after the last one the score,
 * its comment and a review of every answer are shown, and restart begins again.
 */
package com.ixlalio.travelaid.ui.knowledge

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ixlalio.travelaid.R

/**
 * State is kept only in fields and is not saved in savedInstanceState, so recreating the activity
 * starts the quiz over.
 */
class QuizActivity : AppCompatActivity() {

    private val questions = QuizRepository.questions
    /**
     * One entry per question: -1 means unanswered, otherwise it holds the chosen option index
     * 0..2.
     */
    private var answers = IntArray(questions.size) { -1 }
    /**
     * Index of the question on screen; it stays within 0 until questions.size.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        // Button i sets the answer for the current question. It can be tapped again at any time to
        // change the answer and re-render.
        options().forEachIndexed { i, btn ->
            btn.setOnClickListener { answers[index] = i; render() }
        }
        findViewById<View>(R.id.btn_prev).setOnClickListener { if (index > 0) { index--; render() } }
        findViewById<View>(R.id.btn_next).setOnClickListener {
            // Next does nothing until the current question is answered. Every question must be
            // passed this way to reach showResult, so all answers are set by then.
            if (answers[index] < 0) return@setOnClickListener
            if (index < questions.size - 1) { index++; render() } else showResult()
        }
        findViewById<View>(R.id.btn_restart).setOnClickListener {
            // A fresh array and index 0 reset the quiz, and render also swaps the result card back
            // to the play card.
            answers = IntArray(questions.size) { -1 }
            index = 0
            render()
        }
        render()
    }

    /**
     * Looks the buttons up fresh on each call. The order A, B, C matches option indexes 0, 1, 2.
     */
    private fun options() = listOf(R.id.btn_option_a, R.id.btn_option_b, R.id.btn_option_c).map { findViewById<Button>(it) }

    /** Count of answers equal to the question's answer index. */
    fun score(): Int = questions.indices.count { answers[it] == questions[it].answerIndex }

    private fun render() {
        findViewById<View>(R.id.card_play).visibility = View.VISIBLE
        findViewById<View>(R.id.card_result).visibility = View.GONE
        val q = questions[index]
        val chosen = answers[index]
        findViewById<TextView>(R.id.tv_progress).text = getString(R.string.quiz_progress_format, index + 1, questions.size)
        // Integer percent of the position; for example, question 3 of 10 gives 30.
        findViewById<ProgressBar>(R.id.progress_bar).progress = (index + 1) * 100 / questions.size
        findViewById<TextView>(R.id.tv_prompt).text = q.prompt
        options().forEachIndexed { i, btn ->
            btn.text = q.options.getOrElse(i) { "" }
            // Before a choice, all buttons use the default background. After one, both the correct
            // option and the chosen option get the selected background.
            btn.setBackgroundResource(when {
                chosen < 0 -> R.drawable.bg_option_default
                i == q.answerIndex || i == chosen -> R.drawable.bg_option_selected
                else -> R.drawable.bg_option_default
            })
            // After a choice, the correct option is green and a wrong chosen one is red. When the
            // chosen option is correct, the first branch wins, so it shows green.
            btn.setTextColor(ContextCompat.getColor(this, when {
                chosen >= 0 && i == q.answerIndex -> R.color.brand_green
                chosen >= 0 && i == chosen -> R.color.risk_high_text
                else -> R.color.text_primary
            }))
        }
        // The explanation stays hidden until an option is chosen.
        findViewById<View>(R.id.layout_explain).visibility = if (chosen < 0) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_explain).text = q.explanation
        findViewById<View>(R.id.btn_prev).isEnabled = index > 0
        findViewById<Button>(R.id.btn_next).setText(if (index == questions.size - 1) R.string.quiz_view_result else R.string.quiz_next)
    }

    private fun showResult() {
        findViewById<View>(R.id.card_play).visibility = View.GONE
        findViewById<View>(R.id.card_result).visibility = View.VISIBLE
        val score = score()
        findViewById<TextView>(R.id.tv_score).text = getString(R.string.quiz_score_format, score, questions.size)
        findViewById<TextView>(R.id.tv_comment).setText(when {
            score == questions.size -> R.string.quiz_comment_perfect
            // Integer thresholds avoid floats: score*10 >= size*7 means at least 70%. With 10
            // questions, 10 is perfect, 7–9 good, 4–6 basic and 0–3 low.
            score * 10 >= questions.size * 7 -> R.string.quiz_comment_good
            score * 10 >= questions.size * 4 -> R.string.quiz_comment_basic
            else -> R.string.quiz_comment_low
        })
        val review = findViewById<LinearLayout>(R.id.layout_review)
        // Clearing first keeps a second result, after restart, from stacking on the old review.
        review.removeAllViews()
        questions.forEachIndexed { i, q ->
            val ok = answers[i] == q.answerIndex
            review.addView(TextView(this).apply {
                // Each line shows a mark, the question id, the prompt and, on the next line, the
                // correct option's text.
                text = "${getString(if (ok) R.string.symbol_check else R.string.symbol_cross)} ${q.id}. ${q.prompt}\n${q.options[q.answerIndex]}"
                setTextColor(ContextCompat.getColor(context, if (ok) R.color.text_primary else R.color.risk_high_text))
                // Padding values are in pixels, not dp.
                setPadding(0, 8, 0, 8)
            })
        }
    }
}
