/*
 * Defines how the remotes view and its presenter work together: the presenter keeps a
 * RemotesViewState and takes media source commands, either once through executeCommand or as a
 * pair of start and end ramp calls.
 */
package com.gardatix.phoenix.remotes.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

interface RemotesContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, RemotesViewState> {

        fun executeCommand(mediaSourceCommand: MediaSourceCommand)

        fun startRampCommand(mediaSourceCommand: MediaSourceCommand)
        fun endRampCommand(mediaSourceCommand: MediaSourceCommand)
    }
}
