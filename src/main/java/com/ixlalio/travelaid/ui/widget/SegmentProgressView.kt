/*
 * A bar of equal cells: cells below progress take the fill colour, cells from secondaryStart to
 * secondaryProgress the soft colour, the rest the track colour. Per-cell colours override that,
 * where 0 draws as track. A tap reports the cell index through onSegmentClick. Segments and colours
 * are set from code.
 */
package com.ixlalio.travelaid.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SegmentProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var segments = 10
    private var gapPx = 2
    private var trackColor = 0xFFEEEEEE.toInt()
    private var fillColor = 0xFFFF8A3D.toInt()
    private var softColor = 0xFFFFD08A.toInt()
    private var cellColors: IntArray? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Both `progress = n` and `setProgress(n)` are used by callers. */
    var progress: Int = 0
        @JvmName("assignProgress") set(value) { field = value; invalidate() }
    var secondaryStart: Int = 0
        @JvmName("assignSecondaryStart") set(value) { field = value; invalidate() }
    var secondaryProgress: Int = 0
        @JvmName("assignSecondaryProgress") set(value) { field = value; invalidate() }

    var onSegmentClick: ((Int) -> Unit)? = null

    fun setProgress(value: Int) { progress = value }
    fun setSecondaryStart(value: Int) { secondaryStart = value }
    fun setSecondaryProgress(value: Int) { secondaryProgress = value }

    fun setSegments(count: Int) { segments = count.coerceAtLeast(1); invalidate() }
    fun setGapPx(px: Int) { gapPx = px; invalidate() }

    fun setColors(track: Int, fill: Int, soft: Int) {
        trackColor = track; fillColor = fill; softColor = soft; invalidate()
    }

    fun setCellColors(colors: IntArray?) { cellColors = colors; invalidate() }

    /** Colour of cell [index] as drawn. */
    fun colorAt(index: Int): Int {
        val own = cellColors?.getOrNull(index)
        if (own != null) return if (own == 0) trackColor else own
        return when {
            index < progress -> fillColor
            index in secondaryStart until secondaryProgress -> softColor
            else -> trackColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = (width - gapPx * (segments - 1)).toFloat() / segments
        for (i in 0 until segments) {
            paint.color = colorAt(i)
            val left = i * (cell + gapPx)
            canvas.drawRect(left, 0f, left + cell, height.toFloat(), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val click = onSegmentClick ?: return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP && width > 0) {
            click((event.x * segments / width).toInt().coerceIn(0, segments - 1))
        }
        return true
    }
}
