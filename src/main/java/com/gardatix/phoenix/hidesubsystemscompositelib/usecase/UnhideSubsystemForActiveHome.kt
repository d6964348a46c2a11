/*
 * Unhides a subsystem for whichever home is active when the command runs. Only the first
 * active-home emission is used, so the command acts once and does not follow later home switches.
 * If that stream completes without a value, firstOrError makes the Completable fail and no unhide
 * call is made.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.UnhideSubsystem
import com.gardatix.phoenix.hidesubsystemslib.usecase.UnhideSubsystemParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import io.reactivex.Completable

class UnhideSubsystemForActiveHome(
    private val queryActiveHome: QueryActiveHome,
    private val unhideSubsystem: UnhideSubsystem
) : CommandUseCaseWithParam<SubsystemType> {
    override fun invoke(param: SubsystemType): Completable {
        return queryActiveHome()
            .firstOrError()
            .flatMapCompletable { home ->
                unhideSubsystem(
                    UnhideSubsystemParam(
                        homeId = home.id,
                        subsystemType = param
                    )
                )
            }
    }
}
