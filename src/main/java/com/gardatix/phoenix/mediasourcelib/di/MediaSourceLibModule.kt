/*
 * Registers with Koin one shared MediaSourceSource, built as MediaSourceSourceImpl from
 * dependencies resolved out of the same container.
 */
package com.gardatix.phoenix.mediasourcelib.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.IMediaSmartObjectSourceManager
import com.gardatix.phoenix.devicelib.DeviceInfo
import com.gardatix.phoenix.mediasourcelib.source.MediaSourceSource
import com.gardatix.phoenix.mediasourcelib.source.MediaSourceSourceImpl
import com.google.gson.Gson
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

val mediaSourceLibModule = module {
    single<MediaSourceSource> {
        MediaSourceSourceImpl(
            get<IMediaSmartObjectSourceManager>(),
            get<DeviceInfo>(),
            get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            get<PyngReadyPublisher>(named("Pyng ready publisher")),
            get<Gson>()
        )
    }
}
