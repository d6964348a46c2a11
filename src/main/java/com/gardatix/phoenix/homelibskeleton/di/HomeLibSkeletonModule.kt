package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.data.ActiveHomeDao
import com.gardatix.phoenix.homelibskeleton.data.HomeDao
import com.gardatix.phoenix.homelibskeleton.data.HomeDatabase
import com.gardatix.phoenix.homelibskeleton.deletehome.DeletedHomePublisher
import com.gardatix.phoenix.homelibskeleton.deletehome.DeletedHomePublisherImpl
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageInvalidator
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageInvalidatorImpl
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageLoader
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.repo.HomeSourceImpl
import com.gardatix.phoenix.homelibskeleton.source.HouseSource
import com.gardatix.phoenix.homelibskeleton.source.HouseSourceImpl
import com.gardatix.phoenix.homelibskeleton.translations.HomeTranslations
import com.gardatix.phoenix.homelibskeleton.translations.HomeTranslationsImpl
import com.gardatix.phoenix.homelibskeleton.usecase.InvalidateDataSources
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryBeginCloudPairing
import com.gardatix.phoenix.homelibskeleton.usecase.QueryBeginCloudPairingStatus
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsAdvancedUserPasswordRequired
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsHomeImageCached
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsVoiceEnabled
import com.gardatix.phoenix.homelibskeleton.usecase.QueryLocalHomeImage
import com.gardatix.phoenix.homelibskeleton.usecase.QueryPyngHomeImage
import com.gardatix.phoenix.homelibskeleton.usecase.RemoveHome
import com.gardatix.phoenix.homelibskeleton.usecase.SetActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomePrimaryImageKey
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomeUUID
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import com.gardatix.phoenix.homelibskeleton.usecase.ValidateAdvancedUserPassword
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Definitions using androidContext() or androidApplication() need the Android context supplied
 * when Koin starts, or resolving them throws.
 */
val HomeLibSkeletonModule = module {
    single<HomeDatabase> {
        HomeDatabase.getInstance(androidContext())
    }

    // Both DAOs come from the one HomeDatabase singleton, so they share a single database
    // instance.
    single<HomeDao> {
        get<HomeDatabase>().homeDao()
    }

    single<ActiveHomeDao> {
        get<HomeDatabase>().activeHomeDao()
    }

    single<HomeTranslations> {
        HomeTranslationsImpl(androidApplication())
    }

    // Each get() is matched to a constructor parameter by type when HomeSource is first requested;
    // a type with no definition in the loaded modules fails then, not at module load.
    single<HomeSource> {
        HomeSourceImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<HouseSource> {
        HouseSourceImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<HomeImageInvalidator> {
        HomeImageInvalidatorImpl(
            androidContext()
        )
    }

    // Every single here is built lazily once and reused, so all consumers share the same use-case
    // instance.
    single {
        QueryActiveHome(
            get()
        )
    }

    single {
        SetActiveHome(
            get()
        )
    }

    single {
        QueryHome(
            get()
        )
    }

    single {
        QueryHomes(
            get()
        )
    }

    single {
        UpsertHome(
            get()
        )
    }

    single {
        UpdateHomeUUID(
            get()
        )
    }

    single {
        UpdateHomePrimaryImageKey(
            get()
        )
    }

    single {
        RemoveHome(
            get()
        )
    }

    single {
        QueryHouseInformation(
            get()
        )
    }

    single {
        QueryBeginCloudPairing(
            get()
        )
    }

    single {
        QueryBeginCloudPairingStatus(
            get()
        )
    }

    single {
        QueryIsAdvancedUserPasswordRequired(
            get()
        )
    }

    single {
        ValidateAdvancedUserPassword(
            get()
        )
    }

    single {
        QueryIsVoiceEnabled(
            get()
        )
    }

    single {
        QueryIsHomeImageCached(
            androidContext()
        )
    }

    // Registered only under this qualifier, so any injection of HomeImageLoader must pass the same
    // name; an unqualified get() finds no definition.
    single(named("HOME_IMAGE_LOADER")) {
        HomeImageLoader(
            androidApplication(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The loader is fetched by name because it is bound only under HOME_IMAGE_LOADER; the other
    // get() calls resolve by parameter type.
    single {
        QueryLocalHomeImage(
            get(),
            get(),
            get<HomeImageLoader>(named("HOME_IMAGE_LOADER")),
            androidContext()
        )
    }

    single {
        QueryPyngHomeImage(
            get(),
            get(),
            get<HomeImageLoader>(named("HOME_IMAGE_LOADER")),
            get()
        )
    }

    // Only the sources listed here are handed to InvalidateDataSources, so a new data source must
    // be added to this list to be included.
    single {
        InvalidateDataSources(
            listOf(
                get<HomeSource>()
            )
        )
    }

    single<DeletedHomePublisher> {
        DeletedHomePublisherImpl()
    }
}
