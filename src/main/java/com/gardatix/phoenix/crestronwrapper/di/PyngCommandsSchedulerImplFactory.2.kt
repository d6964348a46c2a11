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

internal object PyngCommandsSchedulerImplFactory : (Scope, DefinitionParameters) -> PyngCommandsSchedulerImpl {
    /**
     * Every dependency except the logger is looked up by qualifier string; these must match the
     * module's names exactly, or Koin fails when this runs, not at compile time. The rpc receiver
     * uses the same qualifier that PyngConnectionControllerFactory registers.
     */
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
