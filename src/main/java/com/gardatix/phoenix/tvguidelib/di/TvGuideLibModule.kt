/*
 * Koin module that wires the TV guide library's preset source, guide network service, stored
 * preset-group id, channel cache and the use cases over them. Every definition is a `single`, so
 * Koin creates it on first request and hands the same instance to every consumer. Guide data flows
 * from `TvGuideServiceInformation` (base URL) into the qualified Retrofit, then into
 * `TvGuideService`. Preset use cases share one `MediaPresetSource`, and group-id use cases share
 * one `CurrentPresetGroupPropertySource`.
 */
package com.gardatix.phoenix.tvguidelib.di

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.tvguidelib.network.TvGuideService
import com.gardatix.phoenix.tvguidelib.source.CurrentPresetGroupPropertySource
import com.gardatix.phoenix.tvguidelib.source.CurrentPresetGroupPropertyStorageImpl
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSourceImpl
import com.gardatix.phoenix.tvguidelib.source.TvChannelCache
import com.gardatix.phoenix.tvguidelib.source.TvChannelCacheImpl
import com.gardatix.phoenix.tvguidelib.source.TvGuideDataSource
import com.gardatix.phoenix.tvguidelib.source.TvGuideDataSourceImpl
import com.gardatix.phoenix.tvguidelib.usecase.AddOrUpdatePreset
import com.gardatix.phoenix.tvguidelib.usecase.ClearTvChannelCache
import com.gardatix.phoenix.tvguidelib.usecase.CreatePresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.DeletePreset
import com.gardatix.phoenix.tvguidelib.usecase.DeletePresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.QueryAiringList
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelList
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelListCache
import com.gardatix.phoenix.tvguidelib.usecase.QueryCurrentPresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.QueryCurrentPresetGroupId
import com.gardatix.phoenix.tvguidelib.usecase.QueryMediaPresets
import com.gardatix.phoenix.tvguidelib.usecase.QueryPresetGroupList
import com.gardatix.phoenix.tvguidelib.usecase.RecallPreset
import com.gardatix.phoenix.tvguidelib.usecase.RenamePresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.SetCurrentPresetGroupId
import com.gardatix.phoenix.tvguidelib.usecase.SetPresetIndex
import com.gardatix.phoenix.tvguidelib.util.TvGuideServiceInformation
import com.gardatix.phoenix.tvguidelib.util.TvGuideServiceInformationImpl

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

const val TV_GUIDE_RETROFIT = "TV_GUIDE_RETROFIT"
/**
 * Consumers must request the transparent drawable with `named(TRANSPARENT_DRAWABLE)`.
 */
const val TRANSPARENT_DRAWABLE = "TRANSPARENT_DRAWABLE"

val tvGuideLibModule = module {
    // The last two arguments resolve by string qualifiers registered outside this module, and a
    // name mismatch fails at first resolution. The cast registers the instance under
    // `MediaPresetSource`, so `get<MediaPresetSource>()` finds it but a lookup by the Impl type
    // does not.
    single {
        MediaPresetSourceImpl(
            get(),
            get(),
            get(named("Pyng event dispatcher")),
            get(named("Pyng ready publisher"))
        ) as MediaPresetSource
    }

    single { QueryMediaPresets(get<MediaPresetSource>()) }
    single { DeletePreset(get<MediaPresetSource>()) }
    single { SetPresetIndex(get<MediaPresetSource>()) }
    // `TvGuideDataSource` is declared further down; Koin resolves when the instance is requested,
    // so declaration order here does not matter.
    single { QueryChannelList(get<TvGuideDataSource>()) }
    single { RecallPreset(get<MediaPresetSource>()) }
    single { QueryAiringList(get<TvGuideDataSource>()) }
    single { AddOrUpdatePreset(get<MediaPresetSource>()) }
    single { QueryCurrentPresetGroupId(get<CurrentPresetGroupPropertySource>()) }

    // `createWithScheduler` makes each RxJava call subscribe on the scheduler registered as
    // `BACKGROUND_SCHEDULER`, so callers need not add `subscribeOn`.
    single(named(TV_GUIDE_RETROFIT)) {
        Retrofit.Builder()
            .baseUrl(get<TvGuideServiceInformation>().baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.get()))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    get(named("BACKGROUND_SCHEDULER"))
                )
            )
            .build()
    }

    // Retrofit generates the `TvGuideService` implementation from its interface.
    single { get<Retrofit>(named(TV_GUIDE_RETROFIT)).create(TvGuideService::class.java) }

    single { TvGuideServiceInformationImpl(get()) as TvGuideServiceInformation }

    single { TvGuideDataSourceImpl(get(), get()) as TvGuideDataSource }

    // `androidApplication()` requires the Android context to be set when Koin starts, otherwise
    // this definition throws.
    single {
        CurrentPresetGroupPropertyStorageImpl(androidApplication()) as CurrentPresetGroupPropertySource
    }

    single { QueryPresetGroupList(get<MediaPresetSource>()) }
    single { SetCurrentPresetGroupId(get<CurrentPresetGroupPropertySource>()) }
    // Built from the stored group id and the group-list use case, both shared singles.
    single {
        QueryCurrentPresetGroup(
            get<CurrentPresetGroupPropertySource>(),
            get<QueryPresetGroupList>()
        )
    }

    single { CreatePresetGroup(get<MediaPresetSource>()) }
    single { RenamePresetGroup(get<MediaPresetSource>()) }
    single { DeletePresetGroup(get<MediaPresetSource>()) }

    // `QueryChannelListCache` and `ClearTvChannelCache` receive this one cache instance, so
    // clearing affects later cached queries.
    single { TvChannelCacheImpl(get<QueryChannelList>()) as TvChannelCache }
    single { QueryChannelListCache(get<TvChannelCache>()) }
    single { ClearTvChannelCache(get<TvChannelCache>()) }

    // The explicit `ColorDrawable` type sets the registered type for this qualifier.
    single<ColorDrawable>(named(TRANSPARENT_DRAWABLE)) { ColorDrawable(Color.TRANSPARENT) }
}
