/*
 * Assembles RpcObjectProviderImpl from 32 RPC interface dependencies pulled from the Koin scope,
 * 24 of them by string qualifier and 8 by type alone. Named arguments mean the order listed here
 * need not follow the constructor's parameter order. The "IRPCHouseOne" binding is also requested
 * by ApiVersionProviderDefinition, so both definitions resolve the same named entry.
 */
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
     * Arguments are evaluated left to right, so the first binding that cannot be resolved throws
     * before the object is built. The qualifier string, not the parameter name, picks the binding:
     * iRpcMediaTwo takes "IRpcMediaImpl" and iRpcMediaSix takes "IRpcMediaFiveImpl", and the media
     * sources pair follows the same pattern. Unqualified lookups such as iRpcClimateOne and
     * iRpcPyngOne rely on an unnamed definition of their type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RpcObjectProviderImpl =
            RpcObjectProviderImpl(
                    iRpcCamerasOne = scope.get(named("IRPCCamerasOne")),
                    iRpcCamerasTwo = scope.get(named("IRPCCamerasTwo")),
                    iRpcClimateOne = scope.get(),
                    iRpcDoorsOne = scope.get(),
                    iRpcSecuritySystemsOne = scope.get(named("IRPCSecurityOne")),
                    iRpcSecuritySystemsTwo = scope.get(named("IRPCSecurityTwo")),
                    iRpcHouseOne = scope.get(named("IRPCHouseOne")),
                    iRpcHouseTwo = scope.get(named("IRPCHouseTwo")),
                    iRpcHouseFour = scope.get(named("IRPCHouseFour")),
                    iRpcImageStoreOne = scope.get(named("IRPCImageStoreOne")),
                    iRpcImageStoreTwo = scope.get(named("IRPCImageStoreTwo")),
                    iRpcLightsOne = scope.get(),
                    iRpcMediaTwo = scope.get(named("IRpcMediaImpl")),
                    iRpcMediaSix = scope.get(named("IRpcMediaFiveImpl")),
                    iRpcMediaPresetsOne = scope.get(),
                    iRpcMediaSourcesTwo = scope.get(named("IRpcMediaSourcesImpl")),
                    iRpcMediaSourcesSix = scope.get(named("IRpcMediaSourcesFiveImpl")),
                    iRpcMediaRoomsThree = scope.get(named("IRPCMediaRoomsThree")),
                    iRpcMediaRoomsFour = scope.get(named("IRPCMediaRoomsFour")),
                    iRpcQuickActionsOne = scope.get(),
                    iRpcScenesOne = scope.get(named("IRpcScenesOne")),
                    iRpcScenesTwo = scope.get(named("IRpcScenesTwo")),
                    iRpcShadesOne = scope.get(named("IRPCShadesOne")),
                    iRpcShadesTwo = scope.get(named("IRPCShadesTwo")),
                    iRpcPoolSpa = scope.get(),
                    iRpcSystem = scope.get(),
                    iRpcInterruptsOne = scope.get(named("IRPCInterruptsOne")),
                    iRpcInterruptsTwo = scope.get(named("IRPCInterruptsTwo")),
                    iRpcInterruptsThree = scope.get(named("IRPCInterruptsThree")),
                    iRpcCustomDevices = scope.get(named("IRpcCustomDevicesImpl")),
                    iRpcCustomDevicesTwo = scope.get(named("IRpcCustomDevicesImplTwo")),
                    iRpcPyngOne = scope.get()
            )
}
