package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.QueryScenesWithStates
import com.gardatix.phoenix.sceneslib.usecase.v2.CreateLightSceneCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.CreateShadeSceneCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryIsSceneUsed
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryLightSceneLoadList
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryScenesWithStatesForRooms
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryShadeSceneShadeList
import com.gardatix.phoenix.sceneslib.usecase.v2.QuerySupportedRampTimes
import com.gardatix.phoenix.sceneslib.usecase.v2.SetCustomSceneIconCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneNameCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneVisibilityCommand
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Only the source is a single. Every use case below is a factory, so each injection builds a new
 * instance around that one shared source.
 */
val scenesLibModule: Module = module {
    // The implementation is registered under the interface the use cases ask for.
    single<ScenesSource>(definition = ScenesSourceDefinition)
    // Use cases are keyed by their own class, so callers must ask for these exact types. A type
    // left out here fails only when it is first resolved.
    factory<QueryScenesWithStates>(definition = QueryScenesWithStatesDefinition)
    factory<QueryScenesWithStatesForRooms>(definition = QueryScenesWithStatesForRoomsDefinition)
    factory<QueryIsSceneUsed>(definition = QueryIsSceneUsedDefinition)
    factory<QuerySupportedRampTimes>(definition = QuerySupportedRampTimesDefinition)
    factory<QueryLightSceneLoadList>(definition = QueryLightSceneLoadListDefinition)
    factory<QueryShadeSceneShadeList>(definition = QueryShadeSceneShadeListDefinition)
    factory<CreateLightSceneCommand>(definition = CreateLightSceneCommandDefinition)
    factory<CreateShadeSceneCommand>(definition = CreateShadeSceneCommandDefinition)
    factory<SetSceneVisibilityCommand>(definition = SetSceneVisibilityCommandDefinition)
    factory<SetSceneNameCommand>(definition = SetSceneNameCommandDefinition)
    factory<SetCustomSceneIconCommand>(definition = SetCustomSceneIconCommandDefinition)
}
