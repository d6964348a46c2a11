/*
 * Emits the one provider-with-state entry whose provider id matches the parameter, or
 * MediaServiceProviderWithState.EMPTY when none does. distinctUntilChanged keeps subscribers from
 * seeing the same result twice in a row.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderWithState

import io.reactivex.Flowable

class QueryMediaServiceProviderIdWithState(private val queryMediaServiceProviderWithState: QueryMediaServiceProviderWithState) :
        QueryUseCaseWithParam<String, MediaServiceProviderWithState> {

    override fun invoke(serviceProviderId: String): Flowable<MediaServiceProviderWithState> =
            queryMediaServiceProviderWithState()
                    .map { list ->
                        list.firstOrNull {
                            // When ids repeat, the first matching entry in list order is chosen.
                            it.mediaServiceProvider.id == serviceProviderId
                        } ?: MediaServiceProviderWithState.EMPTY
                    }
                    .distinctUntilChanged()
}
