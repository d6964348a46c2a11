/*
 * Writes a status item's text into its row label; the label is looked up again on each render
 * call.
 */
package com.gardatix.phoenix.customdevice.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.customdevice.R

class CustomDeviceStatusViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    fun render(viewModel: CustomDeviceViewModel.StatusViewModel) {
        view.findViewById<TextView>(R.id.customdevices_statusLabel).apply {
            text = viewModel.status
        }
    }
}
