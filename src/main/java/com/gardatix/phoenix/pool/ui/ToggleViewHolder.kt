/*
 * Binds a ToggleViewModel into a reused list row that has a title, a subtitle, a switch and an
 * optional more-options icon, and passes switch changes and icon taps to PoolAdapterItemListener.
 * render applies border styling from borderRenderType first, then the text and switch state, then
 * the listeners. The subtitle shows status when one is given, and otherwise an on or off label
 * that follows the switch.
 */
package com.gardatix.phoenix.pool.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.pool.R
import com.gardatix.phoenix.pool.util.resources.PoolResources
import com.gardatix.phoenix.translations.CommonTranslations

class ToggleViewHolder(
    private val view: View,
    private val poolResources: PoolResources,
    private val commonUiTranslations: CommonTranslations,
    private val poolAdapterItemListener: PoolAdapterItemListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_toggle_layout
    }

    private val title: TextView by lazy { view.findViewById<TextView>(R.id.pool_toggleTitle) }
    private val subtitle: TextView by lazy { view.findViewById<TextView>(R.id.pool_toggleSubtitle) }
    private val toggle: BetterSwitch by lazy { view.findViewById<BetterSwitch>(R.id.pool_toggleControl) }
    private val horizontalDivider: View by lazy { view.findViewById<View>(R.id.pool_toggleHorizontalDivider) }
    private val moreOption: ImageView by lazy { view.findViewById<ImageView>(R.id.pool_more) }

    init {
        itemView.setOnClickListener {
            // Tapping anywhere on the row flips the switch, but only while the switch is visible;
            // when it is hidden, a row tap does nothing.
            if (toggle.visibility == View.VISIBLE) toggle.isChecked = !toggle.isChecked
        }
    }

    fun render(viewModel: ToggleViewModel) {
        view.setBackgroundResource(getViewBackground(viewModel.borderRenderType))
        view.addBottomMargin(viewModel.borderRenderType, poolResources)
        horizontalDivider.show(shouldShowHorizontalBottomDivider(viewModel.borderRenderType))

        title.text = viewModel.title
        view.contentDescription = viewModel.title

        // A null isOn leaves the switch as it was, which can be the state left from the row this
        // holder showed before; the value is applied before the new listener below is attached.
        viewModel.isOn?.let {
            toggle.setIsCheckedSilently(it)
        }

        // A blank status falls back to a label from the switch: status "" with isOn true gives the
        // on text.
        subtitle.text = if (viewModel.status.isNullOrBlank()) getToggleText(toggle.isChecked) else viewModel.status

        toggle.show(viewModel.isToggleEnabled)

        toggle.setOnCheckedChangeListener { _, isChecked ->
            poolAdapterItemListener.onSwitchToggle(
                viewModel.id,
                viewModel.poolPartId,
                viewModel.devicePropertyKey,
                isChecked
            )
            // Only the fallback on/off subtitle follows the switch; a given status stays fixed.
            if (viewModel.status.isNullOrBlank()) subtitle.text = getToggleText(isChecked)
        }
        moreOption.show(viewModel.shouldShowOnOffOptions)
        // Clears the click handler from the previous bind, since a new one is set only on some
        // branches below.
        moreOption.setOnClickListener(null)
        // For example, options shown but property disabled gives a visible, dimmed icon with no
        // click handler.
        if (viewModel.shouldShowOnOffOptions && viewModel.isPropertyEnabled) {
            moreOption.alpha = VIEW_ALPHA_OPAQUE
            // The options menu is only reachable when a child property exists
            if (!viewModel.childDevicePropertyKey.isNullOrEmpty()) {
                moreOption.setOnClickListener {
                    poolAdapterItemListener.onMoreOptionClicked(
                        viewModel.poolPartId,
                        viewModel.childDevicePropertyKey
                    )
                }
            }
        } else {
            moreOption.alpha = VIEW_DISABLED_ALPHA
        }
    }

    private fun getToggleText(isChecked: Boolean) =
        if (isChecked) commonUiTranslations.on() else commonUiTranslations.off()
}
