/*
 * Maps each RPC API version emitted for one API type to a connection and support result. Results
 * are singleton objects, so distinctUntilChanged drops repeated equal results by identity.
 */
package com.gardatix.phoenix.apiversionlib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import io.reactivex.Flowable

@Mockable
open class QueryIsApiSupported(private val apiVersionProvider : ApiVersionProvider)
    : QueryUseCaseWithParam<QueryIsApiSupported.Param, QueryIsApiSupported.Result>
{

    sealed class Result {
        object NotConnected : Result()
        object ApiSupported : Result()
        object ApiNotSupported : Result()
    }

    class Param(val apiType : RpcApiType, val version : Int)

    override fun invoke(param: Param): Flowable<Result> {
        /**
         * A null version counts as NO_VERSION, so it is supported only when the required version
         * is 0 or less. For example, a reported 3 against a required 3 gives ApiSupported, while 2
         * against 3 gives ApiNotSupported.
         */
        return apiVersionProvider.rpcApiVersion(param.apiType)
                .map { rpcApiVersion ->
                    when (val apiVer = rpcApiVersion.version) {
                        // A version of -1 means there is no connection
                        -1 -> Result.NotConnected
                        else -> if ((apiVer ?: NO_VERSION) >= param.version) Result.ApiSupported else Result.ApiNotSupported

                    }
                }
                .distinctUntilChanged()
    }

}
