/*
 * Publishes one shared Boolean stream that says whether the security subsystem should be shown.
 * The connection must support version one of the security systems API, and the security subsystem
 * must not be hidden. At least one reported security system must also list keypad emulation among
 * its capabilities. Nested switchMap calls replace the inner query whenever the API status or the
 * hidden flag changes, and distinctUntilChanged drops repeated answers.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.securitylib.model.SecuritySystemCapability
import com.gardatix.phoenix.securitylib.usecase.QueryAllSecuritySystems
import io.reactivex.Flowable

class ShouldShowSecuritySubsystem(
    queryAllSecuritySystems: QueryAllSecuritySystems,
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val queryIsApiSupported: QueryIsApiSupported,
) : QueryUseCase<Boolean> {
    private val shouldShowSecuritySubsystem = queryIsApiSupported(
        QueryIsApiSupported.Param(
            apiType = RpcApiType.SECURITY_SYSTEMS,
            version = RpcApiVersions.SecuritySystems.ONE.value
        )
    ).switchMap { isSecurityApiSupported ->
        when (isSecurityApiSupported) {
            // Nothing is emitted while disconnected, and switchMap has already disposed the
            // previous inner query, so no stale updates arrive.
            QueryIsApiSupported.Result.NotConnected -> Flowable.never()
            QueryIsApiSupported.Result.ApiSupported -> queryIsSubsystemHidden(
                QueryIsSubsystemHiddenParam(
                    subsystemType = SubsystemType.SECURITY
                )
            ).switchMap { isSecuritySubsystemHidden ->
                if (isSecuritySubsystemHidden) {
                    Flowable.just(false)
                } else {
                    // Systems without KEYPAD_EMULATION do not count, so a home whose only security
                    // system lacks it yields false. An empty list also yields false.
                    queryAllSecuritySystems().map { securitySystemList ->
                        securitySystemList.securitySystems.isNotEmpty() && securitySystemList.securitySystems.any {
                            it.capabilities.contains(
                                SecuritySystemCapability.KEYPAD_EMULATION
                            )
                        }
                    }
                }
            }
            QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
        }
    }.distinctUntilChanged().shareReplayLatest()

    override fun invoke(): Flowable<Boolean> {
        return shouldShowSecuritySubsystem
    }
}
