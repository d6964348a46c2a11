/*
 * Builds the ScenesRobot for Koin from four collaborators in the requesting scope: the Pyng ready
 * publisher, the scene interaction publisher, the QueryScenesWithStates use case and the
 * background scheduler.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.sceneslib.interaction.SceneInteractionPublisher
import com.gardatix.phoenix.sceneslib.robot.ScenesRobot
import com.gardatix.phoenix.sceneslib.usecase.QueryScenesWithStates
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ScenesRobotFactory : Function2<Scope, DefinitionParameters, ScenesRobot>
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScenesRobot
    {
        val pyngReadyPublisher = scope.get<PyngReadyPublisher>(named("Pyng ready publisher"))
        // Unlike the publisher and scheduler, this one is looked up by type with no qualifier, so
        // it must be registered without a name.
        val sceneInteractionPublisher = scope.get<SceneInteractionPublisher>()
        val queryScenesWithStates = scope.get<QueryScenesWithStates>()
        val backgroundScheduler = scope.get<Scheduler>(named("BACKGROUND_SCHEDULER"))
        return ScenesRobot(pyngReadyPublisher, sceneInteractionPublisher, queryScenesWithStates, backgroundScheduler)
    }
}
