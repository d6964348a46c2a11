/*
 * Validates the claim-home form, connects to a Pyng system and, on success, saves the home and
 * runs routing actions supplied by the caller. Input errors, a general error and a connecting flag
 * live in BehaviorProcessors, and onStart maps them into ClaimHomeViewState updates. A request
 * flows from connectToHome to checkInputErrors to connectToHomeInternal, which races the
 * connection against authentication-failure events under a timeout. Any failure disconnects and
 * publishes a password error or a general error.
 */
package com.gardatix.phoenix.claimhomeskeleton.ui

import com.gardatix.phoenix.claimhomeskeleton.translations.ClaimHomeTranslations
import com.gardatix.phoenix.claimhomeskeleton.usecase.QuerySelectedDiscoverInfo
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionHost
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionRequest
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import com.gardatix.phoenix.crestronwrapper.usecase.QueryPyngAuthenticationFailedEvents
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.model.HouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Covers the whole race, including the house-information query and the upsert that follow the
 * connect.
 */
private const val CONNECT_TO_HOME_TIMEOUT_SECONDS = 10L

/**
 * Abstract because the contract's one-argument connectToHome is not implemented here; a subclass
 * must implement it and can pass routing actions to the two-argument overload.
 */
abstract class ClaimHomePresenter<T : MainRouter>(
    private val upsertHome: UpsertHome,
    private val queryHouseInformation: QueryHouseInformation,
    private val connectToPyng: ConnectToPyng,
    private val safeDisconnectFromPyng: SafeDisconnectFromPyng,
    private val selectedDiscoverInfo: QuerySelectedDiscoverInfo,
    private val translations: ClaimHomeTranslations,
    private val queryPyngAuthenticationFailedEvents: QueryPyngAuthenticationFailedEvents
) : BasePresenter<ClaimHomeContract.View, ClaimHomeViewState, T>(),
    ClaimHomeContract.Presenter {

    /**
     * Each processor starts with a default value, so the value!! reads in this class always find a
     * value while the processor is not terminated.
     */
    private val inputErrorsPublisher: BehaviorProcessor<Box<InputErrors>> =
        BehaviorProcessor.createDefault(Box.empty())

    private val generalErrorPublisher: BehaviorProcessor<Box<String>> =
        BehaviorProcessor.createDefault(Box.empty())

    /**
     * True from subscription of a connect attempt until that attempt completes or fails.
     */
    private val isConnectingPublisher: BehaviorProcessor<Boolean> =
        BehaviorProcessor.createDefault(false)

    private val isPasswordVisiblePublisher: BehaviorProcessor<Boolean> =
        BehaviorProcessor.createDefault(false)

    /**
     * Starts in add mode, with homeId 0 and the add title and subtitle, and copies the processors'
     * current values into the state.
     */
    override fun initialViewState() = ClaimHomeViewState(
        initialViewState = Box.withInitialValue(InitialClaimHomeViewState()),
        homeId = 0,
        title = translations.titleAdd(),
        subtitle = translations.subtitleAdd(),
        inputErrors = inputErrorsPublisher.value!!,
        generalError = generalErrorPublisher.value!!,
        isConnecting = isConnectingPublisher.value!!,
        discoveredHostName = Box.empty()
    )

    /**
     * Each stream is mapped to a function that sets one field of ClaimHomeViewState, and query
     * receives those functions; the processors replay their latest value on subscription.
     */
    override fun onStart() {
        query(inputErrorsPublisher
            .observeOn(backgroundScheduler)
            .map { inputErrors -> { viewState: ClaimHomeViewState -> viewState.inputErrors = inputErrors } })

        query(isConnectingPublisher
            .map { isConnecting -> { viewState: ClaimHomeViewState -> viewState.isConnecting = isConnecting } })

        query(generalErrorPublisher
            .map { generalError -> { viewState: ClaimHomeViewState -> viewState.generalError = generalError } })

        // Empty selections are filtered out, so clearing the selection leaves the last discovered
        // name in discoveredHostName.
        query(selectedDiscoverInfo()
            .filter(Box<*>::hasValue)
            .map(Box<PyngDiscoveryInfo>::take)
            .map { discoveryInfo: PyngDiscoveryInfo ->
                { viewState: ClaimHomeViewState ->
                    viewState.discoveredHostName = viewState.discoveredHostName.set(discoveryInfo.name)
                }
            }
        )
    }

    /**
     * Errors are published even when none are found, which replaces earlier messages. Only an
     * error-free form starts a connection, and routingActions run in list order after it succeeds.
     */
    fun connectToHome(
        homeViewInfo: HomeViewInfo,
        routingActions: List<() -> Unit>
    ) {
        val inputErrors = checkInputErrors(homeViewInfo)

        publishInputErrors(inputErrors)

        if (!inputErrors.hasErrors()) {
            connectToHomeInternal(homeViewInfo, routingActions)
        }
    }

    /**
     * When the remote address and remote port are both blank, the local address and local port are
     * required; otherwise the remote pair is required and the local fields go unchecked. The name
     * and the password are required in both cases. Example: remote port 443 with a blank remote
     * address takes the second branch and flags the remote address.
     */
    private fun checkInputErrors(viewInfo: HomeViewInfo): InputErrors {
        return if (viewInfo.remoteIpAddressOrHostname.isBlank() &&
            viewInfo.remotePort.isBlank()
        ) {
            InputErrors(
                friendlyNameOrLocationError = if (viewInfo.friendlyNameOrLocation.isBlank()) {
                    translations.errorEmpty(translations.friendlyNameOrLocation())
                } else {
                    null
                },
                passwordError = if (viewInfo.password.isBlank()) {
                    translations.errorEmpty(translations.userInterfacePassword())
                } else {
                    null
                },
                localIpAddressOrHostnameError = if (viewInfo.localIpAddressOrHostname.isBlank()) {
                    translations.errorEmpty(translations.ipAddressOrHostname())
                } else {
                    null
                },
                remoteIpAddressOrHostnameError = null,
                remotePortError = null,
                localPortError = if (viewInfo.localPort.isBlank()) {
                    translations.errorEmpty(translations.port())
                } else {
                    null
                }
            )
        } else {
            InputErrors(
                friendlyNameOrLocationError = if (viewInfo.friendlyNameOrLocation.isBlank()) {
                    translations.errorEmpty(translations.friendlyNameOrLocation())
                } else {
                    null
                },
                passwordError = if (viewInfo.password.isBlank()) {
                    translations.errorEmpty(translations.userInterfacePassword())
                } else {
                    null
                },
                localIpAddressOrHostnameError = null,
                remoteIpAddressOrHostnameError = if (viewInfo.remoteIpAddressOrHostname.isBlank()) {
                    translations.errorEmpty(translations.ipAddressOrHostname())
                } else {
                    null
                },
                remotePortError = if (viewInfo.remotePort.isBlank()) {
                    translations.errorEmpty(translations.port())
                } else {
                    null
                }
            )
        }
    }

    /**
     * The cast hides onNext from callers; subscribers get the current visibility first, which
     * starts as false.
     */
    override fun passwordVisibility() = isPasswordVisiblePublisher as Flowable<Boolean>

    override fun togglePasswordVisibility() {
        val isVisible = isPasswordVisiblePublisher.value!!

        isPasswordVisiblePublisher.onNext(!isVisible)
    }

    /**
     * Completable.amb lets whichever source terminates first decide the outcome and disposes the
     * other, so an authentication event after a successful connect has no effect here.
     */
    private fun connectToHomeInternal(
        viewInfo: HomeViewInfo,
        routingActions: List<() -> Unit>
    ) {
        val connect = Completable.defer { connectToPyngInternal(viewInfo) }
        // Any authentication failure event aborts the connection attempt with an error
        val authenticationFailure = queryPyngAuthenticationFailedEvents()
            .doOnNext { throw IncorrectPasswordException() }
            .ignoreElements()

        // doOnTerminate sits above doOnError and doOnComplete, so isConnecting turns false before
        // the error is handled or routing runs. If neither side terminates within 10 seconds, the
        // timeout signals TimeoutException.
        runCommand(Completable.amb(listOf(connect, authenticationFailure))
            .timeout(CONNECT_TO_HOME_TIMEOUT_SECONDS, TimeUnit.SECONDS, backgroundScheduler)
            .doOnSubscribe { isConnectingPublisher.onNext(true) }
            .doOnTerminate { isConnectingPublisher.onNext(false) }
            .doOnError(::onConnectError)
            .doOnComplete {
                routingActions.forEach { it() }
            }
        )
    }

    /**
     * Puts the new InputErrors into the current Box through set and emits the returned Box.
     */
    private fun publishInputErrors(inputErrors: InputErrors) {
        val currentErrors = inputErrorsPublisher.value!!.set(inputErrors)
        inputErrorsPublisher.onNext(currentErrors)
    }

    /**
     * Completes only after connecting, reading the first house information and upserting the Home.
     * If the house-information stream ends with no item, firstOrError fails and the error leads to
     * the general message.
     */
    private fun connectToPyngInternal(viewInfo: HomeViewInfo): Completable {
        // A host is built only for a non-blank address, and a blank port becomes null. A
        // non-numeric port makes toInt throw while this Completable is being built; the caller
        // defers building until subscription, so that exception reaches onConnectError.
        val localConnection = if (viewInfo.localIpAddressOrHostname.isNotEmpty() &&
            !viewInfo.localIpAddressOrHostname.isBlank()
        ) {
            PyngConnectionHost(
                host = viewInfo.localIpAddressOrHostname,
                password = viewInfo.password,
                port = viewInfo.localPort.takeUnless { it.isEmpty() || it.isBlank() }?.toInt()
            )
        } else {
            null
        }
        val remoteConnection = if (viewInfo.remoteIpAddressOrHostname.isNotEmpty() &&
            !viewInfo.remoteIpAddressOrHostname.isBlank()
        ) {
            PyngConnectionHost(
                host = viewInfo.remoteIpAddressOrHostname,
                password = viewInfo.password,
                port = viewInfo.remotePort.takeUnless { it.isEmpty() || it.isBlank() }?.toInt()
            )
        } else {
            null
        }

        // After validation at least one host is non-null, because each mode requires its own
        // address. In remote mode a filled local address is still sent.
        return connectToPyng(
            ConnectToPyng.ConnectToPyngParam(
                PyngConnectionRequest(
                    localHost = localConnection,
                    remoteHost = remoteConnection
                )
            )
        )
            .andThen(queryHouseInformation().firstOrError())
            .flatMapCompletable { houseInformation -> upsertHome(viewInfo.toHome(houseInformation)) }
    }

    /**
     * Every failure first starts a disconnect, then maps the error to a message; timeouts and all
     * other errors except a wrong password get the same general message.
     */
    private fun onConnectError(throwable: Throwable) {
        runCommand(safeDisconnectFromPyng())

        when (throwable) {
            is IncorrectPasswordException -> {
                publishInputErrors(
                    InputErrors(
                        passwordError = translations.incorrectPassword()
                    )
                )
            }
            is TimeoutException -> {
                publishGeneralError(translations.generalError())
            }
            else -> {
                publishGeneralError(translations.generalError())
            }
        }
    }

    private fun publishGeneralError(error: String) {
        val currentErrors = generalErrorPublisher.value!!.set(error)
        generalErrorPublisher.onNext(currentErrors)
    }

    /**
     * Builds the Home that is saved on success: blank port text becomes null, latitude and
     * longitude become Float, and the system and dealer details come from houseInfo.
     */
    private fun HomeViewInfo.toHome(houseInfo: HouseInformation): Home {
        // Captured because this is rebound inside the fromState lambda, where this.homeId reads
        // from the receiver that fromState supplies.
        val homeViewInfo = this
        return fromState {
            Home(
                this.homeId,
                homeViewInfo.friendlyNameOrLocation,
                homeViewInfo.password,
                homeViewInfo.localIpAddressOrHostname,
                homeViewInfo.remoteIpAddressOrHostname,
                homeViewInfo.remotePort.takeUnless { it.isEmpty() || it.isBlank() }?.toInt(),
                homeViewInfo.localPort.takeUnless { it.isEmpty() || it.isBlank() }?.toInt(),
                houseInfo.systemName,
                houseInfo.dealerName,
                houseInfo.dealerPhone,
                houseInfo.dealerEmail,
                houseInfo.latitude.toFloat(),
                houseInfo.longitude.toFloat(),
                houseInfo.primaryImageKey,
                houseInfo.pyngUUID,
                houseInfo.serialNumber,
                houseInfo.macAddress
            )
        }
    }

    /**
     * Turns a stored Home back into form text. A home with no remote address and no remote port
     * prefills both remote fields as empty, so resubmitting it validates in local mode.
     */
    fun toInitialClaimHomeViewState(home: Home) = InitialClaimHomeViewState(
        friendlyNameOrLocation = home.friendlyNameOrLocation,
        localIpAddressOrHostName = home.localIpAddressOrHostname,
        remoteIpAddressOrHostName = home.remoteIpAddressOrHostname,
        // Falls back to the default local port when none is stored
        localPort = home.localPort?.toString() ?: 50001.toString(),
        remotePort = home.remotePort?.toString() ?: ""
    )
}
