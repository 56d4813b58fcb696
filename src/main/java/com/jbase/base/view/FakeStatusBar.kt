package com.jbase.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A view as tall as the system status bar, standing in for it under a see-through status bar.
 */
class FakeStatusBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }
}
