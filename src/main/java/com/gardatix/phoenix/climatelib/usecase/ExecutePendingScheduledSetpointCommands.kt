/*
 * Hands an integer straight to the optimistic climate source so that it runs its pending scheduled
 * setpoint commands, and returns that call's result.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.source.OptimisticClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

class ExecutePendingScheduledSetpointCommands(
    private val optimisticClimateSource: OptimisticClimateSource
) : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int) =
        optimisticClimateSource.executePendingScheduledSetpointCommands(param)
}
