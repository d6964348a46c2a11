/*
 * Constructs SyncInterruptsRobot for Koin from five dependencies resolved in the scope: four are
 * looked up by type and the last by the BACKGROUND_SCHEDULER qualifier.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.robot.SyncInterruptsRobot
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory class for `SyncInterruptsRobot`.
 */
internal object SyncInterruptsRobotFactory : Function2<Scope, DefinitionParameters, SyncInterruptsRobot> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SyncInterruptsRobot {
        // The qualified lookup must stay on the fifth argument so that it matches the
        // constructor's fifth parameter.
        return SyncInterruptsRobot(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("BACKGROUND_SCHEDULER"))
        )
    }

}
