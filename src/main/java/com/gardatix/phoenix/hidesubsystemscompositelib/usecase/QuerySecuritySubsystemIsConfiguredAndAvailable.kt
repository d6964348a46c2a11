/*
 * Reports whether the security subsystem can be shown by combining the server's support for
 * version one of the security systems API with the configured security systems. The stream is
 * built once at construction, and every invoke returns that same Flowable. It is passed through
 * shareReplayLatest, so all callers receive the one chain.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.securitylib.model.SecuritySystemCapability
import com.gardatix.phoenix.securitylib.usecase.QueryAllSecuritySystems
import io.reactivex.Flowable

class QuerySecuritySubsystemIsConfiguredAndAvailable(
    private val queryIsApiSupported: QueryIsApiSupported,
    private val queryAllSecuritySystems: QueryAllSecuritySystems
) : QueryUseCase<Boolean> {

    private val securitySubsystemIsConfiguredAndAvailable: Flowable<Boolean>

    override fun invoke(): Flowable<Boolean> = securitySubsystemIsConfiguredAndAvailable

    init {
        securitySubsystemIsConfiguredAndAvailable = queryIsApiSupported.invoke(
            QueryIsApiSupported.Param(
                RpcApiType.SECURITY_SYSTEMS,
                RpcApiVersions.SecuritySystems.ONE.value
            )
        )
            .switchMap { isSecurityApiSupported ->
                when (isSecurityApiSupported) {
                    // While disconnected, nothing is emitted and the stream does not complete.
                    // Because switchMap drops any earlier inner stream, no new value arrives until
                    // the support result changes.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    // Each new security systems list re-evaluates the flag. For example, one
                    // system without KEYPAD_EMULATION plus one with it gives true.
                    QueryIsApiSupported.Result.ApiSupported -> queryAllSecuritySystems.invoke()
                        .map {
                            // Available only when some configured system supports keypad emulation
                            val securitySystems = it.securitySystems
                            securitySystems.isNotEmpty() && securitySystems.any { system ->
                                system.capabilities.contains(SecuritySystemCapability.KEYPAD_EMULATION)
                            }
                        }
                    // An unsupported API version yields a single false.
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .shareReplayLatest()
    }
}
