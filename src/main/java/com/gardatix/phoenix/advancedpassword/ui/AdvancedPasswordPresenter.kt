/*
 * Runs an advanced-password screen: it checks an entered password through the injected use case
 * and, on success, routes to a screen chosen by the navigation id and two feature flags. A failed
 * check sends an error text into a processor, which onStart turns into passwordError updates, and
 * it also opens a warning popup. Password visibility lives in a second processor that the view
 * reads through passwordVisibility. The initial view state has no error and a hint picked by the
 * navigation type.
 */
package com.gardatix.phoenix.advancedpassword.ui

import com.gardatix.phoenix.advancedpassword.resources.AdvancedPasswordResources
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.usecase.ValidateAdvancedUserPassword
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.phoenixnavigation.model.AdvancedPasswordNavigationId
import com.gardatix.phoenix.phoenixnavigation.model.AdvancedPasswordNavigationType
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.BehaviorProcessor

class AdvancedPasswordPresenter(
    private val navigationId: AdvancedPasswordNavigationId,
    private var validateAdvancedUserPassword: ValidateAdvancedUserPassword,
    private val advancedPasswordResources: AdvancedPasswordResources,
    private val shouldShowNewClimateSchedule: Boolean,
    private val shouldShowCloudRelayClaim: Boolean,
    private val commonIcons: CommonIcons
) : BasePresenter<AdvancedPasswordContract.View, AdvancedPasswordViewState, MainRouter>(),
    AdvancedPasswordContract.Presenter {

    /**
     * Seeded with false so it has a value from the start, which the !! in togglePasswordVisibility
     * relies on; as a BehaviorProcessor it replays the latest value to each new subscriber.
     */
    private val isPasswordVisiblePublisher = BehaviorProcessor.createDefault(false)
    /**
     * Holds the latest incorrect-password message and starts empty; the error path of
     * validatePassword feeds it, and onStart turns each emission into a view-state change.
     */
    private val incorrectPasswordPublisher = BehaviorProcessor.createDefault(Box.empty<String>())

    /**
     * Starts already disposed so the first dispose in validatePassword does nothing; after that it
     * holds the most recent validation subscription.
     */
    private var passwordQueryDisposable: Disposable = Disposables.disposed()

    override fun initialViewState(): AdvancedPasswordViewState =
        AdvancedPasswordViewState(
            passwordError = Box.empty(),
            passwordHint = passwordHintString(navigationId.passwordNavigationType())
        )

    override fun onStart() {
        // Each emitted Box becomes a function that puts its content into the given state's
        // passwordError; because the processor replays, the initial empty Box is delivered at
        // once.
        query(
            incorrectPasswordPublisher.observeOn(backgroundScheduler)
                .map { error -> { viewState: AdvancedPasswordViewState -> viewState.passwordError.put(error.take()) } }
        )
    }

    /**
     * SETTINGS and MEDIA both resolve to the settings hint; only CLIMATE gets its own hint.
     */
    private fun passwordHintString(hint: AdvancedPasswordNavigationType): String = when (hint) {
        AdvancedPasswordNavigationType.SETTINGS -> advancedPasswordResources.settingsPasswordHint()
        AdvancedPasswordNavigationType.CLIMATE -> advancedPasswordResources.climatePasswordHint()
        AdvancedPasswordNavigationType.MEDIA -> advancedPasswordResources.settingsPasswordHint()
    }

    override fun togglePasswordVisibility() {
        isPasswordVisiblePublisher.onNext(!isPasswordVisiblePublisher.value!!)
    }

    override fun passwordVisibility(): Flowable<Boolean> = isPasswordVisiblePublisher

    override fun validatePassword(password: String) {
        // Cancels any earlier validation so that only the newest password's result can route or
        // show an error.
        passwordQueryDisposable.dispose()

        passwordQueryDisposable = validateAdvancedUserPassword(password)
            .subscribeOn(backgroundScheduler)
            .doOnError { logWarn(it) }
            .subscribe(
                {
                    dispatchRoutingAction {
                        it.run {
                            // Called first on every success path, before the fold picks the next
                            // screen.
                            markForClosing("AdvancedPasswordBackStack")
                            // Each of the three lambdas handles one kind of navigation id; inside
                            // the first two, it is the fold's value, which shadows the router.
                            navigationId.fold(
                                { showEndpoints(it) },
                                {
                                    // Logged on every success in this branch, whichever schedule
                                    // screen is then shown.
                                    Analytics.logEvent(EventName.CLIMATE_SCHEDULED_EVENTS_ENTER)
                                    if (shouldShowNewClimateSchedule) {
                                        showNewClimateSchedule(it)
                                    } else {
                                        showSchedules(it)
                                    }
                                },
                                {
                                    if (shouldShowCloudRelayClaim) {
                                        // Only this branch passes the entered password on to the
                                        // next screen.
                                        showCloudRelayAdvanceSettingClaim(password)
                                    } else {
                                        showAdvancedSettings()
                                    }
                                }
                            )
                        }
                    }
                },
                {
                    // Emitting here makes the stream set up in onStart fill passwordError; the
                    // popup is shown as well.
                    incorrectPasswordPublisher.onNext(Box(advancedPasswordResources.incorrectPassword()))
                    incorrectPasswordPopup()
                }
            )
    }

    /**
     * The OK button is bound to dismissPopup, which closes the popup through the router.
     */
    private fun incorrectPasswordPopup() =
        dispatchRoutingAction { mainRouter ->
            mainRouter.showPopupMessage(
                PopupMessage(
                    title = advancedPasswordResources.warningTitle(),
                    leftButton = PopupMessageButton.BoldPopupMessageButton(
                        advancedPasswordResources.warningOk(),
                        ::dismissPopup
                    ),
                    subtitle = advancedPasswordResources.warningSubtitle(),
                    iconId = commonIcons.warning()
                )
            )
        }

    private fun dismissPopup() = dispatchRoutingAction { it.closePopup() }
}
