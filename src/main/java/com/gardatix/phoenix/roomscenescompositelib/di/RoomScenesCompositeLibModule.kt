/*
 * Registers the room scene use cases with Koin as single instances, so each is built once per Koin
 * container on first request and then shared. Each get() fills one constructor argument by its
 * type from the loaded modules.
 */
package com.gardatix.phoenix.roomscenescompositelib.di

import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleAudioVideoScenes
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleLightScenes
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleShadeScenes
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleSubsystemScenes
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryWholeHouseScenes
import com.gardatix.phoenix.roomscenescompositelib.usecase.RecallRoomSubsystemScene
import com.gardatix.phoenix.roomscenescompositelib.usecase.RecallScene
import com.gardatix.phoenix.roomscenescompositelib.usecase.ToggleScene
import com.gardatix.phoenix.sceneslib.usecase.QueryAllRoomSubsystemScenes

import org.koin.dsl.module

val roomScenesCompositeLibModule = module {
    single { QueryVisibleLightScenes(get()) }
    single { QueryVisibleShadeScenes(get()) }
    // Each of the three get() calls is resolved by its parameter's type, so a type with no
    // definition in any loaded module fails when this is first resolved.
    single { RecallRoomSubsystemScene(get(), get(), get()) }
    single { QueryVisibleSubsystemScenes(get(), get(), get(), get()) }
    single { RecallScene(get()) }
    single { ToggleScene(get()) }
    single { QueryWholeHouseScenes(get()) }
    // This use case comes from the scenes library package but is defined here.
    single { QueryAllRoomSubsystemScenes(get()) }
    single { QueryVisibleAudioVideoScenes(get()) }
}
