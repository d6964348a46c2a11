/*
 * Turns the stream of accounts for one service provider into a stream holding the display name of
 * a single user, falling back to the user name itself. Each emitted account list is searched
 * again, and distinctUntilChanged passes on only values that differ from the previous one.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.utils.nullIfBlank
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAccountWithState

import io.reactivex.Flowable

class QueryNAXAccountDisplayName(
    private val queryMediaServiceProviderAccountWithState: QueryMediaServiceProviderAccountWithState
) : QueryUseCaseWithParam<QueryNAXAccountDisplayName.Request, String> {
    override operator fun invoke(request: Request): Flowable<String> =
        queryMediaServiceProviderAccountWithState(request.serviceProviderId)
            .map { mediaServiceProviderAccountWithStates: List<MediaServiceProviderAccountWithState> ->
                searchDisplayName(mediaServiceProviderAccountWithStates, request.userName)
            }
            .distinctUntilChanged()

    private fun searchDisplayName(
        mediaServiceProviderAccountWithStates: List<MediaServiceProviderAccountWithState>,
        userName: String
    ): String {
        // Matching on username is exact, and if several accounts share it, the first one in list
        // order wins.
        val state =
            mediaServiceProviderAccountWithStates.firstOrNull { it.mediaServiceProviderAccount.username == userName }
        // A missing account, a null display name, or one that nullIfBlank turns to null all yield
        // userName. For example, a display name of "  " gives back userName.
        return state?.mediaServiceProviderAccount?.displayName?.nullIfBlank() ?: userName
    }

    data class Request(
        val serviceProviderId: String,
        val userName: String,
    )
}
