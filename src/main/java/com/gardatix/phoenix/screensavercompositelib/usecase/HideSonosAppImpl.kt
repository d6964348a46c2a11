package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.HideSonosApp

import io.reactivex.Completable

/**
 * Hides the speaker app that the panel shows over this app.
 */
class HideSonosAppImpl(private val uiToTouchpanel: UIToTouchpanel) : HideSonosApp {
    override operator fun invoke(): Completable = Completable.fromAction { uiToTouchpanel.hideSonosApp() }
}
