/*
 * Two Koin definition functions that build PyngCommandFactoryImpl instances from the same five
 * kinds of dependency. They differ only in which qualified response dispatcher and commands
 * scheduler they resolve: the Pyng variant takes the "Pyng" pair and the Media variant the "Media"
 * pair. The command ID generator, RPC command formatter and Moshi instance are resolved without a
 * qualifier, so both factories share them.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactoryImpl
import com.gardatix.phoenix.crestronwrapper.actors.ResponseDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.RpcCommandFormatter
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsScheduler
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngCommandFactoryImplFactory :
    Function2<Scope, DefinitionParameters, PyngCommandFactoryImpl> {

    override fun invoke(scope: Scope, params: DefinitionParameters) =
        PyngCommandFactoryImpl(
            responseDispatcher = scope.get<ResponseDispatcher>(named("Pyng response dispatcher")),
            commandIdGenerator = scope.get<CommandIdGenerator>(),
            commandFormatter = scope.get<RpcCommandFormatter>(),
            pyngCommandsScheduler = scope.get<PyngCommandsScheduler>(named("Pyng commands scheduler")),
            moshi = scope.get<Moshi>()
            )
}

/**
 * Arguments are passed by position, so they must follow the constructor's parameter order, which
 * the named call above lists as dispatcher, ID generator, formatter, scheduler, Moshi.
 */
internal object MediaCommandFactoryImplFactory : (Scope, DefinitionParameters) -> PyngCommandFactoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PyngCommandFactoryImpl =
        PyngCommandFactoryImpl(
            scope.get<ResponseDispatcher>(named("Media response dispatcher")),
            scope.get<CommandIdGenerator>(),
            scope.get<RpcCommandFormatter>(),
            scope.get<PyngCommandsScheduler>(named("Media commands scheduler")),
            scope.get<Moshi>()
        )
}
