/*
 * Registers the media group library's sources and use cases with Koin as singletons. The group
 * source is built from a manager, an invalidator, device info and two named dependencies, and the
 * command source from the manager alone. Each use case is then built from whichever of these its
 * constructor asks for, so all consumers share the same instances.
 */
package com.gardatix.phoenix.mediagrouplib.di

import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSourceImpl
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupSource
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupSourceImpl
import com.gardatix.phoenix.mediagrouplib.usecase.AdjustGroupVolume
import com.gardatix.phoenix.mediagrouplib.usecase.CancelGroupSleepTimer
import com.gardatix.phoenix.mediagrouplib.usecase.CreateGroup
import com.gardatix.phoenix.mediagrouplib.usecase.MuteGroup
import com.gardatix.phoenix.mediagrouplib.usecase.PowerOffGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroups
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroupsWithActiveSources
import com.gardatix.phoenix.mediagrouplib.usecase.RemoveGroup
import com.gardatix.phoenix.mediagrouplib.usecase.RemoveRoom
import com.gardatix.phoenix.mediagrouplib.usecase.RouteGroupDefaultSource
import com.gardatix.phoenix.mediagrouplib.usecase.RouteGroupSource
import com.gardatix.phoenix.mediagrouplib.usecase.SetGroupSleepTimer
import com.gardatix.phoenix.mediagrouplib.usecase.SlideGroupVolume
import com.gardatix.phoenix.mediagrouplib.usecase.ToggleMuteGroup
import com.gardatix.phoenix.mediagrouplib.usecase.UnmuteGroup

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Single definitions are created lazily, so nothing here is built until first requested, and a
 * missing dependency only fails at that first lookup.
 */
val mediaGroupLibModule: Module = module {
    // Bound to the MediaGroupSource interface, so lookups must ask for that type; asking for
    // MediaGroupSourceImpl directly finds no definition.
    single<MediaGroupSource> {
        MediaGroupSourceImpl(
                manager = get(),
                dataSourceInvalidator = get(),
                deviceInfo = get(),
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER")),
                onPyngReadyPublisher = get(named("Pyng ready publisher"))
        )
    }
   single<MediaGroupCommandSource> {
       MediaGroupCommandSourceImpl(manager = get())
   }
   // If the constructor parameters of the next two use cases ask for QueryMediaGroups, both
   // receive this one shared instance.
   single<QueryMediaGroups> {
       QueryMediaGroups(source = get())
   }
    single<QueryMediaGroup> { QueryMediaGroup(queryMediaGroups = get())}
    single<QueryMediaGroupsWithActiveSources> {
       QueryMediaGroupsWithActiveSources(queryMediaGroups = get())
   }
    // Each get() resolves by the constructor parameter's declared type, so every use case with the
    // same parameter type shares one singleton source.
    single<MuteGroup> { MuteGroup(source = get()) }
    single<UnmuteGroup> { UnmuteGroup(source = get()) }
    single<ToggleMuteGroup> { ToggleMuteGroup(source = get()) }
    single<AdjustGroupVolume> { AdjustGroupVolume(source = get()) }
    single<SlideGroupVolume> { SlideGroupVolume(source = get()) }
    single<RouteGroupSource> { RouteGroupSource(source = get()) }
    single<PowerOffGroup> { PowerOffGroup(source = get()) }
    single<RemoveGroup> { RemoveGroup(source = get()) }
    single<RemoveRoom> { RemoveRoom(source = get()) }
    single<CreateGroup> { CreateGroup(source = get())}
    single<SetGroupSleepTimer> { SetGroupSleepTimer(source = get()) }
    single<CancelGroupSleepTimer> { CancelGroupSleepTimer(source = get()) }
    single<RouteGroupDefaultSource> { RouteGroupDefaultSource(mediaGroupCommandSource = get()) }
}
