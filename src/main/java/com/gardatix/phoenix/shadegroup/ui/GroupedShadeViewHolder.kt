/*
 * Shows one GroupedShadeViewModel in a list row, with the shade name as the title. The low-battery
 * flag drives the warning icon, the subtitle text and the subtitle colour together. Both private
 * helpers branch on that same flag, so low battery gives the low-battery string in red and any
 * other state gives the OK string in gray. Each holder finds its views lazily on the first render
 * and reuses them on every later rebind.
 */
package com.gardatix.phoenix.shadegroup.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.resources.CommonResources
import com.gardatix.phoenix.shadegroup.R
import com.gardatix.phoenix.shadegroup.translations.ShadeGroupTranslations

class GroupedShadeViewHolder(
    view: View,
    private val commonResources: CommonResources,
    private val shadeGroupTranslations: ShadeGroupTranslations
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_grouped_shade
    }

    private val titleSubtitle: TitleSubtitleView by lazy { itemView.findViewById<TitleSubtitleView>(R.id.grouped_shade_titleSubtitle) }
    private val batteryIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.grouped_shade_battery_low) }

    fun render(viewModel: GroupedShadeViewModel) {
        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or not
        // the icon shows.
        batteryIcon.visibility = if (viewModel.hasLowBattery) View.VISIBLE else View.INVISIBLE

        titleSubtitle.apply {
            setTitle(viewModel.shadeName)
            setPrioritizedSubtitle(getSubtitleText(viewModel.hasLowBattery))
            setSubtitleStyle(getSubtitleTextColor(viewModel.hasLowBattery))
            showSubtitle(viewModel.isBatteryPowered)
        }
    }

    private fun getSubtitleTextColor(hasLowBattery: Boolean) = if (hasLowBattery)
        commonResources.textSubtitleRed()
    else
        commonResources.textSubtitleGray()

    private fun getSubtitleText(hasLowBattery: Boolean) = if (hasLowBattery) shadeGroupTranslations.batteryLow() else shadeGroupTranslations.batteryOK()

}
