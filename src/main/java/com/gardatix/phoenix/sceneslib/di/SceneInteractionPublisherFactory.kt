/*
 * Builds the SceneInteractionPublisherImpl for Koin from the Pyng ready publisher and two named
 * schedulers, one background and one serial background, all resolved from the requesting scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.sceneslib.interaction.SceneInteractionPublisherImpl
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SceneInteractionPublisherFactory : Function2<Scope, DefinitionParameters, SceneInteractionPublisherImpl>
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SceneInteractionPublisherImpl
    {
        // Qualifier strings must match the registration names exactly, spaces and case included,
        // or Koin cannot resolve them.
        val pyngReadyPublisher = scope.get<PyngReadyPublisher>(named("Pyng ready publisher"))
        val backgroundScheduler = scope.get<Scheduler>(named("BACKGROUND_SCHEDULER"))
        val serialBackgroundScheduler = scope.get<Scheduler>(named("SERIAL_BACKGROUND_SCHEDULER"))
        return SceneInteractionPublisherImpl(pyngReadyPublisher, backgroundScheduler, serialBackgroundScheduler)
    }
}
