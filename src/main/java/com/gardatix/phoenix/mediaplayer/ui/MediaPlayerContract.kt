/*
 * Defines the media player view and presenter pair. The presenter publishes progress bar state as
 * a Flowable and takes commands from the view for tuning, repeat, shuffle, favorites, and band and
 * category changes. Paired start and end calls bracket frequency and progress bar interactions.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

import io.reactivex.Flowable

interface MediaPlayerContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, MediaPlayerViewState> {
        /**
         * Flowable of the progress bar view state.
         */
        fun progressBarViewState(): Flowable<MediaPlayerProgressBarViewState>

        /**
         * Sends a direct tune command for the given frequency.
         */
        fun sendDirectTune(frequency: String)

        fun sendRepeat()

        fun sendShuffle()

        fun openSonos()

        fun sendAddNowPlayingToFavorites()

        fun logEventForKeypadOpen()

        /**
         * Reverts the current frequency.
         */
        fun revertFrequency()

        fun startFrequencyInteraction()

        fun endFrequencyInteraction()

        fun sendPreviousCategory()
        fun sendNextCategory()

        fun sendRadioBand(radioBand: String)

        /**
         * Receives the final progress value when the progress bar interaction that
         * startProgressBarInteraction began comes to an end.
         */
        fun endProgressBarInteraction(value: Int)

        fun startProgressBarInteraction()

        fun showStreamStateMessage(message: String)

        fun clearFrequencyInteraction()
    }
}
