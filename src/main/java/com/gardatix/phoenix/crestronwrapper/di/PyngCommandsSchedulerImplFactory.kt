/*
 * Two Koin definition functions that assemble PyngCommandsSchedulerImpl, one wired to the Pyng
 * channel and one to the Media channel. Each resolves, under its own channel's qualifiers, a
 * connection controller used as the command dispatcher, a token bucket, a response dispatcher, an
 * issued-commands tracker and an RPC receiver. The commands logger and the background scheduler
 * are resolved without a channel qualifier and shared by both. Keeping every channel-specific
 * qualifier on the same channel matters, because a mix would make one scheduler send on one
 * connection while tracking and dispatching replies through the other channel's objects.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.facade_common.FacadeConnection
import com.gardatix.phoenix.crestronwrapper.actors.ResponseDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiver
import com.gardatix.phoenix.crestronwrapper.command.logger.CommandsLogger
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsSchedulerImpl
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsTokenBucket
import com.gardatix.phoenix.crestronwrapper.command.tracker.IssuedPyngCommandsTracker
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngCommandsSchedulerImplFactory :
    Function2<Scope, DefinitionParameters, PyngCommandsSchedulerImpl> {

    override fun invoke(scope: Scope, params: DefinitionParameters) =
        PyngCommandsSchedulerImpl(
            actualCommandDispatcher = scope.get<FacadeConnection>(named("Pyng connection controller")),
            pyngCommandsTokenBucket = scope.get<PyngCommandsTokenBucket>(named("Pyng token bucket")),
            responseDispatcher = scope.get<ResponseDispatcher>(named("Pyng response dispatcher")),
            issuedPyngCommandsTracker = scope.get<IssuedPyngCommandsTracker>(named("Pyng issued commands tracker")),
            commandsLogger = scope.get<CommandsLogger>(),
            backgroundScheduler = scope.get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            rpcReceiver = scope.get<RpcReceiver>(named("Pyng rpc receiver"))
        )
}

/**
 * Arguments here are positional and must keep the order of the named call above, and every
 * channel-specific lookup uses a "Media" qualifier while only the logger and background scheduler
 * are shared.
 */
internal object MediaCommandsSchedulerImplFactory : (Scope, DefinitionParameters) -> PyngCommandsSchedulerImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PyngCommandsSchedulerImpl =
        PyngCommandsSchedulerImpl(
            scope.get<FacadeConnection>(named("Media connection controller")),
            scope.get<PyngCommandsTokenBucket>(named("Media token bucket")),
            scope.get<ResponseDispatcher>(named("Media response dispatcher")),
            scope.get<IssuedPyngCommandsTracker>(named("Media issued commands tracker")),
            scope.get<CommandsLogger>(),
            scope.get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            scope.get<RpcReceiver>(named("Media rpc receiver"))
        )
}
