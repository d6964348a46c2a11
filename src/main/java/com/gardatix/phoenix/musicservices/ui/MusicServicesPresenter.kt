/*
 * Turns the stream of music service providers from the query use case into view state and routes
 * the list's taps. Each emitted provider list becomes a function that rewrites the view state's
 * accounts list and offline flag. Providers are filtered, split into signed-in and signed-out
 * groups, and mapped to account rows. An AddMore row goes between the groups only when both are
 * non-empty. Tap handlers forward the provider id to MainRouter through dispatchRoutingAction.
 */
package com.gardatix.phoenix.musicservices.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderStatus
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderWithState
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class MusicServicesPresenter(val queryMediaServiceProviderWithState: QueryMediaServiceProviderWithState) : BasePresenter<MusicServicesContract.View, MusicServicesViewState, MainRouter>(), MusicServicesContract.Presenter {

    /**
     * Starts with no rows and isOffline false, so nothing shows as offline before the first
     * emission.
     */
    override fun initialViewState() = MusicServicesViewState(mutableListOf(), false)

    override fun onStart() {
        // Each list the use case emits is mapped to a state-mutating action, and the resulting
        // flow is handed to query.
        val flow =
                queryMediaServiceProviderWithState().map(::toViewStateAction)
        query(flow)
    }

    /**
     * Both fields are overwritten on every emission. An empty provider list gives no rows and
     * isOffline true, because toOnline finds no ONLINE provider.
     */
    private fun toViewStateAction(mediaServiceProviderWithStates: List<MediaServiceProviderWithState>): (MusicServicesViewState) -> Unit =
            {
                it.accountViewModels = toViewModels(mediaServiceProviderWithStates)
                it.isOffline = !toOnline(mediaServiceProviderWithStates)
            }

    private fun toViewModels(mediaServiceProviderWithStates: List<MediaServiceProviderWithState>): List<MusicServicesViewModel> {
        // A provider whose first supported authentication type is UNINITIALIZED is dropped. So is
        // a provider with no types at all, because the elvis operator turns an empty list into
        // UNINITIALIZED.
        val authenticationCompatibleProviders = mediaServiceProviderWithStates.filter {
            (it.mediaServiceProvider.supportedAuthenticationTypes.firstOrNull()
                    ?: MediaServiceProviderAuthenticationTypes.UNINITIALIZED) != MediaServiceProviderAuthenticationTypes.UNINITIALIZED
        }
        val accountsSignedIn =
                authenticationCompatibleProviders.filter { it.mediaServiceProvider.accounts.isNotEmpty() }
        val accountsSignedOut =
                authenticationCompatibleProviders.filter { it.mediaServiceProvider.accounts.isEmpty() }

        return toViewMusicViewModels(authenticationCompatibleProviders, accountsSignedIn, accountsSignedOut)
    }

    private fun toViewMusicViewModels(
        mediaServiceProviderWithStates: List<MediaServiceProviderWithState>,
        accountsSignedIn: List<MediaServiceProviderWithState>,
        accountsSignedOut: List<MediaServiceProviderWithState>
    ): MutableList<MusicServicesViewModel> =
            mutableListOf<MusicServicesViewModel>().apply {
                // Example: signed-in A and B with signed-out C gives [A, B, AddMore, C]. If every
                // provider is signed in, or every one is signed out, the rows keep the input order
                // with no AddMore. An empty input gives an empty list.
                when {
                    accountsSignedIn.isNotEmpty() && accountsSignedOut.isNotEmpty() -> {
                        addAll(accountsSignedIn.map { toAccountViewModel(it) })
                        add(MusicServicesViewModel.AddMore)
                        addAll(accountsSignedOut.map { toAccountViewModel(it) })
                    }
                    else -> addAll(mediaServiceProviderWithStates.map { toAccountViewModel(it) })
                }
            }

    /**
     * The account count is passed as the row's third value, which the view holder reads as
     * activeAccountCount. Rows built through toViewModels never reach the USERNAME_PASSWORD
     * fallback, because providers with an empty type list were already filtered out.
     */
    private fun toAccountViewModel(mediaServiceProviderWithState: MediaServiceProviderWithState) =
            MusicServicesViewModel.AccountViewModel(
                    mediaServiceProviderWithState.mediaServiceProvider.id,
                    mediaServiceProviderWithState.mediaServiceProvider.name,
                    mediaServiceProviderWithState.mediaServiceProvider.accounts.size,
                    mediaServiceProviderWithState.mediaServiceProvider.iconKey,
                    mediaServiceProviderWithState.mediaServiceProvider.supportedAuthenticationTypes.firstOrNull()
                            ?: MediaServiceProviderAuthenticationTypes.USERNAME_PASSWORD
            )

    /**
     * Used for rows whose provider has signed-in accounts.
     */
    override fun showAddAccount(providerId: String) =
            dispatchRoutingAction { it.showAddAccountMore(providerId) }

    /**
     * Used for providers with no accounts. The row's authentication type is passed through to the
     * router.
     */
    override fun showAddAccountZeroSignIn(providerId: String, mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes) =
            dispatchRoutingAction {
                it.showAddAccountMoreZeoSignIn(
                        providerId,
                        mediaServiceProviderAuthenticationTypes
                )
            }

    private fun toOnline(mediaServiceProviderWithStates: List<MediaServiceProviderWithState>): Boolean {
        return mediaServiceProviderWithStates.any { it.mediaServiceProviderState.providerStatus == MediaServiceProviderStatus.ONLINE }
    }
}
