/*
 * Custom keypad key: each constructor inflates the view_keypad_button layout into this
 * LinearLayout, and two setters push a primary and a secondary label into their TextViews. Each
 * setter keeps the last value and updates its TextView only when the new value differs, passing
 * whether the label is non-null to show.
 */
package com.gardatix.phoenix.security.ui.keypad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.security.R

class KeypadButtonView : LinearLayout {
    /**
     * Starts as an empty string rather than null, so a first call with null still counts as a
     * change and reaches the TextView.
     */
    private var primaryLabel: String? = ""
    private var secondaryLabel: String? = ""

    constructor(context: Context) : super(context) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_keypad_button, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_keypad_button, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_keypad_button, this, true)
    }

    fun setPrimaryLabel(primaryLabel: String?) {
        if (this.primaryLabel != primaryLabel) {
            this.primaryLabel = primaryLabel
            val tvPrimaryLabel = findViewById<TextView>(R.id.security_keypadButton_first_primaryLabel)
            tvPrimaryLabel.text = primaryLabel
            // Visibility follows nullness only: an empty string still passes true to show.
            tvPrimaryLabel.show(primaryLabel != null)
        }
    }

    fun setSecondaryLabel(secondaryLabel: String?) {
        if (this.secondaryLabel != secondaryLabel) {
            this.secondaryLabel = secondaryLabel
            val tvSecondaryLabel = findViewById<TextView>(R.id.security_keypadButton_first_secondaryLabel)
            tvSecondaryLabel.text = secondaryLabel
            tvSecondaryLabel.show(secondaryLabel != null)
        }
    }
}
