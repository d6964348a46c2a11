/*
 * Registers the uncontrolled-source presenter with Koin, scoped to a named scope. The presenter is
 * built from a caller-supplied media type and wired with two schedulers and a router dispatcher
 * before it starts.
 */
package com.gardatix.phoenix.uncontrolledsource.di

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.uncontrolledsource.ui.UncontrolledSourceContract
import com.gardatix.phoenix.uncontrolledsource.ui.UncontrolledSourcePresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val UNCONTROLLED_SOURCE_SCOPE = "Uncontrolled Scope"

val uncontrolledSourceModule = module {
    scope(named(UNCONTROLLED_SOURCE_SCOPE)) {
        // The lambda destructures the first injection parameter as the MediaType. Because the
        // binding is scoped, parameters only matter on the first resolution within a scope.
        scoped<UncontrolledSourceContract.Presenter> { (mediaType: MediaType) ->
            UncontrolledSourcePresenter(mediaType).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))

                // This runs only after the three collaborators are assigned, so they are already
                // set when the presenter starts.
                start()
            }
        }
    }
}
