/*
 * Registers with Koin how the source selection screen's presenter and list adapter are built. The
 * presenter lives in a named scope: its first three constructor arguments come from the caller's
 * parameters, the rest from Koin, and after construction the schedulers and routing dispatcher are
 * assigned before start() is called. The adapter sits outside the scope as a factory, so every
 * request yields a new instance.
 */
package com.gardatix.phoenix.sourceselection.di

import android.view.LayoutInflater

import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.usecase.EndpointRouteSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.RouteSource
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QuerySupportsVideoGroupRouting
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.sourceselection.ui.SourceSelectionAdapter
import com.gardatix.phoenix.sourceselection.ui.SourceSelectionContract
import com.gardatix.phoenix.sourceselection.ui.SourceSelectionPresenter
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Shared qualifier text: a scope only matches this definition if it is created with exactly this
 * string passed to named().
 */
const val SOURCE_SELECTION_SCOPE = "Source Selection Scope"

val sourceSelectionModule = module {
    scope(named(SOURCE_SELECTION_SCOPE)) {
        // Parameters are destructured by position, so callers must pass mediaId, mediaType and
        // screenOrigin in that order. Being scoped, the first resolution in a scope builds the
        // presenter; later requests in the same scope return that instance, and any new parameters
        // are ignored.
        scoped<SourceSelectionContract.Presenter> { (mediaId: NavigationMediaId, mediaType: MediaType, screenOrigin: ScreenOrigin) ->
            SourceSelectionPresenter(
                    mediaId, mediaType, screenOrigin,
                    get<QueryPreferredAudioSources>(),
                    get<QueryRoomVideoSources>(),
                    get<QueryPreferredAudioActiveSource>(),
                    get<QueryRoomVideoActiveSource>(),
                    get<QueryHasPreferredAudioSources>(),
                    get<QueryHasVideoSources>(),
                    get<QueryMediaGroupForRoom>(),
                    get<MediaCompositeResources>(),
                    get<CommonTranslations>(),
                    get<QueryMediaGroup>(),
                    get<RouteSource>(),
                    get<QueryIsPyngReadyWithDelay>(named("Pyng ready with delay")),
                    get<QueryMediaEndpointSources>(),
                    get<QueryEndpointVideoActiveSource>(),
                    get<EndpointRouteSource>(),
                    get<QuerySupportsVideoGroupRouting>()
            ).apply {
                // The qualifier strings here must match names defined in other Koin modules, or
                // resolution fails when the presenter is first requested.
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                // The type is inferred from the property's declared type.
                routingActionsDispatcher = get(named("Main router dispatcher"))

                // Called last, so the schedulers and dispatcher above are already set when start()
                // runs.
                start()
            }
        }
    }

    // Parameters: the layout inflater and the item action callback
    factory { parameters ->
        SourceSelectionAdapter(parameters.get<LayoutInflater>(0), parameters[1],
                get<ImageQueryLoader>(named("PYNG_IMAGE_LOADER"))
        )
    }
}
