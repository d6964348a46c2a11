/*
 * Presenter for the security screen: it turns the selected security system's stream into
 * view-state updates and forwards keypad, panic and navigation presses to use cases. In onStart
 * one subscription to the selected-system query closes the security back stack the first time the
 * system is empty. A second subscription records the system id, drops empty systems and combines
 * the rest with the more-than-one-system flag. The recorded presentedSecuritySystemId is the
 * shared state that every press handler puts in its request.
 */
package com.gardatix.phoenix.security.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.security.ui.indicators.SecurityIndicatorViewModel
import com.gardatix.phoenix.security.ui.keypad.SecuritySystemKeypadButtonViewModel
import com.gardatix.phoenix.security.ui.navigation.SecuritySystemNavigationButtonOrientationViewModel
import com.gardatix.phoenix.security.ui.navigation.SecuritySystemNavigationButtonSelectViewModel
import com.gardatix.phoenix.security.ui.navigation.SecuritySystemNavigationButtonViewModel
import com.gardatix.phoenix.security.ui.panicactions.SecurityPanicActionViewModel
import com.gardatix.phoenix.security.usecase.QueryIsMoreThanOneSecuritySystemAvailableWithHiddenState
import com.gardatix.phoenix.security.usecase.QuerySelectedSecuritySystemWithHiddenState
import com.gardatix.phoenix.securitylib.model.SecuritySystemButtonIcon
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionButton
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorWithState
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButton
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.resources.SecurityResources
import com.gardatix.phoenix.securitylib.usecase.KeypadFunctionButtonPress
import com.gardatix.phoenix.securitylib.usecase.KeypadNumericButtonPress

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class SecurityPresenter(
    private val querySelectedSecuritySystemWithHiddenState: QuerySelectedSecuritySystemWithHiddenState,
    private val queryIsMoreThanOneSecuritySystemAvailableWithHiddenState: QueryIsMoreThanOneSecuritySystemAvailableWithHiddenState,
    private val securityResources: SecurityResources,
    private val keypadFunctionButtonPress: KeypadFunctionButtonPress,
    private val keypadNumericButtonPress: KeypadNumericButtonPress
) :
    BasePresenter<SecurityContract.View, SecurityViewState, MainRouter>(), SecurityContract.Presenter {

    /**
     * Holds -1 until the second selected-system stream first emits, so a press before then sends
     * -1 as the system id.
     */
    private var presentedSecuritySystemId = -1

    /**
     * invoke() is called separately for the closing check and for the view-state stream, so each
     * chain subscribes to its own Flowable. firstElement() makes the closing action fire at most
     * once per onStart.
     */
    override fun onStart() {
        // Close the security back stack once the selected security system is empty.
        addDisposable(
            querySelectedSecuritySystemWithHiddenState.invoke()
                .filter { it.securitySystem.isEmpty }
                .firstElement()
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    { dispatchRoutingAction { it.markForClosing("SecurityBackStack") } },
                    ::logError
                )
        )

        // doOnNext sits before the filter, so the id follows every emission, including an empty
        // system. Presses after the system turns empty therefore carry that empty system's id.
        val securitySystems = querySelectedSecuritySystemWithHiddenState.invoke()
            .doOnNext { presentedSecuritySystemId = it.securitySystem.id }
            .filter { it.securitySystem.isNotEmpty }

        // Drives showDropdown in the view state.
        val isMoreThanOneSecuritySystem = queryIsMoreThanOneSecuritySystemAvailableWithHiddenState.invoke()

        // combineLatest emits nothing until both sources have emitted, then emits on every later
        // emission of either. For example, system A arrives with no flag yet, so nothing is
        // emitted; the flag arrives as true, giving one action with showDropdown true; the flag
        // later turns false, giving a new action that reuses A.
        query(
            Flowable.combineLatest(
                securitySystems,
                isMoreThanOneSecuritySystem,
                BiFunction(::toViewStateAction)
            )
        )
    }

    /**
     * Panic and navigation presses build the same KeypadFunctionButtonPress.Request shape, with
     * the system id first, then the function type, then the button's functionId.
     */
    override fun panicActionPress(
        panicActionId: Int,
        panicActionFunctionType: SecuritySystemKeypadFunctionType
    ) {
        runCommand(
            keypadFunctionButtonPress(
                KeypadFunctionButtonPress.Request(
                    presentedSecuritySystemId,
                    panicActionFunctionType,
                    panicActionId
                )
            )
        )
    }

    /**
     * The id here is the navigation view model's functionId, passed back from the view.
     */
    override fun navigationButtonPress(
        navigationButtonId: Int,
        navigationButtonType: SecuritySystemKeypadFunctionType
    ) {
        runCommand(
            keypadFunctionButtonPress(
                KeypadFunctionButtonPress.Request(
                    presentedSecuritySystemId,
                    navigationButtonType,
                    navigationButtonId
                )
            )
        )
    }

    /**
     * Numeric keys send only the system id and the button type; no label or function id is
     * included.
     */
    override fun keypadButtonPress(buttonType: SecuritySystemKeypadNumericButtonType) {
        runCommand(
            keypadNumericButtonPress(
                KeypadNumericButtonPress.Request(
                    presentedSecuritySystemId,
                    buttonType
                )
            )
        )
    }

    /**
     * Routing only; no security-system id is passed along.
     */
    override fun openSecuritySystems() {
        dispatchRoutingAction { it.showSecuritySystems() }
    }


    /**
     * Shown before the first combined emission: no title or status, empty lists, no dropdown, and
     * controls enabled.
     */
    override fun initialViewState() =
        SecurityViewState(
            showDropdown = false,
            activeSecuritySystemTitle = null,
            statusText = null,
            indicators = emptyList(),
            panicActions = emptyList(),
            navigationButtons = emptyList(),
            keypadButtons = emptyList(),
            disableSystemControls = false
        )

    /**
     * Returns a lambda that mutates the state it is given instead of building a new one. All eight
     * fields are assigned on both keypad branches, so nothing from a previously shown system
     * carries over into the next system's state.
     */
    private fun toViewStateAction(
        securitySystemWithState: SecuritySystemWithState,
        isMoreThanOneSecuritySystemAvailable: Boolean
    ): ViewStateAction<SecurityViewState> = {
        it.activeSecuritySystemTitle = securitySystemWithState.securitySystem.name
        it.showDropdown = isMoreThanOneSecuritySystemAvailable
        it.statusText = securitySystemWithState.securitySystemState.keypadState.statusText
        it.indicators =
            securitySystemWithState.keypadIndicatorWithStates.map(::toIndicatorViewModels)

        val keypad = securitySystemWithState.securitySystem.keypad
        if (keypad != null) {
            // Function buttons are split by type, keeping their order: CUSTOM buttons become panic
            // actions and all others become navigation buttons. For example, [CUSTOM 1,
            // NAVIGATE_UP 2, CUSTOM 3] gives panic actions [1, 3] and navigation [2]. A non-CUSTOM
            // type outside the four NAVIGATE_ types makes toNavigationButtonViewModels throw while
            // this lambda runs.
            it.panicActions =
                keypad.functionButtons
                    .asSequence()
                    .filter { t -> t.functionType == SecuritySystemKeypadFunctionType.CUSTOM }
                    .map(::toPanicActionViewModels)
                    .toList()
            it.navigationButtons =
                keypad.functionButtons
                    .asSequence()
                    .filter { t -> t.functionType != SecuritySystemKeypadFunctionType.CUSTOM }
                    .map(::toNavigationButtonViewModels)
                    .toList()
            // Numeric buttons map one-to-one, in the keypad's order.
            it.keypadButtons =
                keypad.numericButtons.map(::toNumericButtons)
            // Offline state alone decides whether controls are disabled, with or without a keypad.
            it.disableSystemControls = securitySystemWithState.securitySystemState.isOffline()
        } else {
            // Without a keypad, every button list is cleared, while the title, status and
            // indicators still update.
            it.panicActions = emptyList()
            it.navigationButtons = emptyList()
            it.keypadButtons = emptyList()
            it.disableSystemControls = securitySystemWithState.securitySystemState.isOffline()
        }
    }

    /**
     * The icon goes through toPanicActionIcon, which turns the model's icon enum into a resource
     * Int from securityResources.
     */
    private fun toPanicActionViewModels(
        securitySystemKeypadFunctionButton: SecuritySystemKeypadFunctionButton
    ): SecurityPanicActionViewModel {
        return SecurityPanicActionViewModel(
            securitySystemKeypadFunctionButton.functionId,
            toPanicActionIcon(securitySystemKeypadFunctionButton.icon),
            securitySystemKeypadFunctionButton.label,
            securitySystemKeypadFunctionButton.functionType
        )
    }

    /**
     * The id, color and label come from the indicator's static definition; only the last argument
     * comes from its current state.
     */
    private fun toIndicatorViewModels(
        securitySystemKeypadIndicatorWithState: SecuritySystemKeypadIndicatorWithState
    ): SecurityIndicatorViewModel {
        return SecurityIndicatorViewModel(
            securitySystemKeypadIndicatorWithState.keypadIndicator.id,
            securitySystemKeypadIndicatorWithState.keypadIndicator.color,
            securitySystemKeypadIndicatorWithState.keypadIndicator.label,
            securitySystemKeypadIndicatorWithState.keypadIndicatorState.state
        )
    }

    /**
     * This when is an expression over the enum with no else branch, so adding a
     * SecuritySystemButtonIcon constant fails compilation until a branch is added here.
     */
    private fun toPanicActionIcon(securitySystemButtonIcon: SecuritySystemButtonIcon): Int {
        return when (securitySystemButtonIcon) {
            SecuritySystemButtonIcon.BLANK -> securityResources.blankIcon()
            SecuritySystemButtonIcon.POLICE -> securityResources.policeIcon()
            SecuritySystemButtonIcon.FIRE -> securityResources.fireIcon()
            SecuritySystemButtonIcon.AMBULANCE -> securityResources.ambulanceIcon()
            SecuritySystemButtonIcon.STAY -> securityResources.stayIcon()
            SecuritySystemButtonIcon.AWAY -> securityResources.awayIcon()
            SecuritySystemButtonIcon.UP -> securityResources.upIcon()
            SecuritySystemButtonIcon.DOWN -> securityResources.downIcon()
            SecuritySystemButtonIcon.LEFT -> securityResources.leftIcon()
            SecuritySystemButtonIcon.RIGHT -> securityResources.rightIcon()
            SecuritySystemButtonIcon.DISARM -> securityResources.stayIcon()
        }
    }

    /**
     * Carries the button type, which keypadButtonPress later sends back, together with both
     * labels.
     */
    private fun toNumericButtons(
        securitySystemKeypadNumericButton: SecuritySystemKeypadNumericButton
    ): SecuritySystemKeypadButtonViewModel {
        return SecuritySystemKeypadButtonViewModel(
            securitySystemKeypadNumericButton.button,
            securitySystemKeypadNumericButton.primaryLabel,
            securitySystemKeypadNumericButton.secondaryLabel
        )
    }

    /**
     * NAVIGATE_SELECT gets a view model with no icon. The four direction types get an orientation
     * view model whose icon comes from toNavigationIcon. Every other type throws
     * IllegalArgumentException.
     */
    private fun toNavigationButtonViewModels(
        securitySystemKeypadFunctionButton: SecuritySystemKeypadFunctionButton
    ): SecuritySystemNavigationButtonViewModel {
        return when (securitySystemKeypadFunctionButton.functionType) {
            SecuritySystemKeypadFunctionType.NAVIGATE_SELECT -> SecuritySystemNavigationButtonSelectViewModel(
                securitySystemKeypadFunctionButton.functionId,
                securitySystemKeypadFunctionButton.functionType
            )
            SecuritySystemKeypadFunctionType.NAVIGATE_UP -> SecuritySystemNavigationButtonOrientationViewModel(
                securitySystemKeypadFunctionButton.functionId,
                toNavigationIcon(securitySystemKeypadFunctionButton.functionType),
                securitySystemKeypadFunctionButton.functionType
            )
            SecuritySystemKeypadFunctionType.NAVIGATE_DOWN -> SecuritySystemNavigationButtonOrientationViewModel(
                securitySystemKeypadFunctionButton.functionId,
                toNavigationIcon(securitySystemKeypadFunctionButton.functionType),
                securitySystemKeypadFunctionButton.functionType
            )
            SecuritySystemKeypadFunctionType.NAVIGATE_RIGHT -> SecuritySystemNavigationButtonOrientationViewModel(
                securitySystemKeypadFunctionButton.functionId,
                toNavigationIcon(securitySystemKeypadFunctionButton.functionType),
                securitySystemKeypadFunctionButton.functionType
            )
            SecuritySystemKeypadFunctionType.NAVIGATE_LEFT -> SecuritySystemNavigationButtonOrientationViewModel(
                securitySystemKeypadFunctionButton.functionId,
                toNavigationIcon(securitySystemKeypadFunctionButton.functionType),
                securitySystemKeypadFunctionButton.functionType
            )
            // toViewStateAction filters CUSTOM out before calling here, so this branch is not
            // reached from that path.
            SecuritySystemKeypadFunctionType.CUSTOM -> throw IllegalArgumentException("{${securitySystemKeypadFunctionButton.functionType} is not supported in navigation")
            else ->
                throw IllegalArgumentException("{${securitySystemKeypadFunctionButton.functionType} is not supported in navigation")
        }
    }

    /**
     * The result is nullable only for types outside the four directions. The only callers are the
     * four direction branches, so it is non-null there.
     */
    private fun toNavigationIcon(securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType): Int? {
        return when (securitySystemKeypadFunctionType) {
            SecuritySystemKeypadFunctionType.NAVIGATE_UP -> securityResources.upIcon()
            SecuritySystemKeypadFunctionType.NAVIGATE_DOWN -> securityResources.downIcon()
            SecuritySystemKeypadFunctionType.NAVIGATE_RIGHT -> securityResources.rightIcon()
            SecuritySystemKeypadFunctionType.NAVIGATE_LEFT -> securityResources.leftIcon()
            else -> null
        }
    }
}
