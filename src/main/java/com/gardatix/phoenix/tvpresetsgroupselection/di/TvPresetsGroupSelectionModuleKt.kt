/*
 * Registers Koin definitions for group selection: a new adapter on every request, one shared
 * translations object, and a presenter held in a named view scope. The adapter takes two
 * positional parameters, and the presenter takes its id and media type from the caller. The
 * presenter also takes four use cases from the container. Its schedulers and routing dispatcher
 * are set as properties, and then start() runs.
 */
package com.gardatix.phoenix.tvpresetsgroupselection.di

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvguidelib.usecase.QueryCurrentPresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.QueryPresetGroupList
import com.gardatix.phoenix.tvguidelib.usecase.SetCurrentPresetGroupId
import com.gardatix.phoenix.tvpresetsgroupselection.ui.TvPresetsGroupSelectionAdapter
import com.gardatix.phoenix.tvpresetsgroupselection.ui.TvPresetsGroupSelectionContract
import com.gardatix.phoenix.tvpresetsgroupselection.ui.TvPresetsGroupSelectionPresenter
import com.gardatix.phoenix.tvpresetsgroupselection.util.TvPresetsGroupSelectionTranslations
import com.gardatix.phoenix.tvpresetsgroupselection.util.TvPresetsGroupSelectionTranslationsImpl

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import org.koin.dsl.module

/**
 * Application level dependencies for Tv Presets Group Selection
 */
val tvPresetsGroupSelectionModule = module {
    // parameters: layout inflater, group selection callback
    factory { parameters -> TvPresetsGroupSelectionAdapter(parameters[0], parameters[1]) }

    // single keeps one translations instance for the whole Koin context, and get() supplies its
    // constructor argument from the container.
    single<TvPresetsGroupSelectionTranslations> { TvPresetsGroupSelectionTranslationsImpl(get()) }

    // Definitions in this block live as long as a scope opened under this name, so closing that
    // scope drops the presenter.
    scope(named(TV_PRESETS_GROUP_SELECTION_VIEW_SCOPE)) {
        // Callers must pass the id and then the type, because the destructuring reads the
        // parameters by position.
        scoped<TvPresetsGroupSelectionContract.Presenter> { (id: NavigationMediaId, type: MediaType) ->
            TvPresetsGroupSelectionPresenter(
                id,
                type,
                get<QueryCurrentPresetGroup>(),
                get<SetCurrentPresetGroupId>(),
                get<QueryPresetGroupList>(),
                get<QueryRoomVideoActiveSource>()
            ).apply {
                // Both schedulers are looked up by name qualifier, and Koin throws an error at
                // creation time if no definition matches the name.
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
                // start() runs after all three property assignments, so anything it does already
                // sees them set.
                start()
            }
        }
    }
}

/**
 * Name of scope that survives one view lifespan
 */
const val TV_PRESETS_GROUP_SELECTION_VIEW_SCOPE = "Tv Presets Group Selection view scope"
