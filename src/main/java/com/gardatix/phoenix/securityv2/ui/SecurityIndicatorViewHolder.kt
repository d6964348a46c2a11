/*
 * Binds one keypad indicator row. On each bind, render sets the light's background colour, starts
 * or clears a blinking animation, and sets the label text. All three are set from the view model
 * on every call, so a recycled row keeps nothing from the item it showed before.
 */
package com.gardatix.phoenix.securityv2.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.extensions.startBlinkingAnimation
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorStateType
import com.gardatix.phoenix.securityv2.R
import com.gardatix.phoenix.util.toHexColor

class SecurityIndicatorViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val indicatorLight by lazy { view.findViewById<ImageView>(R.id.item_security_v2_indicator_light) }
    private val indicatorLabel by lazy { view.findViewById<TextView>(R.id.item_security_v2_indicator_label) }

    companion object {
        val LAYOUT = R.layout.item_security_v2_indicator
    }

    fun render(viewModel: SecurityIndicatorViewModel) {
        (indicatorLight.background as GradientDrawable).setColor(when (viewModel.state) {
            SecuritySystemKeypadIndicatorStateType.OFF -> indicatorLight.context.getResources().getColor(lightOffColor)
            else -> viewModel.colorId.toHexColor()
        })

        if (viewModel.state == SecuritySystemKeypadIndicatorStateType.BLINKING) {
            indicatorLight.startBlinkingAnimation()
        } else {
            // Cleared so a recycled holder does not keep blinking from a previously bound BLINKING
            // item.
            indicatorLight.clearAnimation()
        }
        indicatorLabel.text = viewModel.statusText
    }
}
