/*
 * Registers the now playing bar's objects as Koin singletons: a room-info query fed by seven other
 * queries, the translations, and an info query combining both. Each get() resolves by type when
 * its single is first created, so declaration order does not matter.
 */
package com.gardatix.phoenix.nowplayingbar.di

import com.gardatix.phoenix.nowplayingbar.resources.NowPlayingBarTranslations
import com.gardatix.phoenix.nowplayingbar.resources.NowPlayingBarTranslationsImpl
import com.gardatix.phoenix.nowplayingbar.usecase.QueryNowPlayingInfo
import com.gardatix.phoenix.nowplayingbar.usecase.QueryNowPlayingRoomInfo
import org.koin.dsl.module

const val NOW_PLAYING_BAR_SCOPE = "Now Playing Bar Scope"

val nowPlayingBarModule = module {

    single {
        QueryNowPlayingInfo(
            queryNowPlayingRoomInfo = get(),
            nowPlayingBarTranslations = get()
        )
    }

    single {
        QueryNowPlayingRoomInfo(
            queryMediaRoomsWithActiveSources = get(),
            queryMediaGroupForRoom = get(),
            queryRoomVideoActiveSource = get(),
            queryPreferredAudioActiveSource = get(),
            queryHiddenRoomIdsForHome = get(),
            queryActiveHome = get(),
            queryActiveEndPointCount = get()
        )
    }

    single<NowPlayingBarTranslations> {
        // get() must find an Android Resources in the container.
        NowPlayingBarTranslationsImpl(get())
    }
}
