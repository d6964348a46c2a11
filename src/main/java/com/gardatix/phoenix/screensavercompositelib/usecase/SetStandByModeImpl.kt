package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.systempropertylibskeleton.usecase.SetSystemBacklightOff
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.SetStandByMode

import io.reactivex.Completable

/**
 * A wall panel is in standby while its backlight is off.
 */
class SetStandByModeImpl(private val setSystemBacklightOff: SetSystemBacklightOff) : SetStandByMode {
    override operator fun invoke(param: Boolean): Completable = setSystemBacklightOff(param)
}
