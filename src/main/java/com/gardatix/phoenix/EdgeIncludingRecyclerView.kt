package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView] descendant that has padding included with its actual view.
 * The padding size is a custom attribute value, which makes this view enlarge its width
 * based on that.
 */
open class EdgeIncludingRecyclerView : DisablingRecyclerView {

    //Size of the padding around the RecyclerView
    protected var paddingSize: Int = 0

    /**
     * Without attributes, paddingSize stays 0 and the width is not enlarged.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        readAttrs(attrs)
    }

    private fun readAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            // A missing paddingSize attribute reads as 0. The typed array must be recycled after
            // reading.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EdgeIncludingRecyclerView,
                    0, 0)
            paddingSize =
                    typedArray.getDimension(R.styleable.EdgeIncludingRecyclerView_paddingSize, 0f).toInt()
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec mode is ignored and the width is always forced to EXACTLY. For example, a spec
        // width of 300 with paddingSize 16 measures 332.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(getExpandedWidth(widthMeasureSpec),
                View.MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    /**
     * Returns the measured width enlarged by the padding on both sides.
     */
    protected fun getExpandedWidth(widthMeasureSpec: Int): Int {
        return View.MeasureSpec.getSize(widthMeasureSpec) + EXTRA_HORIZONTAL_PADDING_COUNT * paddingSize
    }

    override fun onFinishInflate() {
        // Shifting left by the padding lets the enlarged width extend equally past both edges.
        x -= paddingSize
        super.onFinishInflate()
    }
}
