/*
 * Gives custom device component presenters a shared base that turns the identifiers a view emits
 * into a live stream of the matching device component. It then runs that component's commands,
 * navigations, alerts and value writes. The view's identifier stream feeds a behavior processor in
 * observeView. The latest identifier drives both the component query and every later call that
 * reads componentIdentifier, so those calls need an identifier to have arrived first. Commands and
 * value writes go through the use cases on the background scheduler, while screen changes and
 * toasts go through dispatchRoutingAction.
 */
package com.gardatix.phoenix.customdevice.components.base

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.customdevice.model.ComponentIdentifier
import com.gardatix.phoenix.customdeviceslib.exceptions.CustomDeviceOperationException
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Milliseconds that runNavigationAndActionWithClosing waits for a command before going back
 * anyway.
 */
const val SELECTION_SCREEN_CLOSING_TIMEOUT = 200L

/**
 * A presenter for a custom device component
 */
abstract class CustomDeviceComponentPresenter<Component : CustomDeviceComponent, View : BaseCustomDeviceView, ViewState>(
        private val queryCustomDeviceComponent: QueryCustomDeviceComponent,
        private val sendCustomDeviceCommand: SendCustomDeviceCommand,
        private val queryCustomDeviceAlert: QueryCustomDeviceAlert,
        private val setCustomDeviceValue: SetCustomDeviceValue,
        private val queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        private val customDeviceTranslations: CustomDeviceTranslations
) : BasePresenter<View, ViewState, MainRouter>(), CustomDevicePresenter<View, ViewState> {

    /**
     * Holds the latest identifier from the view; as a BehaviorProcessor it lets
     * componentIdentifier read the current value and gives each new subscriber the last
     * identifier.
     */
    private val componentIdPublisher = BehaviorProcessor.create<ComponentIdentifier>()
    private val hideKeyboardPublisher = PublishProcessor.create<Unit>()
    /**
     * The runtime class of Component, read once in init and used to drop components of other
     * types.
     */
    private val componentClass: Class<Component>
    /**
     * Stream of components of type Component for the latest identifier, used by subclasses such as
     * in onStart and by runWithComponent.
     */
    protected val customDeviceComponent: Flowable<Component>

    /**
     * Throws a NullPointerException if read before the view has emitted any identifier, so every
     * method below that reads it must run after observeView has delivered one.
     */
    val componentIdentifier: ComponentIdentifier get() = componentIdPublisher.value!!
    /**
     * Gives subclasses a shared subscription to the raw identifiers, alongside the resolved
     * components.
     */
    protected fun componentIds() = componentIdPublisher.share()

    init {
        // The reflection works only when the concrete presenter extends this class directly with
        // concrete type arguments; otherwise a cast here fails during construction. For
        // CustomDeviceButtonPresenter the first argument resolves to
        // CustomDeviceControl.BaseButton.Button.
        val superClass = javaClass.genericSuperclass as ParameterizedType
        componentClass = superClass.actualTypeArguments[0] as Class<Component>
        // switchMap drops the query for the previous identifier when a new one arrives. The filter
        // discards components whose class is not Component or a subtype, and distinctUntilChanged
        // suppresses an emission equal to the one before it.
        customDeviceComponent = componentIdPublisher.switchMap { componentIdentifier ->
            queryCustomDeviceComponent(QueryCustomDeviceComponent.Param(
                    deviceId = componentIdentifier.deviceId,
                    layoutId = componentIdentifier.layoutId,
                    componentId = componentIdentifier.componentId,
                    scopeId = componentIdentifier.scopeId,
                    inputParameters = componentIdentifier.inputParameters
            )).filter { component -> componentClass.isAssignableFrom(component.javaClass) }
                    .map { component -> component as Component }
        }.distinctUntilChanged()
                .shareReplayLatest()
    }

    /**
     * Moves each identifier from the view onto the background scheduler and into the processor; an
     * error from the view stream is only logged and ends the forwarding.
     */
    override fun observeView(view: View): Disposable {
        return view.componentId()
                .observeOn(backgroundScheduler)
                .subscribe(this.componentIdPublisher::onNext, ::logError)
    }

    /**
     * Executes code given a component in the background.
     * @param supplier the runnable that takes in a component
     */
    fun runWithComponent(supplier: (component: Component) -> Unit) {
        // Waits for the first matching component, calls supplier with it once, and keeps the
        // subscription in the presenter's disposables. If the stream ends without a component, the
        // resulting error is logged as a warning and supplier is not called.
        addDisposable(customDeviceComponent
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe(supplier, ::logWarn))
    }

    /**
     * Runs a navigation and action.
     *
     * @param navigation the navigation to run
     * @param action the action to run
     * @param actionParameters parameters to pass to an action
     * @param navigationParameters parameters to pass to a navigation
     */
    @Suppress("Duplicates")
    protected fun runNavigationAndAction(
            navigation: CustomDeviceNavigation,
            action: CustomDeviceAction,
            actionParameters: List<CustomDeviceField> = emptyList(),
            navigationParameters: List<CustomDeviceField> = emptyList()
    ) {
        // With neither a navigation nor an action there is nothing to run, so only a warning is
        // logged.
        if (navigation is CustomDeviceNavigation.None && action is CustomDeviceAction.None) {
            Timber.w("Missing action '${action.actionName}' and navigation '${navigation.actionName}' for component ${componentIdentifier.componentId}")
            return
        }

        // The command is sent without waiting for it, so the navigation below starts at once. A
        // failing command shows a toast through handleRunCommandError before the error is logged.
        if (action is CustomDeviceAction.Command) {
            sendCustomDeviceCommand(
                    SendCustomDeviceCommand.Param(
                            componentIdentifier.deviceId,
                            action.commandId,
                            actionParameters.map { it.value.toString() }))
                    .doOnError(::handleRunCommandError)
                    .subscribeOn(backgroundScheduler)
                    .subscribe({}, { Timber.w(it) })
        }

        if (navigation is CustomDeviceNavigation.Navigate) {
            // Only fields keyed by a device property or a local variable become input parameters;
            // mapNotNull drops the rest.
            showLayout(navigation.layoutId, navigationParameters.mapNotNull { field -> field.toCustomDeviceInputParameter() })
        } else if (navigation is CustomDeviceNavigation.Alert) {
            // The alert opens on the current component's layout, screen and scope, not on a target
            // given by the navigation.
            showAlert(
                    componentIdentifier.layoutId,
                    componentIdentifier.screenId,
                    componentIdentifier.isParentPulley,
                    componentIdentifier.scopeId,
                    navigationParameters.mapNotNull { field -> field.toCustomDeviceInputParameter() },
                    navigation.alertId)
        } else if (navigation is CustomDeviceNavigation.Back) {
            back()
        }
    }

    /**
     * Runs a navigation and action, and closes the current screen.
     *
     * @param navigation the navigation to run
     * @param action the action to run
     * @param actionParmeters parameters to pass to an action
     * @param navigationParameters parameters to pass to a navigation
     */
    @Suppress("Duplicates")
    protected fun runNavigationAndActionWithClosing(
            navigation: CustomDeviceNavigation,
            action: CustomDeviceAction,
            actionParmeters: List<CustomDeviceField>,
            navigationParameters: List<CustomDeviceField>
    ) {
        if (navigation is CustomDeviceNavigation.None && action is CustomDeviceAction.None) {
            Timber.w("Missing action '${action.actionName}' and navigation '${navigation.actionName}' for component ${componentIdentifier.componentId}")
            return
        }

        if (action is CustomDeviceAction.Command) {
            // Close the screen when the command finishes or after 200ms, whichever comes first
            val actionTimer = Completable.timer(SELECTION_SCREEN_CLOSING_TIMEOUT, TimeUnit.MILLISECONDS, backgroundScheduler)
            // amb finishes with whichever source ends first and disposes the other. A command that
            // completes in 50 ms sends the screen back at 50 ms, while one still running at 200 ms
            // is disposed when the timer wins. doOnTerminate then calls back() once, on success or
            // error, and an error from the command also shows a toast.
            Completable.amb(listOf(
                    sendCustomDeviceCommand(SendCustomDeviceCommand.Param(
                            componentIdentifier.deviceId,
                            action.commandId,
                            actionParmeters.map { it.value.toString() })),
                    actionTimer))
                    .doOnTerminate { back() }
                    .doOnError(::handleRunCommandError)
                    .runCommand()
        }

        // When a command is also present, the command path calls back() on its own, so a Back
        // navigation does not call it again here.
        if (navigation is CustomDeviceNavigation.Navigate) {
            // shouldCloseCurrentScreen makes showLayout mark the list button for closing after
            // opening the new layout.
            showLayout(navigation.layoutId, navigationParameters.mapNotNull { field -> field.toCustomDeviceInputParameter() }, shouldCloseCurrentScreen = true)
        } else if (navigation is CustomDeviceNavigation.Alert) {
            showAlert(
                    componentIdentifier.layoutId,
                    componentIdentifier.screenId,
                    componentIdentifier.isParentPulley,
                    componentIdentifier.scopeId,
                    navigationParameters.mapNotNull { field -> field.toCustomDeviceInputParameter() },
                    navigation.alertId,
                    shouldCloseCurrentScreen = true
            )
        } else if (navigation is CustomDeviceNavigation.Back && action !is CustomDeviceAction.Command) {
            back()
        }
    }

    /**
     * Writes the value either as a device property or as a local variable tied to the component's
     * scope. onCompleteAction runs only after a successful write; a failure shows a toast from
     * handleSetValueError instead.
     */
    protected fun setValue(field: CustomDeviceField, value: Any, onCompleteAction: () -> Unit = {}) {
        val key = field.key
        if (key is CustomDeviceKey.PropertyKey) {
            setCustomDeviceValue(SetCustomDeviceValue.Param.PropertyParam(
                    componentIdentifier.deviceId, key, value))
                    .doOnComplete(onCompleteAction)
                    .doOnError(::handleSetValueError)
                    .runCommand()
        } else if (key is CustomDeviceKey.LocalVariableKey) {
            setCustomDeviceValue(SetCustomDeviceValue.Param.LocalVariableParam(
                    componentIdentifier.deviceId, key, value, componentIdentifier.scopeId))
                    .doOnComplete(onCompleteAction)
                    .doOnError(::handleSetValueError)
                    .runCommand()
        } else {
            // Any other key type is ignored apart from this warning, so onCompleteAction is never
            // called.
            Timber.w("Can't set the value of '${field.fieldName}' because it's not a device property or local variable.")
        }
    }

    /**
     * Checks that the device defines the layout before opening it. If it exists, the child page
     * opens with the parameters as navigation models; if not, a toast names the missing layout. If
     * the query fails, a layout error toast is shown.
     */
    private fun showLayout(
            layoutId: String,
            parameters: List<CustomDeviceInputParameter>,
            shouldCloseCurrentScreen: Boolean = false) {
        addDisposable(queryIsCustomDeviceLayoutPresent(QueryIsCustomDeviceLayoutPresent.Param(componentIdentifier.deviceId, layoutId))
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe({ layoutIsPresent ->
                    dispatchRoutingAction {
                        if (layoutIsPresent) {
                            it.showCustomDeviceChildPage(componentIdentifier.deviceId, layoutId, parameters.map { it.toNavigationModel() })
                            if (shouldCloseCurrentScreen) {
                                it.markCustomDeviceListButtonForClosing()
                            }
                        } else {
                            it.showToast(customDeviceTranslations.emptyLayoutError(layoutId))
                        }
                    }
                }, { error -> handleError(error, customDeviceTranslations.layoutError(layoutId)) }))
    }

    /**
     * When the error is a CustomDeviceOperationException with non-blank user-readable text, that
     * text is passed into the setValueError translation with String.format. Any other error, or
     * blank text, gets the generic message.
     */
    fun handleSetValueError(error: Throwable) {
        val msg =
                if (error is CustomDeviceOperationException && error.userReadableError.isNotBlank()) {
                    String.format(customDeviceTranslations.setValueError(), error.userReadableError)
                } else {
                    customDeviceTranslations.setValueGenericError()
                }
        handleError(error, msg)
    }

    /**
     * Same choice as handleSetValueError, but with the command translations.
     */
    protected fun handleRunCommandError(error: Throwable) {
        val msg =
                if (error is CustomDeviceOperationException && error.userReadableError.isNotBlank()) {
                    String.format(customDeviceTranslations.runCommandError(), error.userReadableError)
                } else {
                    customDeviceTranslations.runCommandGenericError()
                }
        handleError(error, msg)
    }

    /**
     * Logs the error as a warning and shows the message as a toast through the router.
     */
    private fun handleError(error: Throwable, message: String) {
        logWarn(error)
        dispatchRoutingAction { it.showToast(message) }
    }

    /**
     * Resolves the alert by id for the current device and opens the matching popup with the given
     * position and parameters. ActionSelector and Confirmation alerts open a popup and, when
     * asked, mark the list button for closing; EMPTY only shows a toast. A failed query is only
     * logged, with no toast.
     */
    private fun showAlert(
            layoutId: String,
            screenId: Int,
            isParentPulley: Boolean,
            scopeId: Int,
            inputParameters: List<CustomDeviceInputParameter>,
            alertId: String,
            shouldCloseCurrentScreen: Boolean = false
    ) {
        addDisposable(queryCustomDeviceAlert(
                QueryCustomDeviceAlert.Param(componentIdentifier.deviceId, alertId, inputParameters))
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe({ alert ->
                    dispatchRoutingAction {
                        when (alert) {
                            is CustomDeviceAlert.ActionSelector -> {
                                it.showCustomDeviceActionSelectorPopup(
                                        componentIdentifier.deviceId,
                                        layoutId,
                                        screenId,
                                        isParentPulley,
                                        scopeId,
                                        inputParameters.map { it.toNavigationModel() }.toTypedArray(),
                                        alertId)
                                if (shouldCloseCurrentScreen) {
                                    it.markCustomDeviceListButtonForClosing()
                                }
                            }
                            is CustomDeviceAlert.Confirmation -> {
                                it.showCustomDeviceConfirmationPopup(
                                        componentIdentifier.deviceId,
                                        layoutId,
                                        screenId,
                                        isParentPulley,
                                        scopeId,
                                        inputParameters.map { it.toNavigationModel() }.toTypedArray(),
                                        alertId)
                                if (shouldCloseCurrentScreen) {
                                    it.markCustomDeviceListButtonForClosing()
                                }
                            }
                            is CustomDeviceAlert.EMPTY -> {
                                it.showToast(customDeviceTranslations.emptyAlertError(alertId))
                            }
                        }
                    }
                }, ::logError))
    }

    /**
     * Run the action as a command.
     *
     * @param parameters command parameters
     */
    protected fun CustomDeviceAction.runAsCommand(parameters: List<String> = emptyList()) {
        // Sends the command with the given string parameters; any other action kind only logs a
        // warning.
        if (this is CustomDeviceAction.Command) {
            sendCustomDeviceCommand(SendCustomDeviceCommand.Param(componentIdentifier.deviceId,
                    this.commandId,
                    parameters)).runCommand()
        } else {
            Timber.w("Expected command action '$actionName' for component ${componentIdentifier.componentId}, but received $this")
        }
    }

    /**
     * PropertyKey fields pass their key and drop the value, and LocalVariableKey fields pass their
     * value as text and drop the key. Any other key yields null.
     */
    private fun CustomDeviceField.toCustomDeviceInputParameter(): CustomDeviceInputParameter? =
            when (this.key) {
                is CustomDeviceKey.PropertyKey -> CustomDeviceInputParameter.Key(this.key as CustomDeviceKey.PropertyKey)
                is CustomDeviceKey.LocalVariableKey -> CustomDeviceInputParameter.StringValue(this.value.toString())
                else -> null
            }
}
