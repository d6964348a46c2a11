/*
 * Registers the media player's dependencies with Koin: one presenter per "Media Player Scope" and
 * two app-wide radio use cases. The presenter is built from the `MediaId` the caller passes as a
 * definition parameter plus many use cases resolved from the container. Schedulers and the routing
 * dispatcher are then assigned as properties before `start()` runs. `QueryRadioInfo` takes
 * `QueryRadioFrequency` from the second `single` below, which Koin resolves when it is first
 * requested.
 */
package com.gardatix.phoenix.mediaplayer.di

import com.gardatix.phoenix.firebaseremoteconfiglib.usecase.QuerySonosDeepLinkingEnabled
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsRadio
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsSourceSiriusXm
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSourceId
import com.gardatix.phoenix.mediaplayer.ui.MediaPlayerContract
import com.gardatix.phoenix.mediaplayer.ui.MediaPlayerPresenter
import com.gardatix.phoenix.mediaplayer.usecase.QueryRadioFrequency
import com.gardatix.phoenix.mediaplayer.usecase.QueryRadioInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.AddNowPlayingToFavorites
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ChangeRepeatMode
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ChangeShuffleMode
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.LaunchSonosApp
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.NextCategory
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.PreviousCategory
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryDirectConnectionButtons
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPlayerBusy
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPyngReadyWithDelay
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryProgressBarInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryRadioBandInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosDeepLink
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosGroupName
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryStreamStateForSonos
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.Seek
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectRadioBand
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectRadioTune
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryNowPlayingImage
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.networklibskeleton.usecase.QueryIsConnectionLocal
import io.reactivex.Scheduler
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Passed through `parametersOf` to the seek bar's `InteractionTracker` only; the second tracker
 * handed to the presenter is resolved without parameters.
 */
const val SEEKBAR_INTERACTION_TRACKER_PERIOD = 800

val mediaPlayerModule = module {

    // Definitions inside this block can only be resolved from a scope created with this qualifier,
    // and they live only as long as that scope.
    scope(named("Media Player Scope")) {
        // `scoped` keeps one presenter per scope instance, so a later `get` in the same scope
        // returns the presenter already built. The `MediaId` is destructured from the parameters
        // supplied with that first `get`, so resolving without it fails.
        scoped<MediaPlayerContract.Presenter> { (mediaId: MediaId) ->
            MediaPlayerPresenter(mediaId,
                    get<QueryPreferredAudioActiveSource>(),
                    get<QueryPreferredAudioActiveSourceId>(),
                    get<QueryProgressBarInfo>(),
                    get<QueryDirectConnectionButtons>(),
                    get<Seek>(),
                    get<ChangeRepeatMode>(),
                    get<ChangeShuffleMode>(),
                    get<NextCategory>(),
                    get<PreviousCategory>(),
                    get<AddNowPlayingToFavorites>(),
                    get<MediaCompositeResources>(),
                    get<QueryRadioInfo>(),
                    get<SelectRadioBand>(),
                    get<SelectRadioTune>(),
                    get<QueryIsMediaPyngReadyWithDelay>(),
                    get<InteractionTracker> { parametersOf(SEEKBAR_INTERACTION_TRACKER_PERIOD) },
                    get<InteractionTracker>(),
                    get<QueryIsMediaPlayerBusy>(),
                    get<QuerySonosGroupName>(),
                    get<QueryStreamStateForSonos>(),
                    get<QueryNowPlayingImage>(),
                    get<QueryIsConnectionLocal>(),
                    get<QuerySonosDeepLink>(),
                    get<LaunchSonosApp>(),
                    get<QuerySonosDeepLinkingEnabled>()).apply {
                // These properties are set inside `apply` after construction, and `start()` is
                // called last, so all three are assigned before it runs.
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                // Uses the same named background scheduler that `QueryRadioFrequency` receives
                // below.
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                // No type argument is given, so Koin resolves the type from the declared type of
                // `routingActionsDispatcher`.
                routingActionsDispatcher = get(named("Main router dispatcher"))

                // Runs once per scope instance, because the scoped definition is only invoked when
                // the presenter is first created.
                start()
            }
        }
    }

    // `single` makes one shared instance for the whole container, independent of the media player
    // scope, so every presenter scope reuses it.
    single {
        // Its inputs are the radio check, band info and the frequency query defined below, and
        // each is resolved from the container.
        QueryRadioInfo(get<QueryIsRadio>(),
                get<QueryRadioBandInfo>(),
                get<QueryRadioFrequency>())
    }

    single {
        // Takes the active-source query, the SiriusXM check, the adapter repository and the named
        // background scheduler.
        QueryRadioFrequency(get<QueryPreferredAudioActiveSource>(),
                get<QueryIsSourceSiriusXm>(),
                get<MediaPlayerAdapterRepository>(),
                get<Scheduler>(named("BACKGROUND_SCHEDULER")))
    }
}
