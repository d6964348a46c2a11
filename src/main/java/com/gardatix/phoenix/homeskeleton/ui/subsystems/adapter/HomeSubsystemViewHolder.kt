/*
 * Sizes and styles one home subsystem tile when it is bound. render stretches the content view
 * over the service's width and height factors in grid cells, plus the spacing between them. It
 * also sets the rounded background and click shadow, and passes the device id to custom-device and
 * security views. Nothing changes when the content view is null.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.adapter

import android.animation.AnimatorInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.homeskeleton.R
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.CustomDeviceHomeService
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.HomeSubsystemViewModel
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.SecurityHomeService
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBaseView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice.CustomDeviceSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.security.SecuritySubsystemView

class HomeSubsystemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun render(viewModel: HomeSubsystemViewModel, layoutColumnCount: Int,
               layoutItemHeight: Int, itemSpacing: Int) {
        (view as HomeSubsystemBaseView<*>).let {
            it.getContentView()?.apply {
                layoutParams.apply {
                    // The span is capped at the grid's column count, and the params' current width
                    // is treated as one column: 2 columns of 150 with spacing 8 give 308.
                    width = minOf(layoutColumnCount, viewModel.homeSubsystemService.widthFactor).let { columns ->
                        columns * width + (columns-1) * itemSpacing // spacing between spanned columns
                    }
                    // Rows are not capped: heightFactor 2, item height 100 and spacing 8 give 208.
                    height = viewModel.homeSubsystemService.heightFactor * layoutItemHeight +
                            (viewModel.homeSubsystemService.heightFactor-1)*itemSpacing // spacing between spanned rows
                }
                setBackgroundResource(R.drawable.bg_white_rounded)
                stateListAnimator = AnimatorInflater.loadStateListAnimator(context, com.gardatix.phoenix.R.animator.clickable_shadow)
                // This cast relies on the adapter having built the matching view for this service.
                if (viewModel.homeSubsystemService is CustomDeviceHomeService) {
                    (view as CustomDeviceSubsystemView).forDeviceId(viewModel.homeSubsystemService.deviceId)
                }
                if (viewModel.homeSubsystemService is SecurityHomeService) {
                    (view as SecuritySubsystemView).forDeviceId(viewModel.homeSubsystemService.deviceId)
                }
            }
        }
    }
}
