/*
 * Joins the selected media source account with its authentication state from the owning service
 * provider. Data flows from the NAX flag to the selected account, then to that account's provider
 * state, and each switchMap cancels the later query when its input changes.
 */
package com.gardatix.phoenix.mediacompositelib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAccountState
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSourceAccount
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSourceAccountWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState
import io.reactivex.Flowable

class QueryMediaSourceSelectedAccountWithState(
    private val queryIsNAXSupported: QueryIsNAXSupported,
    private val queryMediaSourceSelectedAccount: QueryMediaSourceSelectedAccount,
    private val queryMediaServiceProviderIdWithState: QueryMediaServiceProviderIdWithState
) : QueryUseCaseWithParam<QueryMediaSourceSelectedAccountWithState.Params, MediaSourceAccountWithState> {

    class Params(
        val mediaId: MediaId,
        val isOptimistic: Boolean = false
    )

    override fun invoke(param: Params): Flowable<MediaSourceAccountWithState> = queryIsNAXSupported().switchMap {
        if (!it) {
            // Emitted directly, so the unsupported case never queries provider state.
            Flowable.just(MediaSourceAccountWithState.EMPTY)
        } else {
            // Each new selected account switches to the state stream of its serviceProviderId,
            // dropping the previous provider's stream; an EMPTY account is still looked up with
            // its own serviceProviderId.
            queryMediaSourceSelectedAccount(
                QueryMediaSourceSelectedAccount.Params(
                    mediaId = param.mediaId,
                    isOptimistic = param.isOptimistic
                )
            ).switchMap { mediaSourceAccount ->
                queryMediaServiceProviderIdWithState.invoke(mediaSourceAccount.serviceProviderId).map { mediaServiceProviderWithState ->
                    mediaServiceProviderWithState.mediaServiceProviderState.accountStates.find {
                        // Takes the first account state with the same username; no match gives
                        // null, which the next step replaces with
                        // MediaServiceProviderAccountState.EMPTY.
                        it.username == mediaSourceAccount.username
                    } to mediaSourceAccount
                }
            }.map { (mediaServiceProviderAccountState, mediaSourceAccount) ->
                (mediaServiceProviderAccountState ?: MediaServiceProviderAccountState.EMPTY) to mediaSourceAccount
            }.map { (mediaServiceProviderAccountState, mediaSourceAccount) ->
                mediaSourceAccount.toMediaSourceAccountWithState(mediaServiceProviderAccountState)
            }
        }
    }.distinctUntilChanged()

    /**
     * Copies the identity fields from the account and takes only authenticationStatus and
     * authenticationMessage from the provider state.
     */
    private fun MediaSourceAccount.toMediaSourceAccountWithState(mediaServiceProviderAccountState: MediaServiceProviderAccountState) =
        MediaSourceAccountWithState(
            id = id,
            displayName = displayName,
            serviceProviderId = serviceProviderId,
            username = username,
            authenticationStatus = mediaServiceProviderAccountState.authenticationStatus,
            authenticationMessage = mediaServiceProviderAccountState.authenticationMessage
        )
}
