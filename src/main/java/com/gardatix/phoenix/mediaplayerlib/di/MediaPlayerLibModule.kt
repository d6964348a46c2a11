/*
 * Registers two Koin singletons, the media player source and the menu source, each built from
 * DeviceInfo, the background Scheduler and MediaPlayerFactory.
 */
package com.gardatix.phoenix.mediaplayerlib.di

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactory
import com.gardatix.phoenix.devicelib.DeviceInfo
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSourceImpl
import com.gardatix.phoenix.mediaplayerlib.menusource.MenuSource
import com.gardatix.phoenix.mediaplayerlib.menusource.MenuSourceImpl

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import org.koin.dsl.module

val mediaPlayerLibModule = module {
    single<MediaPlayerSource> {
        // The named qualifier must match a Scheduler registered under that exact name, or Koin
        // fails when creating this instance.
        MediaPlayerSourceImpl(
            get<DeviceInfo>(),
            get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            get<MediaPlayerFactory>()
        )
    }
    // Also single, so all MenuSource injections share one instance.
    single<MenuSource> {
        MenuSourceImpl(
            get<DeviceInfo>(),
            get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            get<MediaPlayerFactory>()
        )
    }
}
