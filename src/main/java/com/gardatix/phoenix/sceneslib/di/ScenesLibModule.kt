/*
 * Registers the scenes library's queries, commands, scene source, interaction publisher, robot and
 * translations as Koin singletons. Each `get()` is resolved by the type of the constructor
 * parameter it fills. That type may come from this module or from any other module loaded into the
 * same Koin application. If a type is missing, the failure surfaces when the dependent instance is
 * first built, not when the module loads.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.interaction.SceneInteractionPublisher
import com.gardatix.phoenix.sceneslib.robot.ScenesRobot
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.translations.ScenesTranslations
import com.gardatix.phoenix.sceneslib.translations.ScenesTranslationsImpl
import com.gardatix.phoenix.sceneslib.usecase.QueryAllRoomScenesWithStates
import com.gardatix.phoenix.sceneslib.usecase.QueryAllSceneStates
import com.gardatix.phoenix.sceneslib.usecase.QueryAllScenes
import com.gardatix.phoenix.sceneslib.usecase.QueryRoomScenesWithStates
import com.gardatix.phoenix.sceneslib.usecase.QueryRoomVisibleScenesWithStates
import com.gardatix.phoenix.sceneslib.usecase.QueryScenesWithStates
import com.gardatix.phoenix.sceneslib.usecase.v2.CreateLightSceneCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.CreateShadeSceneCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.DeleteSceneCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryAllRoomSceneOrders
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryIsSceneUsed
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryLightSceneLoadList
import com.gardatix.phoenix.sceneslib.usecase.v2.QuerySceneStatesForRooms
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryScenesForRooms
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryScenesWithStatesForRooms
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryShadeSceneShadeList
import com.gardatix.phoenix.sceneslib.usecase.v2.QuerySupportedRampTimes
import com.gardatix.phoenix.sceneslib.usecase.v2.SetCustomSceneIconCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetLightSceneLoadListCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetLightSceneRampTimeCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneNameCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneOrderCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneOrderingModeCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneVisibilityCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetShadeSceneShadeListCommand

import org.koin.dsl.module

/**
 * Singles are created lazily on first request unless marked otherwise, and `get()` resolves when
 * the instance is created. So the entries need not appear in dependency order.
 */
val scenesLibModule = module {
    // The explicit type argument binds this definition under the `ScenesSource` type, whatever
    // concrete class `ScenesSourceDefinition` returns. Consumers must therefore ask for
    // `ScenesSource`.
    single<ScenesSource>(definition = ScenesSourceDefinition)

    // The two `get()` calls resolve independently, one per constructor parameter type, so they can
    // supply different dependencies.
    single { QueryScenesWithStates(get(), get()) }

    single { QueryAllScenes(get()) }
    single { QueryAllSceneStates(get()) }

    single { QueryRoomVisibleScenesWithStates(get()) }
    single { QueryRoomScenesWithStates(get()) }
    single { QueryAllRoomScenesWithStates(get()) }

    // With no type argument, the binding type is inferred from what
    // `QueryScenesForRoomsDefinition` returns.
    single(definition = QueryScenesForRoomsDefinition)
    single { QuerySceneStatesForRooms(get()) }
    single { QueryScenesWithStatesForRooms(get(), get()) }
    single { QueryIsSceneUsed(get()) }
    single { QuerySupportedRampTimes(get()) }
    single { QueryLightSceneLoadList(get()) }
    single { QueryShadeSceneShadeList(get()) }

    single { CreateLightSceneCommand(get()) }
    single { CreateShadeSceneCommand(get()) }
    single { SetSceneVisibilityCommand(get()) }
    single { SetSceneNameCommand(get()) }
    single { SetCustomSceneIconCommand(get()) }
    single { DeleteSceneCommand(get()) }
    single { SetSceneOrderingModeCommand(get()) }
    single { SetSceneOrderCommand(get()) }
    single { QueryAllRoomSceneOrders(get()) }

    single { SetLightSceneLoadListCommand(get()) }
    single { SetShadeSceneShadeListCommand(get()) }
    single { SetLightSceneRampTimeCommand(get()) }

    // Bound under `SceneInteractionPublisher` for the same reason as `ScenesSource` above.
    single<SceneInteractionPublisher>(definition = SceneInteractionPublisherFactory)
    single(definition = ScenesRobotFactory)
    // Only `ScenesTranslations` is bound here, so a request for `ScenesTranslationsImpl` itself
    // does not match this definition.
    single<ScenesTranslations> { ScenesTranslationsImpl(get()) }
}
