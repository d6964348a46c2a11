/*
 * Declares the presenter/view contract for choosing a preset group, plus the state the view
 * renders. The state holds the row models and a source name. Each row model carries an id, which
 * the adapter uses for diffing and as its stable id.
 */
package com.gardatix.phoenix.tvpresetsgroupselection.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader

interface TvPresetsGroupSelectionContract {
    companion object {
        const val BACK_STACK_TAG = "TvPresetsGroupSelection"
    }

    interface Presenter : ViewPresenter<View, TvPresetsGroupSelectionViewState> {

        fun createNewGroup()

        fun selectGroup(group : MediaPresetGroupHeader)

        fun saveGroup(group : MediaPresetGroupHeader)
    }

    interface View : BaseView {
    }

    data class TvPresetsGroupSelectionViewState(
            var groupHeaders: List<TvPresetsGroupSelectionViewModel>,
            var sourceName : String
    )

    /**
     * The id goes to DiffUtilViewModel for diffing; isSelected drives the row's radio button.
     */
    data class TvPresetsGroupSelectionViewModel(
            override val id : Long,
            val groupHeader : MediaPresetGroupHeader,
            val isSelected : Boolean

    ) : DiffUtilViewModel(id)
}
