/*
 * Defines the view and presenter roles for the multiple displays screen. The view adds nothing to
 * BaseView. The presenter renders MultipleDisplaysViewState and receives the screen's user actions
 * as endpoint or scene ids, including drag reordering, which it takes on as the item reorder
 * listener.
 */
package com.gardatix.phoenix.multipledisplays.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplaysItemReorderListener
import com.gardatix.phoenix.multipledisplays.model.CurrentSource
import com.gardatix.phoenix.sceneslib.model.SceneStateType

interface MultipleDisplaysContract {
    companion object {
        const val BACK_STACK_TAG = "MultipleDisplaysBackStack"
    }

    interface View : BaseView {
    }

    interface Presenter : ViewPresenter<View, MultipleDisplaysViewState>, MultipleDisplaysItemReorderListener {

        fun onTileClick(endpointId: Int, currentSource: CurrentSource)

        fun toggleMute(endpointId: Int)

        fun setControlAccessibility(areControlsAccessible: Boolean)

        fun powerOffMedia(endpointId: Int, isPoweredOn: Boolean, currentSource: CurrentSource)

        override fun moveEndpointToIndex(endpointId: Int, newIndex: Int)

        fun activateScene(sceneId: Int, sceneState: SceneStateType)
    }
}
