/*
 * Koin module that wires up the active media feature. The presenter is bound to a named scope, and
 * the adapter is built fresh on each request from caller-supplied parameters. The media query use
 * case, translations, resources and hidden-room lookup are app-wide singletons. The presenter gets
 * its use cases through its constructor, then receives schedulers and a router dispatcher, and is
 * started before being returned, so every lookup within one scope gets the same already-started
 * instance.
 */
package com.gardatix.phoenix.activemedia.di

import android.content.res.Resources
import android.view.LayoutInflater
import com.gardatix.phoenix.activemedia.resources.ActiveMediaResources
import com.gardatix.phoenix.activemedia.resources.ActiveMediaResourcesImpl
import com.gardatix.phoenix.activemedia.resources.ActiveMediaTranslations
import com.gardatix.phoenix.activemedia.resources.ActiveMediaTranslationsImpl
import com.gardatix.phoenix.activemedia.ui.ActiveMediaAdapter
import com.gardatix.phoenix.activemedia.ui.ActiveMediaAdapterItemListener
import com.gardatix.phoenix.activemedia.ui.ActiveMediaContract
import com.gardatix.phoenix.activemedia.ui.ActiveMediaPresenter
import com.gardatix.phoenix.activemedia.usecase.QueryActiveMedia
import com.gardatix.phoenix.activemedia.usecase.QueryMediaRoomForHiddenRoomId
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier of the scope that holds the presenter; a Koin scope opened with this name is needed to
 * resolve the presenter.
 */
const val ACTIVE_MEDIA_SCOPE = "Active Media Scope"

val activeMediaModule = module {
    scope(named(ACTIVE_MEDIA_SCOPE)) {
        scoped<ActiveMediaContract.Presenter> {
            // Bindings fetched with named qualifiers resolve separately from any unqualified
            // binding of the same type.
            val presenter: ActiveMediaPresenter = ActiveMediaPresenter(
                queryActiveMedia = get(),
                powerOff = get(),
                powerOffAllRooms = get(),
                translations = get(),
                queryIsPyngReadyWithDelay = get(named("Pyng ready with delay")),
                queryIsConnectionLocal = get(),
                commonTranslations = get(),
                queryActiveHome = get(),
                queryMediaRoomForHiddenRoomId = get(),
                queryMediaRoomsWithMultipleDisplays = get(),
                queryMediaRoomWithEndpointState = get(),
                powerToggleEndpoint = get(),
                endpointActivateAudio = get(),
                queryIsMultipleDisplaysSupported = get(),
                queryPreferredAudioSources = get(),
                queryRoomVideoSources = get(),
                queryMediaEndpointSources = get(),
                commonIcons = get()
            )
            // The scheduler and dispatcher setters all run before start(), so the presenter is
            // fully configured by the time it starts.
            presenter.setMainThreadScheduler(get<Scheduler>(named("MAIN_SCHEDULER")))
            presenter.setBackgroundScheduler(get<Scheduler>(named("BACKGROUND_SCHEDULER")))
            presenter.setRoutingActionsDispatcher(
                get<RoutingActionsDispatcher<MainRouter>>(
                    named("Main router dispatcher")
                )
            )
            presenter.start()
            presenter
        }
    }

    // Factory: each injection builds a new adapter, and the inflater and listener must be passed
    // as parameters in this positional order.
    factory { (layoutInflater: LayoutInflater, itemListener: ActiveMediaAdapterItemListener) ->
        ActiveMediaAdapter(
            layoutInflater,
            itemListener,
            imageLoader = get(),
            pyngImageLoader = get(named("PYNG_IMAGE_LOADER")),
            mediaImageLoader = get(named("MEDIA_IMAGE_LOADER")),
            activeMediaResources = get()
        )
    }

    // Single: one instance for the whole Koin application, shared across scopes.
    single<QueryActiveMedia> {
        QueryActiveMedia(
            queryMediaGroupsWithActiveSources = get(),
            queryGroupAudioActiveSource = get(),
            queryRoomsNotInGroup = get(),
            queryRoomAudioActiveSource = get(),
            queryRoomVideoActiveSource = get(),
            queryNowPlayingImage = get()
        )
    }

    single<ActiveMediaTranslations> {
        ActiveMediaTranslationsImpl(get())
    }

    single<QueryMediaRoomForHiddenRoomId> {
        // The three constructor arguments are each resolved by type from the graph.
        QueryMediaRoomForHiddenRoomId(get(), get(), get())
    }

    single<ActiveMediaResources> {
        // Requires an Android Resources binding elsewhere in the Koin graph.
        ActiveMediaResourcesImpl(get<Resources>())
    }
}
