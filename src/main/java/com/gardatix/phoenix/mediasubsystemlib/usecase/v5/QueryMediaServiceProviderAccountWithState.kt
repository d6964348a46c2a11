/*
 * Emits, for a given provider id, that provider's accounts each paired with its account state. It
 * reads the shared provider-with-state list and picks the matching provider. It then joins that
 * provider's accounts to its account states by username. Repeated equal account lists are not
 * re-emitted.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAccountState
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAccountWithState
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderWithState

import io.reactivex.Flowable

class QueryMediaServiceProviderAccountWithState(private val queryMediaServiceProviderWithState: QueryMediaServiceProviderWithState) :
    QueryUseCaseWithParam<String, List<MediaServiceProviderAccountWithState>> {

    override fun invoke(serviceProviderId: String): Flowable<List<MediaServiceProviderAccountWithState>> =
        queryMediaServiceProviderWithState()
            .map { list ->
                list.firstOrNull {
                    // If several providers share the id, the first in list order wins. No match
                    // yields MediaServiceProviderWithState.EMPTY instead of an error.
                    it.mediaServiceProvider.id == serviceProviderId
                } ?: MediaServiceProviderWithState.EMPTY
            }
            .map(::mapMediaServiceProviderAccountWithState)
            .distinctUntilChanged()

    /**
     * Keeps the provider's account order. Accounts a, b, c with states for b, c, d give pairs for
     * b and c only: a has no state and is dropped, and the state for d has no account and is
     * ignored.
     */
    private fun mapMediaServiceProviderAccountWithState(mediaServiceProviderWithState: MediaServiceProviderWithState): List<MediaServiceProviderAccountWithState> {
        val accountStates = mediaServiceProviderWithState.mediaServiceProviderState.accountStates
        // If two states share a username, associateBy keeps the last one.
        val accountStatePerId = accountStates.associateBy { it.username }
        return mediaServiceProviderWithState.mediaServiceProvider.accounts
            .asSequence()
            .filter { accountStatePerId.containsKey(it.username) }
            .map {  mediaServiceProviderAccount ->
                MediaServiceProviderAccountWithState(
                    mediaServiceProviderAccount = mediaServiceProviderAccount,
                    mediaServiceProviderAccountState = accountStatePerId[mediaServiceProviderAccount.username] ?: MediaServiceProviderAccountState.EMPTY
                )
            }.toList()
    }

}
