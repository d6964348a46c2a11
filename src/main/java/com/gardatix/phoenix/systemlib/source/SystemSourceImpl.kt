/*
 * Implements the system source by passing the culture to the RPC system object that the API
 * version provider hands to the lambda.
 */
package com.gardatix.phoenix.systemlib.source

import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import io.reactivex.Completable

internal class SystemSourceImpl(
    private val apiVersionProvider: ApiVersionProvider
) : SystemSource {

    override fun setClientCulture(culture: String): Completable =
        apiVersionProvider.withRpcSystem { iRpcSystem -> iRpcSystem.setClientCulture(culture) }
}
