/*
 * Chooses which readiness stream to follow for a player from its supported media API version,
 * re-choosing on every version emission, and drops repeated readiness values.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import io.reactivex.Flowable

class QueryIsMediaPyngReadyWithDelay(private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
                                     private val queryIsMediaPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
                                     private val queryApiVersionForPlayerAdapter: QuerySupportedMediaApiVersionForPlayerAdapter) : QueryUseCaseWithParam<Int, Boolean> {

    private val apiVersionOne = RpcApiVersions.Media.ONE.value
    private val apiVersionTwo = RpcApiVersions.Media.TWO.value

    override fun invoke(param: Int): Flowable<Boolean> {

        return queryApiVersionForPlayerAdapter(param)
                .switchMap {
                    // Branches are tested top to bottom, so version two or higher always takes the
                    // first one; a version below one gives an empty stream and no value until a
                    // later version emits.
                    when {
                        it >= apiVersionTwo -> queryIsPyngReadyWithDelay()
                        it >= apiVersionOne -> queryIsMediaPyngReadyWithDelay()
                        else -> Flowable.empty()
                    }
                }
                .distinctUntilChanged()
    }
}
