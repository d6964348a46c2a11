/*
 * Joins the provider stream with the provider-state stream into provider-with-state pairs matched
 * by id. The id-based and account-based use cases build on this output. Equal consecutive results
 * are suppressed, and the stream is wrapped with shareReplayLatest.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProvider
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderState
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderWithState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryMediaServiceProviderWithState(
    private val queryMediaServiceProvider: QueryMediaServiceProvider,
    private val queryMediaServiceProviderState: QueryMediaServiceProviderState
) : QueryUseCase<List<MediaServiceProviderWithState>> {

    /**
     * combineLatest emits only after both sources have emitted at least once. After that, it
     * recomputes the join whenever either source emits, using the other's latest value.
     */
    override fun invoke(): Flowable<List<MediaServiceProviderWithState>> =
        Flowable.combineLatest(
            queryMediaServiceProvider(),
            queryMediaServiceProviderState(),
            BiFunction { providerAccountList: List<MediaServiceProvider>, providersAccountStateList: List<MediaServiceProviderState> ->
                mapProviderWithState(providerAccountList, providersAccountStateList)
            }
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Output follows provider list order, and providers without a matching state are dropped.
     * Providers [p1, p2] with states [p2, p3] give one pair, for p2. If two states share an id,
     * associateBy keeps the last.
     */
    private fun mapProviderWithState(
        mediaServiceProviderList: List<MediaServiceProvider>,
        mediaServiceProviderStateList: List<MediaServiceProviderState>
    ): List<MediaServiceProviderWithState> =
        mediaServiceProviderStateList
            .associateBy { it.id }
            .let { providersStateMap ->
                mediaServiceProviderList
                    .asSequence()
                    .filter { it -> providersStateMap.containsKey(it.id) }
                    .map { mediaServiceProvider ->
                        MediaServiceProviderWithState(
                            mediaServiceProvider = mediaServiceProvider,
                            mediaServiceProviderState = providersStateMap[mediaServiceProvider.id] ?: MediaServiceProviderState.EMPTY
                        )
                    }
                    .toList()
            }

}
