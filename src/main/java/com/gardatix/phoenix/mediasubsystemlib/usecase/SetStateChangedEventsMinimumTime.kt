/*
 * Passes a minimum time for state-changed events unchanged to the media subsystem source and
 * returns the source's Completable.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import io.reactivex.Completable

class SetStateChangedEventsMinimumTime(
    private val mediaSubsystemSource: MediaSubsystemSource
) : CommandUseCaseWithParam<Int> {

    override fun invoke(minimumTime: Int): Completable
        = mediaSubsystemSource.setStateChangedEventsMinimumTime(minimumTime)
}
