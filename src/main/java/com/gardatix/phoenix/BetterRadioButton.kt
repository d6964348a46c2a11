/*
 * Radio button that keeps its own copy of the checked-change listener, so setIsCheckedSilently can
 * detach it, change the checked state and reattach the stored one without the listener firing.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton

class BetterRadioButton : AppCompatRadioButton {

    private var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun setIsCheckedSilently(isChecked: Boolean) {
        // The superclass setter is used so the stored listener survives and can be put back below.
        super.setOnCheckedChangeListener(null)
        this.isChecked = isChecked
        super.setOnCheckedChangeListener(listener)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
