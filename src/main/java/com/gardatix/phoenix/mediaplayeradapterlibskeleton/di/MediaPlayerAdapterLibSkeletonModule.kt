/*
 * Declares the Koin module that wires this library's use cases and its media player adapter
 * repository. Most entries hand Koin one of this package's definition objects, which resolve their
 * own constructor arguments from the scope when invoked; one entry uses an inline lambda instead.
 * Every active entry is a factory except the supported-API-version query, which is a single, so
 * each get builds a new object while that query is created once and reused by every repository and
 * readiness query. Dependencies resolve at get time, not at declaration, so the order of entries
 * need not follow the dependency graph.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.AddNowPlayingToFavorites
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.LaunchSonosApp
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ChangeRepeatMode
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ChangeShuffleMode
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.NextCategory
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.PreviousCategory
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPlayerSonos
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPyngReadyWithDelay
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosDeepLink
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySupportedMediaApiVersionForPlayerAdapter
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.Seek
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Nothing here declares MediaPlayerSource, MenuSource, MediaSubsystemSource, the two
 * media-subsystem queries or the named QueryIsPyngReadyWithDelay instances the definitions
 * request, so this module only works when loaded together with modules that provide them.
 */
val mediaPlayerAdapterLibSkeletonModule = module {

    // The lines shown as comments below name classes (PlayPause, NextItem, the Sonos install link,
    // the continue-playing-on-close trio, ...) that exist nowhere in this tree and that no caller asks for.

    // Receives the Koin container itself, so the factory can resolve definitions after it has been
    // built.
    // single<MediaPlayerAdapterLibSkeletonFactory> { MediaPlayerAdapterLibSkeletonFactoryImpl(getKoin()) }

    factory<QueryIsMediaPyngReadyWithDelay>(definition = QueryIsMediaPyngReadyWithDelayDefinition)

    // Its definition asks for QuerySonosDeepLink, which is declared further down; that works
    // because Koin looks definitions up when get runs, after the whole module has been loaded.
    factory<QueryIsMediaPlayerSonos>(definition = QueryIsMediaPlayerSonosDefinition)

    // factory<PlayPause> { PlayPause(playPauseTransport = get()) }

    factory<NextCategory>(definition = NextCategoryDefinition)

    // NextCategory and PreviousCategory take MediaPlayerSource directly, so unlike the entries
    // below they never cause a repository to be built.
    factory<PreviousCategory>(definition = PreviousCategoryDefinition)

    // factory<NextItem> { NextItem(nextItemTransport = get()) }

    // factory<PreviousItem> { PreviousItem(previousItemTransport = get()) }

    factory<ChangeShuffleMode>(definition = ChangeShuffleModeDefinition)

    // ChangeShuffleMode, ChangeRepeatMode, Seek and AddNowPlayingToFavorites each resolve the
    // unqualified repository, so every instance of them gets a separate
    // MediaPlayerAdapterRepositoryImpl rather than one shared object.
    factory<ChangeRepeatMode>(definition = ChangeRepeatModeDefinition)

    factory<Seek>(definition = SeekDefinition)

    factory<AddNowPlayingToFavorites>(definition = AddNowPlayingToFavoritesDefinition)

    // factory<QuerySaveToPlaylistFeedback> { QuerySaveToPlaylistFeedback(querySavePlaylistFeedback = get()) }

    factory<LaunchSonosApp>(definition = LaunchSonosAppFactory)

    // get() infers the type to look up from the mediaPlayerAdapterRepository constructor
    // parameter, and the lookup happens every time this factory runs.
    factory<QuerySonosDeepLink> { QuerySonosDeepLink(mediaPlayerAdapterRepository = get()) }

    // factory<QuerySonosAppInstallLink> { QuerySonosAppInstallLink(querySonosAppInstallLinkExternalQuery = get()) }

    single<QuerySupportedMediaApiVersionForPlayerAdapter>(definition = QuerySupportedMediaApiVersionForPlayerAdapterFactory)

    // Each repository built here resolves the single supported-API-version query declared just
    // above, so all repositories share that one instance.
    factory<MediaPlayerAdapterRepository>(definition = MediaPlayerAdapterRepositoryImplDefinition)

    // Same definition object, but the qualifier makes this a separate key: get() without a name
    // returns the entry above, while get(named("ADAPTER_RESUME_FROM_PYNG")) returns this one, each
    // a new, identically built repository. Callers must use exactly this name string.
    factory<MediaPlayerAdapterRepository>(
        qualifier = named(
            "ADAPTER_RESUME_FROM_PYNG"
        ),
        definition = MediaPlayerAdapterRepositoryImplDefinition
    )

    // factory<MediaPlayerAdapterEligibilityCheck> {
    //     MediaPlayerAdapterEligibilityCheckImpl(mediaApiVersionInfoTransport = get())
    // }

    // factory<QueryDoesMediaContinuePlayingOnPhoneAppClose> {
    //     QueryDoesMediaContinuePlayingOnPhoneAppCloseImpl(
    //         localPreferences = get(),
    //         room = get(),
    //         mediaSubsystemRepository = get(),
    //         mediaPlayerSource = get(),
    //         mediaApiVersionInfoTransport = get()
    //     )
    // }

    // factory<SetMediaContinuePlayingOnPhoneAppClose> {
    //     SetMediaContinuePlayingOnPhoneAppCloseImpl(
    //         mediaApiVersionInfoTransport = get()
    //     )
    // }

    // factory<ClearMediaContinuePlayingOnPhoneAppClose> {
    //     ClearMediaContinuePlayingOnPhoneAppCloseImpl(
    //         mediaApiVersionInfoTransport = get()
    //     )
    // }

    // Use cases the media screens resolve, built by this package's definition objects.
    factory(definition = ExecuteListFunctionFactory)
    // These entries, like the one above, give no type argument, so each is registered under the
    // type Kotlin infers from its definition object's return type, and a caller must request
    // exactly that type to find it.
    factory(definition = QueryBrowseDataFactory)
    factory(definition = QueryDirectConnectionButtonsDefinition)
    factory(definition = QueryIsBrowseAvailableDefinition)
    factory(definition = QueryIsMediaPlayerBusyFactory)
    factory(definition = QueryIsMenuBusyFactory)
    factory(definition = QueryListChangedFactory)
    factory(definition = QueryMediaPlayerActionsAvailableDefinition)
    factory(definition = QueryMediaPlayerStateFactory)
    factory(definition = QueryMediaUserMessageFactory)
    factory(definition = QueryMenuLevelFactory)
    factory(definition = QueryMenuStateFactory)
    factory(definition = QueryNonSharedProgressBarInfoDefinition)
    factory(definition = QueryProgressBarInfoDefinition)
    factory(definition = QueryRadioBandInfoDefinition)
    factory(definition = QuerySonosGroupNameDefinition)
    factory(definition = QuerySonosIsActiveDefinition)
    factory(definition = QueryStreamStateForSonosFactory)
    factory(definition = ReportSonosActiveStatusFactory)
    factory(definition = SelectBrowseItemFactory)
    factory(definition = SelectRadioBandFactory)
    factory(definition = SelectRadioTuneFactory)
    factory(definition = SendUserMessageResponseFactory)
    factory(definition = StartHoldingMenuItemFactory)
    factory(definition = StopHoldingMenuItemFactory)
}
