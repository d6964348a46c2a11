package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.apiversion.RpcObjectProviderImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition of [RpcObjectProviderImpl].
 */
internal object RpcObjectProviderDefinition : Function2<Scope, DefinitionParameters, RpcObjectProviderImpl> {
    /**
     * Interfaces with several versions are told apart only by the named qualifier. Each string
     * must match its registration exactly, including the mixed "IRPC" and "IRpc" casing.
     * Unqualified parameters are resolved by type and need one unambiguous definition. A wrong or
     * missing name shows up only when this provider is first created, as a Koin resolution error,
     * not at compile time.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RpcObjectProviderImpl =
            RpcObjectProviderImpl(
                    cameras = scope.get(named("IRPCCamerasOne")),
                    cameras2 = scope.get(named("IRPCCamerasTwo")),
                    climate = scope.get(),
                    doors = scope.get(),
                    house = scope.get(named("IRPCHouseOne")),
                    house2 = scope.get(named("IRPCHouseTwo")),
                    house4 = scope.get(named("IRPCHouseFour")),
                    imageStore = scope.get(named("IRPCImageStoreOne")),
                    imageStore2 = scope.get(named("IRPCImageStoreTwo")),
                    lights = scope.get(),
                    media = scope.get(named("IRpcMediaImpl")),
                    media5 = scope.get(named("IRpcMediaFiveImpl")),
                    mediaPresets = scope.get(),
                    mediaSources = scope.get(named("IRpcMediaSourcesImpl")),
                    mediaSources5 = scope.get(named("IRpcMediaSourcesFiveImpl")),
                    mediaRooms = scope.get(named("IRPCMediaRoomsThree")),
                    mediaRooms4 = scope.get(named("IRPCMediaRoomsFour")),
                    quickActions = scope.get(),
                    scenes1 = scope.get(named("IRpcScenesOne")),
                    scenes2 = scope.get(named("IRpcScenesTwo")),
                    security1 = scope.get(named("IRPCSecurityOne")),
                    security2 = scope.get(named("IRPCSecurityTwo")),
                    shades1 = scope.get(named("IRPCShadesOne")),
                    shades2 = scope.get(named("IRPCShadesTwo")),
                    spa = scope.get(),
                    system = scope.get(),
                    interrupts = scope.get(named("IRPCInterruptsOne")),
                    interrupts2 = scope.get(named("IRPCInterruptsTwo")),
                    interrupts3 = scope.get(named("IRPCInterruptsThree")),
                    customDevices1 = scope.get(named("IRpcCustomDevicesImpl")),
                    customDevices2 = scope.get(named("IRpcCustomDevicesImplTwo")),
                    pyng = scope.get()
            )
}
