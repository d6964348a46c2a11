/*
 * Resolves the account currently selected on a media id's preferred audio active source, falling
 * back to MediaSourceAccount.EMPTY when NAX is unsupported or no account matches. Each change of
 * the NAX flag restarts the inner query through switchMap.
 */
package com.gardatix.phoenix.mediacompositelib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSourceAccount
import io.reactivex.Flowable

class QueryMediaSourceSelectedAccount(
    private val queryIsNAXSupported: QueryIsNAXSupported,
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource
) : QueryUseCaseWithParam<QueryMediaSourceSelectedAccount.Params, MediaSourceAccount> {

    class Params(
        val mediaId: MediaId,
        val isOptimistic: Boolean = false
    )

    override fun invoke(param: Params): Flowable<MediaSourceAccount> = queryIsNAXSupported().switchMap { isNAXSupported ->
        if (!isNAXSupported) {
            // Emitted without querying the source at all, so nothing is subscribed upstream while
            // NAX is off.
            Flowable.just(MediaSourceAccount.EMPTY)
        } else {
            // Takes the first account whose id equals selectedSourceID; with no match, for example
            // an empty accounts list, EMPTY is emitted, and distinctUntilChanged stops consecutive
            // EMPTY values from repeating.
            queryPreferredAudioActiveSource(
                QueryPreferredAudioActiveSource.Params(param.mediaId, param.isOptimistic)
            ).map { adaptedMediaSource ->
                adaptedMediaSource.accounts.find { it.id == adaptedMediaSource.selectedSourceID }
                    ?: MediaSourceAccount.EMPTY
            }
        }
    }.distinctUntilChanged()
}
