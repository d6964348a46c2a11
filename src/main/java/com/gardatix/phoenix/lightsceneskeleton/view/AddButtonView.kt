/*
 * Builds a horizontal add button by inflating its own layout into itself, then applies optional
 * XML attributes for tint, label and background to the inflated children. Inflation must come
 * before readAttrs, since readAttrs finds the icon, text and root views by id.
 */
package com.gardatix.phoenix.lightsceneskeleton.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardatix.phoenix.lightsceneskeleton.R

class AddButtonView @JvmOverloads constructor(context: Context,
											  attrs: AttributeSet? = null,
											  defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
	init {
		orientation = HORIZONTAL
		LayoutInflater.from(context).inflate(R.layout.add_button_view, this, true)
		readAttrs(attrs)
	}

	private fun readAttrs(attrs: AttributeSet?) {
		if (attrs != null) {
			val array = context.obtainStyledAttributes(attrs, R.styleable.AddButtonView, 0, 0)

			// Color.CYAN marks an unset tint
			val tint = array.getColor(R.styleable.AddButtonView_addButtonTint, Color.CYAN)
			// A tint of exactly cyan counts as unset, so the icon and text keep their layout
			// colors.
			if (tint != Color.CYAN) {
				findViewById<ImageView>(R.id.addIcon).setColorFilter(tint)
				findViewById<TextView>(R.id.addText).setTextColor(tint)
			}
			array.getString(R.styleable.AddButtonView_addButtonText)?.let {
				findViewById<TextView>(R.id.addText).text = it
			}
			// -1 is the default when no background reference is given, leaving the root's layout
			// background in place.
			val resId = array.getResourceId(R.styleable.AddButtonView_addButtonBackground, -1)
			if (resId != -1) {
				findViewById<LinearLayout>(R.id.addButtonRoot).setBackgroundResource(resId)
			}
			// Recycled only after all three attributes are read.
			array.recycle()
		}
	}
}
