/*
 * Binds a SimpleTextViewModel to a status row. After the border styling shared with other rows, it
 * sets the title, which also serves as the row's accessibility description. The subtitle's icon,
 * visibility and text are each driven by a separate field.
 */
package com.gardatix.phoenix.pool.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.extensions.setRightDrawable
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.pool.R
import com.gardatix.phoenix.pool.translations.PoolTranslations
import com.gardatix.phoenix.pool.util.resources.PoolResources

internal class SimpleTextViewHolder(private val view: View,
                                    private val poolResources: PoolResources,
                                    private val poolTranslations: PoolTranslations) : RecyclerView.ViewHolder(view) {
    private val title by lazy { view.findViewById<TextView>(R.id.pool_itemStatusTitle) }
    private val subtitle by lazy { view.findViewById<TextView>(R.id.pool_itemStatusSubtitle) }
    private val horizontalDivider by lazy { view.findViewById<View>(R.id.pool_statusHorizontalDivider) }

    fun render(viewModel: SimpleTextViewModel) {
        view.setBackgroundResource(getViewBackground(viewModel.borderRenderType))
        addBottomMargin(view, viewModel.borderRenderType, poolResources)
        horizontalDivider.show(shouldShowHorizontalBottomDivider(viewModel.borderRenderType))

        title.text = viewModel.title
        view.contentDescription = viewModel.title
        // The drawable is set only when imageKey is present; otherwise the subtitle's existing
        // drawable is not touched.
        viewModel.imageKey?.let { subtitle.setRightDrawable(it) }
        // Visibility follows status, not isValueAvailable, so a blank status hides the subtitle
        // even though fallback text is still assigned below.
        subtitle.show(!viewModel.status.isNullOrBlank())
        // When isValueAvailable is false, the translated empty-temperature text replaces status.
        subtitle.text = if (viewModel.isValueAvailable) viewModel.status else poolTranslations.emptyTemperature()
    }

    companion object {
        val LAYOUT = R.layout.item_status_layout
    }
}
