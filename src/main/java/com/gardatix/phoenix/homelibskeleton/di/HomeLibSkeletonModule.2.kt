package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.data.HomeDao
import com.gardatix.phoenix.homelibskeleton.data.HomeDatabase
import com.gardatix.phoenix.homelibskeleton.usecase.QueryBeginCloudPairing
import com.gardatix.phoenix.homelibskeleton.usecase.QueryBeginCloudPairingStatus
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsAdvancedUserPasswordRequired
import com.gardatix.phoenix.homelibskeleton.usecase.RemoveHome
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomePrimaryImageKey
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomeUUID
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import org.koin.core.module.Module
import org.koin.dsl.module

const val HOME_IMAGE_LOADER = "HOME_IMAGE_LOADER"

val HomeLibSkeletonModule: Module = module {
    // Created eagerly when Koin starts, not on first lookup, and shared by every consumer, so
    // there is only ever one Room database.
    single<HomeDatabase>(createdAtStart = true, definition = HomeDatabaseProvider)
    // Also eager; resolving it pulls in the database singleton above, so every caller gets the DAO
    // of that same database.
    single<HomeDao>(createdAtStart = true, definition = HomeDaoProvider)
    // Use cases are factories: each injection builds a new instance over the shared sources.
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
}
