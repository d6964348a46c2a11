/*
 * Hides one subsystem type for the current home: it reads the active home once and runs the hide
 * command with that home's id.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.HideSubsystem
import com.gardatix.phoenix.hidesubsystemslib.usecase.HideSubsystemParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import io.reactivex.Completable

class HideSubsystemForActiveHome(
        private val queryActiveHome: QueryActiveHome,
        private val hideSubsystem: HideSubsystem
) : CommandUseCaseWithParam<SubsystemType> {

    override operator fun invoke(param: SubsystemType): Completable {
        // firstOrError uses only the first active home and fails the Completable if that stream
        // completes without one.
        return queryActiveHome().firstOrError().flatMapCompletable {
            hideSubsystem(HideSubsystemParam(it.id, param))
        }
    }
}
