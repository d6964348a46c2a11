/*
 * Emits whether room-level interrupts are enabled for the currently active home, following the
 * repository stream for each active home in turn.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptscompositelibskeleton.repo.InterruptsRoomLevelEnabledRepository

import io.reactivex.Flowable

class QueryInterruptsRoomLevelEnabled(
    private val queryActiveHome: QueryActiveHome,
    private val interruptsRoomLevelEnabledRepo: InterruptsRoomLevelEnabledRepository
) : QueryUseCase<Boolean> {

    override operator fun invoke(): Flowable<Boolean> = queryActiveHome()
        .switchMap {
            // A newly active home cancels the previous home's subscription, and equal consecutive
            // values are then dropped.
            interruptsRoomLevelEnabledRepo.isRoomLevelInterruptsEnabled(it.id)
        }
        .distinctUntilChanged()
        .shareReplayLatest()
}
