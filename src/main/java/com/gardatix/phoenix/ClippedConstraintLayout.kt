/*
 * ConstraintLayout that turns on clipToOutline in its initializer, so child drawing is cut to the
 * view's outline, such as a rounded background shape.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

@SuppressWarnings("LeakingThis")
class ClippedConstraintLayout : ConstraintLayout {

    init {
        clipToOutline = true
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
