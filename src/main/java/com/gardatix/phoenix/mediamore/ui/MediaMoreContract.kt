/*
 * Defines the view–presenter pair, in which the presenter publishes MediaMoreViewState and
 * receives user actions. Standard source commands and custom commands go through separate methods,
 * each with a trigger type, which matches the two sides of the Either that additional-function
 * rows report.
 */
package com.gardatix.phoenix.mediamore.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand

interface MediaMoreContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, MediaMoreViewState> {
        fun openEndpoints()

        fun sendMediaSourceCommand(
            sourceCommand: MediaSourceCommand,
            triggerType: MediaCommandTriggerType
        )

        fun sendMediaSourceCustomCommand(
            command: MediaSourceCustomCommand,
            triggerType: MediaCommandTriggerType
        )
    }
}
