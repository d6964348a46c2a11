/*
 * Tone-control presenter that gives its base presenter an empty initial view state and does no
 * start-up work.
 */
package com.gardatix.phoenix.mediamoretonecontrol.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class MediaMoreToneControlPresenter : BasePresenter<MediaMoreToneControlContract.View, MediaMoreToneControlViewState, MainRouter>(),
    MediaMoreToneControlContract.Presenter {
    /**
     * Builds a new state on each call.
     */
    override fun initialViewState(): MediaMoreToneControlViewState {
        return MediaMoreToneControlViewState()
    }

    override fun onStart() {

    }
}
