/*
 * Defines what the view supplies: a stream of source and layout info and a stream of screen
 * origin. Also defines a presenter that builds the view state and handles button gestures.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin

import io.reactivex.Flowable

interface MediaSourceCommandsContract {

    interface View : BaseView {

        companion object {
            /**
             * Each row divides 60 spans evenly by its item count: 5 commands get 12 spans each,
             * and 6 commands get 10.
             */
            const val SPAN_COUNT = 60
            const val MAX_ITEMS_IN_ROW = 6
        }

        fun commandsInfo(): Flowable<CommandsInfo>

        fun screenOrigin(): Flowable<ScreenOrigin>
    }

    interface Presenter : ViewPresenter<View, MediaSourceCommandsViewState>, CommandsListener
}
