/*
 * Sends a command with a passcode to one area of a security system, and pulses the command
 * interaction tracker for that system-and-area pair.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.securitylib.model.SecuritySystemAndAreaId
import com.gardatix.phoenix.securitylib.source.SecuritySource

import io.reactivex.Completable

class ExecuteSecurityAreaCommand(
    private val securitySource: SecuritySource,
    private val commandInteractionTracker: InteractionTracker2<SecuritySystemAndAreaId>
) : CommandUseCaseWithParam<ExecuteSecurityAreaCommand.Params> {
    data class Params(val securityId: Int, val areaId: Int, val commandId: Int, val passcode: String)

    /**
     * The source call runs when invoke is called, but the pulse runs only on subscription;
     * mergeWith subscribes to the pulse first, so it is recorded even if the command then fails,
     * and the result completes only after both finish.
     */
    override fun invoke(param: Params): Completable =
        Completable.fromAction { commandInteractionTracker.pulseInteraction(SecuritySystemAndAreaId(param.securityId, param.areaId)) }
            .mergeWith(securitySource.executeSecuritySystemCommand(param.securityId, param.areaId, param.commandId, param.passcode))
}
