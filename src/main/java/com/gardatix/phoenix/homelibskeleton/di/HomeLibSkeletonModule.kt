/*
 * Registers the home library's database, DAOs, data sources, image helpers and use cases in one
 * Koin module. Each single entry is built once per Koin container and then shared by every
 * injection point, while each factory entry builds a new instance on every resolution.
 * HomeDatabase and HomeDao are created eagerly when Koin starts with this module loaded, and every
 * other entry waits until it is first requested. The image loader is bound under a string
 * qualifier, so callers must ask for it by that name.
 */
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
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier name for the image loader binding. A lookup that spells this string out by hand
 * instead of using the constant stops resolving if the value changes.
 */
const val HOME_IMAGE_LOADER = "HOME_IMAGE_LOADER"

val homeLibSkeletonModule: Module = module {
    // With createdAtStart, Koin builds the database when the module is loaded rather than on first
    // injection, so a failure in its definition shows up at startup.
    single<HomeDatabase>(createdAtStart = true, definition = HomeDatabaseProvider)

    // Both DAOs come from the one HomeDatabase singleton, so they share a single database
    // instance. HomeDao is also eager; resolving it pulls in the database singleton above.
    single<HomeDao>(createdAtStart = true, definition = HomeDaoProvider)

    // Lazy: built on the first request for ActiveHomeDao and reused afterwards.
    single<ActiveHomeDao>(definition = ActiveHomeDaoDefinition)

    single<HomeTranslations>(definition = HomeTranslationsImplDefinition)

    single<HomeSource>(definition = HomeSourceImplDefinition)

    single<HouseSource>(definition = HouseSourceDefinition)

    single<HomeImageInvalidator>(definition = HomeImageInvalidatorDefinition)

    // With no type argument, the binding type is inferred from the definition's return type, so
    // callers must request that exact type.
    single(definition = QueryActiveHomeDefinition)

    single(definition = SetActiveHomeDefinition)

    // Factories: every get or inject builds a new instance, so no state held in one instance is
    // seen by another caller.
    factory<QueryHome>(definition = QueryHomeProvider)
    factory<QueryHomes>(definition = QueryHomesProvider)
    factory<UpsertHome>(definition = UpsertHomeProvider)
    factory<UpdateHomeUUID>(definition = UpdateHomeUUIDProvider)
    factory<UpdateHomePrimaryImageKey>(
        definition = UpdateHomePrimaryImageKeyProvider
    )
    factory<RemoveHome>(definition = RemoveHomeProvider)
    factory<QueryHouseInformation>(definition = QueryHouseInformationProvider)
    factory<QueryBeginCloudPairing>(definition = QueryBeginCloudPairingProvider)
    factory<QueryBeginCloudPairingStatus>(definition = QueryBeginCloudPairingStatusProvider)
    factory<QueryIsAdvancedUserPasswordRequired>(definition = QueryIsAdvancedUserPasswordRequiredProvider)

    // From here on the entries are singletons again, each shared across all callers once created.
    single(definition = ValidateAdvancedUserPasswordDefinition)

    single(definition = QueryIsVoiceEnabledDefinition)

    single(definition = QueryIsHomeImageCachedDefinition)

    // Bound with a qualifier, so a plain get for HomeImageLoader without named(HOME_IMAGE_LOADER)
    // does not find this definition.
    single(named(HOME_IMAGE_LOADER), definition = HomeImageLoaderDefinition)

    single(definition = QueryLocalHomeImageDefinition)

    single(definition = QueryPyngHomeImageDefinition)

    single(definition = InvalidateDataSourcesDefinition)

    // Every injection point receives the same DeletedHomePublisher instance, so anything it holds
    // is shared across the container.
    single<DeletedHomePublisher>(definition = DeletedHomePublisherImplDefinition)
}
