/*
 * MVP contract for the active media screen. The view is a plain BaseView driven by
 * ActiveMediaViewState, and the presenter receives the screen's user actions, one method per row
 * tap plus close.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType

interface ActiveMediaContract {
    interface View : BaseView
    interface Presenter : ViewPresenter<View, ActiveMediaViewState> {
        fun close()
        fun showSourceSelection(mediaId: MediaId, mediaType: MediaType)
        fun showRoomMediaForTile(mediaId: MediaId, mediaType: MediaType)
        fun showRoomMediaForArrow(mediaId: MediaId, mediaType: MediaType)
        fun powerOffMedia(mediaId: MediaId)
        fun turnOffAllSources()
        fun toggleMute(endpointId: Int)
        fun openSleepTimer(mediaId: MediaId)
    }

    companion object {
        /**
         * Constant name shared by code referring to this screen's back stack entry.
         */
        const val BACK_STACK_TAG = "ActiveMediaBackStack"
    }
}
