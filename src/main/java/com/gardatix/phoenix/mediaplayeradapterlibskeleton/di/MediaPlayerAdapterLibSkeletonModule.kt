package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.AddNowPlayingToFavorites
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
 * Koin module for the media player adapter. Each factory entry builds a new object on every
 * lookup; only the two single entries keep one instance per container.
 */
val mediaPlayerAdapterLibSkeletonModule = module {

    // Receives the Koin container itself, so the factory can resolve definitions after it has been
    // built.
    single<MediaPlayerAdapterLibSkeletonFactory> { MediaPlayerAdapterLibSkeletonFactoryImpl(getKoin()) }

    factory<QueryIsMediaPyngReadyWithDelay>(definition = QueryIsMediaPyngReadyWithDelayDefinition)

    factory<QueryIsMediaPlayerSonos>(definition = QueryIsMediaPlayerSonosDefinition)

    factory<PlayPause> { PlayPause(playPauseTransport = get()) }

    factory<NextCategory>(definition = NextCategoryDefinition)

    factory<PreviousCategory>(definition = PreviousCategoryDefinition)

    factory<NextItem> { NextItem(nextItemTransport = get()) }

    factory<PreviousItem> { PreviousItem(previousItemTransport = get()) }

    factory<ChangeShuffleMode>(definition = ChangeShuffleModeDefinition)

    factory<ChangeRepeatMode>(definition = ChangeRepeatModeDefinition)

    factory<Seek>(definition = SeekDefinition)

    factory<AddNowPlayingToFavorites>(definition = AddNowPlayingToFavoritesDefinition)

    factory<QuerySaveToPlaylistFeedback> { QuerySaveToPlaylistFeedback(querySavePlaylistFeedback = get()) }

    factory<OpenSonosApp> { OpenSonosApp(openSonosAppExternalCommand = get()) }

    factory<QuerySonosDeepLink> { QuerySonosDeepLink(querySonosDeepLink = get()) }

    factory<QuerySonosAppInstallLink> { QuerySonosAppInstallLink(querySonosAppInstallLinkExternalQuery = get()) }

    // Kept as a single, so every repository and readiness query built by the factories here shares
    // this one instance.
    single<QuerySupportedMediaApiVersionForPlayerAdapter> {
        QuerySupportedMediaApiVersionForPlayerAdapterImpl(
            querySupportedMediaApiVersionIs4 = get()
        )
    }

    // Unqualified binding; a plain get<MediaPlayerAdapterRepository>() resolves to this one, as in
    // the Seek and mode-change definitions.
    factory<MediaPlayerAdapterRepository>(definition = MediaPlayerAdapterRepositoryImplDefinition)

    // Same definition under a named qualifier. It is resolved only when that qualifier is
    // requested, and each lookup still yields an instance separate from the unqualified one.
    factory<MediaPlayerAdapterRepository>(
        qualifier = named(
            ADAPTER_RESUME_FROM_PYNG
        ),
        definition = MediaPlayerAdapterRepositoryImplDefinition
    )

    factory<MediaPlayerAdapterEligibilityCheck> {
        MediaPlayerAdapterEligibilityCheckImpl(mediaApiVersionInfoTransport = get())
    }

    factory<QueryDoesMediaContinuePlayingOnPhoneAppClose> {
        QueryDoesMediaContinuePlayingOnPhoneAppCloseImpl(
            localPreferences = get(),
            room = get(),
            mediaSubsystemRepository = get(),
            mediaPlayerSource = get(),
            mediaApiVersionInfoTransport = get()
        )
    }

    factory<SetMediaContinuePlayingOnPhoneAppClose> {
        SetMediaContinuePlayingOnPhoneAppCloseImpl(
            mediaApiVersionInfoTransport = get()
        )
    }

    factory<ClearMediaContinuePlayingOnPhoneAppClose> {
        ClearMediaContinuePlayingOnPhoneAppCloseImpl(
            mediaApiVersionInfoTransport = get()
        )
    }
}
