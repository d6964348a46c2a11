/*
 * Inflates a keypad button layout into itself and exposes setters for its primary and secondary
 * text labels. Each setter caches the last value so that repeated calls with the same label skip
 * the view lookup. Otherwise it writes the text and passes whether the label is non-null to the
 * show extension.
 */
package com.gardatix.phoenix.securityv2.ui.keypad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.securityv2.R

class KeypadButtonView : LinearLayout {

    private var primaryLabel: String? = ""

    private var secondaryLabel: String? = ""

    /**
     * Each constructor inflates the same layout with attachToRoot true, so the inflated views
     * become children of this LinearLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_security_system_v2_keypad_button, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_security_system_v2_keypad_button, this, true)
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_security_system_v2_keypad_button, this, true)
    }

    fun setPrimaryLabel(primaryLabel: String?) {
        // The comparison works on nullable strings, so passing null twice in a row also returns
        // early.
        if (this.primaryLabel == primaryLabel) return

        with(findViewById<TextView>(R.id.security_v2_keypadButton_first_primaryLabel)) {
            this@KeypadButtonView.primaryLabel = primaryLabel
            text = primaryLabel
            show(primaryLabel != null)
        }
    }

    fun setSecondaryLabel(secondaryLabel: String?) {
        if (this.secondaryLabel == secondaryLabel) return

        with(findViewById<TextView>(R.id.security_v2_keypadButton_first_secondaryLabel)) {
            this@KeypadButtonView.secondaryLabel = secondaryLabel
            text = secondaryLabel
            show(secondaryLabel != null)
        }
    }
}
