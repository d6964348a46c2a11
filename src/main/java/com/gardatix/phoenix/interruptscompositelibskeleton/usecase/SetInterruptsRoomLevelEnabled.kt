/*
 * Stores whether room-level interrupts are enabled for the currently active home.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptscompositelibskeleton.repo.InterruptsRoomLevelEnabledRepository

import io.reactivex.Completable

class SetInterruptsRoomLevelEnabled(
    private val queryActiveHome: QueryActiveHome,
    private val interruptsRoomLevelEnabledSource: InterruptsRoomLevelEnabledRepository
) : CommandUseCaseWithParam<Boolean> {

    override operator fun invoke(param: Boolean): Completable {
        // firstOrError uses only the home that is active when the command is called, so it
        // finishes after one write. If the home stream ends empty, it fails instead.
        return queryActiveHome().firstOrError().flatMapCompletable { activeHome ->
            interruptsRoomLevelEnabledSource.setRoomLevelInterruptsEnabled(
                activeHome.id,
                param
            )
        }
    }
}
