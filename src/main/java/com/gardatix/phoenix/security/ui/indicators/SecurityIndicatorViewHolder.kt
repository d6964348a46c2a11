/*
 * Binds one indicator row: the fill color of the circle, an optional blink, and the status text.
 * Indicators in the OFF state use the off color supplied by the adapter, while every other state
 * converts the model's colorId with toHexColor.
 */
package com.gardatix.phoenix.security.ui.indicators

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.extensions.startBlinkingAnimation
import com.gardatix.phoenix.security.R
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorStateType
import com.gardatix.phoenix.util.toHexColor

class SecurityIndicatorViewHolder(view: View, private val offIndicatorColor: Int)
    : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up lazily, so findViewById runs at most once per holder across rebinds.
     */
    private val indicatorColoredCircle: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.indicator_circleImageView)
    }
    private val statusText: TextView by lazy {
        itemView.findViewById<TextView>(R.id.indicator_statusTextView)
    }

    fun render(securityIndicatorViewModel: SecurityIndicatorViewModel) {
        // OFF takes precedence over colorId. The circle's background must be a GradientDrawable
        // for the cast that follows.
        val colorId: Int =
            if (securityIndicatorViewModel.state == SecuritySystemKeypadIndicatorStateType.OFF) {
                offIndicatorColor
            } else {
                securityIndicatorViewModel.colorId.toHexColor()
            }
        (indicatorColoredCircle.background as GradientDrawable).setColor(colorId)
        // Clearing the animation in the else branch matters because holders are recycled. Without
        // it, a row that blinked for one indicator would keep blinking when rebound to a steady
        // one.
        if (securityIndicatorViewModel.state == SecuritySystemKeypadIndicatorStateType.BLINKING) {
            indicatorColoredCircle.startBlinkingAnimation()
        } else {
            indicatorColoredCircle.clearAnimation()
        }
        statusText.text = securityIndicatorViewModel.statusText
    }

    companion object {
        val LAYOUT: Int = R.layout.item_indicator
    }
}
