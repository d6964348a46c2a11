package com.gardatix.phoenix.remotes.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.gardatix.phoenix.extensions.show

/**
 * One button of a remote (RemotesFragment's containers hold one per slot): it shows either an icon
 * or a text in the given style, on an optional background.
 */
class RemoteButton : FrameLayout {

    private val icon = ImageView(context)
    private val text = TextView(context).apply { gravity = Gravity.CENTER }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        isClickable = true
    }

    /**
     * Shows [image] when it is given, otherwise the text [resourceId] (none when null) in
     * [textStyleRes]; [backgroundRes] replaces the background (none when null).
     */
    fun render(
        @StringRes resourceId: Int? = null,
        @StyleRes textStyleRes: Int? = null,
        @DrawableRes backgroundRes: Int? = null,
        @DrawableRes image: Int? = null
    ) {
        icon.show(image != null)
        text.show(image == null && resourceId != null)
        image?.let { icon.setImageResource(it) }
        if (image == null) {
            resourceId?.let { text.setText(it) } ?: run { text.text = null }
            textStyleRes?.let { TextViewCompat.setTextAppearance(text, it) }
        }
        setBackgroundResource(backgroundRes ?: 0)
        contentDescription = if (image == null) text.text else null
    }
}
