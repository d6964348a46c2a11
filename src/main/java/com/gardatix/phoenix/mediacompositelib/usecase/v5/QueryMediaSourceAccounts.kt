/*
 * Maps the preferred audio active source of a media id to its account list, emitting only when
 * that list changes.
 */
package com.gardatix.phoenix.mediacompositelib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSourceAccount
import io.reactivex.Flowable

class QueryMediaSourceAccounts(
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource
) : QueryUseCaseWithParam<QueryMediaSourceAccounts.Params, List<MediaSourceAccount>> {

    class Params(
        val mediaId: MediaId,
        val isOptimistic: Boolean = false
    )

    /**
     * isOptimistic is passed through unchanged, and distinctUntilChanged compares lists with
     * equals, so an equal list from a new source emission is suppressed.
     */
    override fun invoke(param: Params): Flowable<List<MediaSourceAccount>> = queryPreferredAudioActiveSource.invoke(
        QueryPreferredAudioActiveSource.Params(param.mediaId, param.isOptimistic)
    ).map {
        it.accounts
    }.distinctUntilChanged()
}
