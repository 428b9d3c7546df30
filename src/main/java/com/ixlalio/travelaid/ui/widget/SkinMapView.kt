/*
 * A plain body outline split into six tappable zones, drawn as blocks: head, neck, back and
 * shoulders, chest, arms, legs. Covered zones are filled with the brand colour, the others with
 * the uncovered colour. The index of a block is the zone id.
 */
package com.ixlalio.travelaid.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.ixlalio.travelaid.R

class SkinMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var covered = BooleanArray(6)
    private var onZoneToggled: ((Int) -> Unit)? = null
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = ContextCompat.getColor(context, R.color.zone_uncovered_stroke)
    }

    /** Zone blocks as fractions of the view: left, top, right, bottom. */
    private val blocks = arrayOf(
        floatArrayOf(0.38f, 0.00f, 0.62f, 0.16f),
        floatArrayOf(0.42f, 0.16f, 0.58f, 0.22f),
        floatArrayOf(0.28f, 0.22f, 0.72f, 0.32f),
        floatArrayOf(0.32f, 0.32f, 0.68f, 0.55f),
        floatArrayOf(0.10f, 0.24f, 0.26f, 0.60f),
        floatArrayOf(0.34f, 0.58f, 0.66f, 1.00f)
    )

    fun setCovered(flags: BooleanArray) { covered = flags.copyOf(6); invalidate() }

    fun setOnZoneToggled(listener: (Int) -> Unit) { onZoneToggled = listener }

    private fun rectOf(i: Int) = RectF(blocks[i][0] * width, blocks[i][1] * height, blocks[i][2] * width, blocks[i][3] * height)

    /** Zone id under the point, or -1. */
    fun zoneAt(x: Float, y: Float): Int = blocks.indices.firstOrNull { rectOf(it).contains(x, y) } ?: -1

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in blocks.indices) {
            fill.color = ContextCompat.getColor(context, if (covered[i]) R.color.brand_orange else R.color.zone_uncovered_fill)
            val r = rectOf(i)
            canvas.drawRoundRect(r, 12f, 12f, fill)
            canvas.drawRoundRect(r, 12f, 12f, stroke)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val zone = zoneAt(event.x, event.y)
            if (zone >= 0) onZoneToggled?.invoke(zone)
        }
        return true
    }
}
