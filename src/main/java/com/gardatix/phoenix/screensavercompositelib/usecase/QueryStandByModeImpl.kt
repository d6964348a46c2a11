package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.systempropertylibskeleton.usecase.QuerySystemBacklightOff
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryStandByMode

import io.reactivex.Flowable

/**
 * A wall panel is in standby while its backlight is off (the panel's own feedback).
 */
class QueryStandByModeImpl(private val querySystemBacklightOff: QuerySystemBacklightOff) : QueryStandByMode {
    override operator fun invoke(): Flowable<Boolean> = querySystemBacklightOff()
}
