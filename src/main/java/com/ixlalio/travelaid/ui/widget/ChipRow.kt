/*
 * Fills a row with equal-width option chips, the chosen key highlighted, as the archive and
 * settings screens draw theirs; a tap hands the key to onSelect, which saves and redraws.
 */
package com.ixlalio.travelaid.ui.widget

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixlalio.travelaid.R

fun <K> LinearLayout.setChips(options: List<Pair<K, String>>, selected: K?, onSelect: (K) -> Unit) {
    removeAllViews()
    val density = resources.displayMetrics.density
    options.forEachIndexed { index, (key, label) ->
        val on = key == selected
        addView(TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(0, (34 * density).toInt()).apply {
                weight = 1f
                if (index > 0) marginStart = (6 * density).toInt()
            }
            gravity = Gravity.CENTER
            text = label
            textSize = 13f
            setBackgroundResource(if (on) R.drawable.bg_chip_orange else R.drawable.bg_chip_default)
            setTextColor(ContextCompat.getColor(context, if (on) R.color.text_on_brand else R.color.text_primary))
            setOnClickListener { onSelect(key) }
        })
    }
}

/** Appends a plain text row, as the screens' lists and logs show their lines. */
fun LinearLayout.addLine(text: CharSequence, colorRes: Int = R.color.text_secondary, size: Float = 13f): TextView =
    TextView(context).apply {
        this.text = text
        textSize = size
        setPadding(0, (4 * resources.displayMetrics.density).toInt(), 0, 0)
        setTextColor(ContextCompat.getColor(context, colorRes))
    }.also { addView(it) }
