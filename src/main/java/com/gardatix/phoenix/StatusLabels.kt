/*
 * Shows a value line and a description line, inflated from view_status_labels into a vertical
 * LinearLayout, with colors, texts and an optional background read from XML attributes. Each
 * constructor inflates the layout before parsing attributes, because every setter looks up its
 * TextView by id among the inflated children.
 */
package com.gardatix.phoenix

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt

class StatusLabels : LinearLayout {

    /**
     * Last text applied through setValue; repeating the same string returns early without touching
     * the TextView.
     */
    private var value = ""

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_status_labels, this)
        // With null attributes nothing is parsed, so the inflated layout's defaults stay in place.
        parseAttributes(null)

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_status_labels, this)
        parseAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_status_labels, this)
        parseAttributes(attrs)
    }

    private fun parseAttributes(attrs: AttributeSet?) {
        attrs?.run {
            context.obtainStyledAttributes(this, R.styleable.StatusLabels, 0, 0).run {

                // -1 marks an absent attribute, so the background is only replaced when one is
                // given.
                getResourceId(R.styleable.StatusLabels_statusLabelBackgroundResource, -1).takeIf { it != -1 }?.run {
                    setBackgroundResource(this)
                }

                // Both colors fall back to white when their attribute is not set.
                setValueTextColor(getColor(R.styleable.StatusLabels_statusLabelValueColor, Color.WHITE))
                setDescriptionTextColor(getColor(R.styleable.StatusLabels_statusLabelDescriptionColor, Color.WHITE))

                // Texts are applied only when present; otherwise the inflated layout's text is
                // kept.
                getString(R.styleable.StatusLabels_valueText)?.run { setValue(this) }
                getString(R.styleable.StatusLabels_descriptionText)?.run { setDescription(this) }

                // Returns the TypedArray for reuse, so it must come after all reads above.
                recycle()
            }
        }
    }

    fun setValue(value: String) {
        if (this.value == value)
            return

        this.value = value

        findViewById<TextView>(R.id.statusLabels_value).run {
            text = value
        }
    }

    /**
     * Unlike setValue, this always writes the text without checking for a change.
     */
    fun setDescription(text: String) {
        findViewById<TextView>(R.id.statusLabels_description).run {
            this.text = text
        }
    }

    fun setValueTextColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.statusLabels_value).setTextColor(color)
    }

    fun setDescriptionTextColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.statusLabels_description).setTextColor(color)
    }
}
