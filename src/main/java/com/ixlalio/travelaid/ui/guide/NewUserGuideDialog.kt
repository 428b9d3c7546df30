/*
 * The three-page new-user guide (dialog_new_user_guide): icon, title, description and tags per
 * page, dots, previous/next and skip. Finishing or skipping marks the guide shown.
 */
package com.ixlalio.travelaid.ui.guide

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.util.OnboardingPrefs

/**
 * The four arrays are parallel: index page picks the icon, title, description and tag array.
 * titles.size decides how many pages there are and which one is last.
 */
object NewUserGuideDialog {

    private val icons = intArrayOf(R.drawable.ic_guide_target, R.drawable.ic_guide_sunscreen, R.drawable.ic_guide_clipboard_check)
    private val titles = intArrayOf(R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3)
    private val descs = intArrayOf(R.string.guide_desc_1, R.string.guide_desc_2, R.string.guide_desc_3)
    private val tags = intArrayOf(R.array.guide_tags_1, R.array.guide_tags_2, R.array.guide_tags_3)

    /** firstRun: shown by the start, so it cannot be dismissed by tapping outside. */
    fun show(activity: Activity, firstRun: Boolean): AlertDialog {
        // Inflated with no parent because the dialog supplies its own container once setView is
        // applied.
        val view = activity.layoutInflater.inflate(R.layout.dialog_new_user_guide, null)
        // With setCancelable(false), the back key is also ignored on first run, so only finishing
        // or skipping closes the dialog.
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(!firstRun).create()
        // A mutable local shared by render and the click listeners; it is the only page state.
        var page = 0
        val prev = view.findViewById<Button>(R.id.btn_prev)
        val next = view.findViewById<Button>(R.id.btn_next)
        // Redraws every part of the page from page alone, so each change is followed by a render
        // call.
        fun render() {
            view.findViewById<ImageView>(R.id.iv_icon).setImageResource(icons[page])
            view.findViewById<TextView>(R.id.tv_title).setText(titles[page])
            view.findViewById<TextView>(R.id.tv_desc).setText(descs[page])
            view.findViewById<TextView>(R.id.tv_tags).text =
                activity.resources.getStringArray(tags[page]).joinToString(activity.getString(R.string.guide_tag_separator))
            val dots = view.findViewById<LinearLayout>(R.id.layout_dots)
            // The number of dots comes from the layout's children, not from the arrays. Dot i gets
            // the active background only when i equals page.
            for (i in 0 until dots.childCount) {
                dots.getChildAt(i).setBackgroundResource(if (i == page) R.drawable.bg_guide_dot_active else R.drawable.bg_guide_dot_inactive)
            }
            // INVISIBLE rather than GONE keeps the button's space in the layout, and an invisible
            // view takes no taps, so page never goes below 0.
            prev.visibility = if (page == 0) View.INVISIBLE else View.VISIBLE
            // On the last page (index 2 of 3), next shows the start label and its tap closes the
            // dialog.
            next.setText(if (page == titles.size - 1) R.string.guide_start else R.string.guide_next)
        }
        // Finishing and skipping both go through close, so either one marks the guide shown.
        // Cancelling with back when firstRun is false dismisses the dialog without that mark.
        val close = {
            OnboardingPrefs.markGuideShown()
            dialog.dismiss()
        }
        prev.setOnClickListener { page--; render() }
        next.setOnClickListener { if (page < titles.size - 1) { page++; render() } else close() }
        view.findViewById<View>(R.id.tv_skip).setOnClickListener { close() }
        // The first render runs before show, so the dialog opens already filled with page 0.
        render()
        dialog.show()
        return dialog
    }
}
