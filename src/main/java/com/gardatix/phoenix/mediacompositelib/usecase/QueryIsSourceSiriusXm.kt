/*
 * Turns the media source stream for an id into a stream of flags telling whether that source's
 * address mentions SiriusXM.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource

import io.reactivex.Flowable

private const val SIRIUS_XM_IDENTIFIER = "SiriusXM"

class QueryIsSourceSiriusXm(
    private val queryMediaSource: QueryMediaSource
) : QueryUseCaseWithParam<Int, Boolean> {

    override fun invoke(param: Int): Flowable<Boolean> {
        return queryMediaSource(param).map {
            // The match is a case-insensitive substring test, and a null address gives false.
            it.address?.contains(SIRIUS_XM_IDENTIFIER, ignoreCase = true) ?: false
        }
    }
}
