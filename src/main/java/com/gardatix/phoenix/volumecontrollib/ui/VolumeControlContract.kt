/*
 * Defines the contract for the volume control screen. The view supplies the media id and screen
 * origin as streams. The presenter renders a VolumeControlViewState and takes the same two values
 * directly, plus one callback for each gesture on the mute buttons, volume buttons, press-and-hold
 * ramps and the slider.
 */
package com.gardatix.phoenix.volumecontrollib.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin

import io.reactivex.Flowable

interface VolumeControlContract {
    interface View : BaseView {
        fun mediaId(): Flowable<MediaId>
        fun screenOrigin(): Flowable<ScreenOrigin>
    }

    interface Presenter : ViewPresenter<View, VolumeControlViewState> {
        fun forMediaId(mediaId: MediaId)
        fun forScreenOrigin(screenOrigin: ScreenOrigin)
        
        fun onVolumeUpClick()

        fun onVolumeDownClick()

        fun onMuteClick()

        fun onUnmuteClick()

        fun onVolumeUpRampStart()

        fun onVolumeDownRampStart()

        fun onVolumeRampStop()

        fun onVolumeSet(value: Int)

        fun onVolumeSliderInteractionStart(value: Int)

        fun onVolumeSliderInteractionEnd(value: Int)

        /**
         * isMuted only picks the analytics label; the presenter chooses the command from current
         * capabilities and feedback.
         */
        fun onToggleMuteClick(isMuted: Boolean)
    }
}
