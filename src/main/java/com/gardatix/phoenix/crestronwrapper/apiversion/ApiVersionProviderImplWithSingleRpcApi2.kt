/*
 * Wraps an untyped function and casts its result to Single, throwing when the result is null or is
 * not a Single.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import io.reactivex.Single

internal class ApiVersionProviderImplWithSingleRpcApi2(private val function: (Any?) -> Any?) : (Any?) -> Single<*> {

    override fun invoke(p1: Any?) : Single<*> = function(p1) as Single<*>

}
