/*
 * Binds one EndpointViewModel to a list row. It shows the endpoint and room names, dims the title
 * and arrow while the endpoint is disabled, and passes row clicks on with the endpoint id only
 * when the endpoint is enabled.
 */
package com.gardatix.phoenix.endpoints.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.endpoints.R

class EndpointViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up on first use, then cached for the rest of this holder's life.
     */
    private val endpointTitleSubtitle: TitleSubtitleView by lazy {
        view.findViewById<TitleSubtitleView>(R.id.endpoint_titleSubtitle)
    }

    private val endpointArrow: ImageView by lazy {
        view.findViewById<ImageView>(R.id.endpoint_arrow)
    }

    fun render(
            viewModel: EndpointViewModel,
            onEndpointClickListener: (endpointId: Int) -> Unit
    ) {
        itemView.isEnabled = viewModel.isEnabled
        // Reads back the value it has just set, so the alpha always matches the row's enabled
        // state.
        showItemEnabled(itemView.isEnabled)
        endpointTitleSubtitle.setTitle(viewModel.endpointName)
        endpointTitleSubtitle.setSubtitle(viewModel.roomName)

        if (viewModel.isEnabled) {
            itemView.setOnClickListener { onEndpointClickListener.invoke(viewModel.id) }
        } else {
            itemView.setOnClickListener(null)
        }
    }

    private fun showItemEnabled(isEnabled: Boolean) {
        val alpha = if (isEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
        endpointTitleSubtitle.alpha = alpha
        endpointArrow.alpha = alpha
    }

    companion object {
        val LAYOUT = R.layout.item_endpoint
    }

}
