/*
 * Binds a custom device tile by passing the service's custom device id to the tile view, which
 * then renders itself.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.customdeviceslib.ui.CustomDeviceTileView

class CustomDeviceServiceViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun render(viewModel: CustomDeviceServiceViewModel) {
        // The cast throws ClassCastException if the holder was created with any other view type.
        val customDeviceView = view as CustomDeviceTileView
        customDeviceView.forCustomDeviceId(viewModel.roomService.customDeviceId)
    }
}
