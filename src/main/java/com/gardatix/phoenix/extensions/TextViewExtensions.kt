/*
 * TextView helpers that apply a style through the compat library, set or clear a left or right
 * compound drawable by resource id, and show, hide or clear text.
 */
package com.gardatix.phoenix.extensions

import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

fun TextView.setTextAppearanceCompat(@StyleRes styleRes: Int) {
    TextViewCompat.setTextAppearance(this, styleRes)
}

/**
 * A resource id of 0 means no drawable, so the other three sides are cleared.
 */
fun TextView.setLeftDrawable(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

fun TextView.setRightDrawable(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
}

fun TextView.removeDrawables() {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
}

/**
 * Null or blank text hides the view and leaves its current text unchanged.
 */
fun TextView.showTextIfPresent(text: CharSequence?) {
    if (text.isNullOrBlank()) hide() else {
        setText(text)
        show()
    }
}

fun TextView.clearText() = setText("")
