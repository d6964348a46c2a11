/*
 * Builds the add-account screen's state for one provider id from two streams: the provider's
 * accounts with their sign-in state, and the provider with its own state. onStart may route
 * straight to a sign-in flow. It then combines both streams so that each emission from either one
 * becomes a view-state update, and it starts a watcher that closes the screen. showAccountDetail
 * reads the authentication type from the current view state, while addAccount picks a route from
 * the type it is given.
 */
package com.gardatix.phoenix.addaccount.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAccountWithState
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationStatus
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderStatus
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderAccountWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.internal.functions.Functions

import java.util.concurrent.TimeUnit

/**
 * Presentation logic for the AddAccount feature.
 * Listens to the provider and its accounts and maps them to the [AddAccountViewState].
 */
class AddAccountPresenter(
    private val serviceProviderId: String,
    private val origin: ScreenOrigin,
    private val startAction: AddAccountContract.StartAction,
    private val mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes,
    val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    val queryMediaServiceProviderAccountWithState: QueryMediaServiceProviderAccountWithState,
    val queryMediaServiceProviderIdWithState: QueryMediaServiceProviderIdWithState,
    private val commonTranslations: CommonTranslations
) : BasePresenter<AddAccountContract.View, AddAccountViewState, MainRouter>(),
    AddAccountContract.Presenter {

    /**
     * The starting state has an empty group name and account list, NONE as the authentication type
     * and a false flag, until the combined stream first fills it.
     */
    override fun initialViewState() =
        AddAccountViewState("", arrayListOf(), MediaServiceProviderAuthenticationTypes.NONE, false)

    override fun onStart() {
        when (startAction) {
            // Only SHOW_PROVIDER_SIGN_IN routes at once, and it uses the type given at
            // construction, because the provider's own types only reach the view state later
            // through the stream.
            AddAccountContract.StartAction.SHOW_PROVIDER_SIGN_IN -> addAccount(
                mediaServiceProviderAuthenticationTypes
            )
            else -> Functions.EMPTY_ACTION
        }

        // This one accounts stream is subscribed twice below, by the combine and by the close
        // watcher, so shareReplayLatest is applied to share it between them.
        val accountsStream =
            queryMediaServiceProviderAccountWithState(serviceProviderId).shareReplayLatest()

        // combineLatest emits nothing until both sources have emitted once. After that, every
        // emission from either source pairs it with the other's latest value and turns the pair
        // into an update function that is handed to query().
        Flowable.combineLatest(
            accountsStream,
            queryMediaServiceProviderIdWithState(serviceProviderId),
            BiFunction(::toViewStateAction)
        ).query()

        accountsStream.map { it.isEmpty() }.closeWhenEmpty()
    }

    /**
     * Returns a lambda that mutates the state it receives. Any provider status other than ONLINE
     * counts as offline. Only the first supported authentication type is kept, and an empty list
     * gives NONE.
     */
    private fun toViewStateAction(
        mediaServiceProviderAccountWithStates: List<MediaServiceProviderAccountWithState>,
        mediaServiceProviderWithState: MediaServiceProviderWithState
    ) = { viewState: AddAccountViewState ->
        viewState.groupName = mediaServiceProviderWithState.mediaServiceProvider.name
        viewState.isOffline =
            mediaServiceProviderWithState.mediaServiceProviderState.providerStatus != MediaServiceProviderStatus.ONLINE

        val accountList = ArrayList<AccountViewModel>()
        mediaServiceProviderAccountWithStates.forEach {
            // For example, WAITING_FOR_AUTHORIZATION shows the waiting text and AUTHENTICATED
            // shows an empty string. Every other status, including any later one, shows the
            // not-signed-in text.
            val secondaryText =
                when (it.mediaServiceProviderAccountState.authenticationStatus) {
                    MediaServiceProviderAuthenticationStatus.WAITING_FOR_AUTHORIZATION -> commonTranslations.waitingForAuth()
                    MediaServiceProviderAuthenticationStatus.AUTHENTICATED -> ""
                    else -> commonTranslations.notSignedIn()
                }
            // A row counts as signed in only when the status is AUTHENTICATED, so a waiting
            // account appears as not signed in but with the waiting text.
            val accountViewModel =
                AccountViewModel(
                    it.mediaServiceProviderAccount.username,
                    it.mediaServiceProviderAccount.displayName,
                    (it.mediaServiceProviderAccountState.authenticationStatus ==
                            MediaServiceProviderAuthenticationStatus.AUTHENTICATED),
                    secondaryText
                )
            accountList.add(accountViewModel)
        }

        viewState.accountViewModels = accountList

        viewState.mediaServiceProviderAuthenticationTypes =
            mediaServiceProviderWithState.mediaServiceProvider.supportedAuthenticationTypes.firstOrNull()
                ?: MediaServiceProviderAuthenticationTypes.NONE
    }

    /**
     * The route uses the authentication type held in the current state `it`, so before the
     * provider has first emitted it sees the initial NONE.
     */
    override fun showAccountDetail(accountName: String, isSignedIn: Boolean) {
        withViewState {
            Completable.fromAction {
                dispatchRoutingAction { router ->
                    router.showNAXAccountDetail(
                        serviceProviderId,
                        accountName,
                        isSignedIn,
                        isUserNamePasswordRequired(it.mediaServiceProviderAuthenticationTypes),
                        origin
                    )
                }
            }

        }
    }

    /**
     * Username and password are required only for USERNAME_PASSWORD; OAUTH_DEVICE_CODE, NONE and
     * any other type give false.
     */
    private fun isUserNamePasswordRequired(mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes): Boolean =
        (mediaServiceProviderAuthenticationTypes == MediaServiceProviderAuthenticationTypes.USERNAME_PASSWORD)

    override fun addAccount(mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes) {

        // Each known type opens its own flow: sign-in, device-code auth or provider creation. Any
        // other type does nothing.
        when (mediaServiceProviderAuthenticationTypes) {
            MediaServiceProviderAuthenticationTypes.USERNAME_PASSWORD ->
                dispatchRoutingAction { router ->
                    router.showProviderSignIn(serviceProviderId)
                }
            MediaServiceProviderAuthenticationTypes.OAUTH_DEVICE_CODE ->
                dispatchRoutingAction { router ->
                    router.showMusicServiceProviderAuth(serviceProviderId)
                }
            MediaServiceProviderAuthenticationTypes.NONE ->
                dispatchRoutingAction { router ->
                    router.showProviderCreation(serviceProviderId)
                }
            else -> Unit
        }

    }

    /**
     * Closes the add account screen when there are no accounts left or Pyng is not ready.
     */
    private fun Flowable<Boolean>.closeWhenEmpty() {
        // Both sources are subscribed only after the timer fires, so this watcher never sees their
        // emissions from before the delay.
        addDisposable(
            Single.timer(INITIAL_CLOSE_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .flatMapPublisher {
                    // Here true means close: an empty account list gives true, and a readiness
                    // value of false is negated to true.
                    Flowable.merge(
                        this,
                        queryIsPyngReadyWithDelay().map { !it }
                    )
                }
                .filter { it }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    // Every true value that passes the filter routes a close, so several true
                    // values would route it more than once.
                    dispatchRoutingAction { router ->
                        router.closeAddAccountMore()
                    }
                }, ::logError)
        )
    }

    companion object {
        /**
         * The delay, in milliseconds, before the close watcher subscribes to its sources.
         */
        private const val INITIAL_CLOSE_DELAY_MILLIS = 400L
    }
}
