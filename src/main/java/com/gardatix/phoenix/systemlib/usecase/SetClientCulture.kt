/*
 * Checks once whether the System API is supported and, if so, sends a fixed US culture through the
 * system source.
 */
package com.gardatix.phoenix.systemlib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.systemlib.source.SystemSource
import io.reactivex.Completable
import java.util.Locale

// Sends the client culture only when System API version two is supported; otherwise completes without action.
class SetClientCulture(
    private val systemSource: SystemSource,
    private val queryIsApiSupported: QueryIsApiSupported
) : CommandUseCase {

    /**
     * Only the first support result is used; if the stream ends without emitting, firstOrError
     * signals NoSuchElementException.
     */
    override fun invoke(): Completable = queryIsApiSupported(QueryIsApiSupported.Param(RpcApiType.SYSTEM, RpcApiVersions.System.TWO.value))
        .firstOrError()
        .flatMapCompletable { result ->
            when (result) {
                // Callers see success in both cases, even though no culture was sent.
                QueryIsApiSupported.Result.NotConnected,
                QueryIsApiSupported.Result.ApiNotSupported -> Completable.complete()

                // Locale.US gives language "en" and country "US", so "en-US" is sent whatever the
                // device locale is.
                QueryIsApiSupported.Result.ApiSupported -> Locale.US.run {
                    systemSource.setClientCulture("$language-$country")
                }
            }
        }
}
