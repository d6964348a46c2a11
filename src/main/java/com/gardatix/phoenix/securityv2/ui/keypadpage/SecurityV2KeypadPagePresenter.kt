/*
 * Drives a security keypad screen by joining the live state of one security system with the state
 * of one of its areas into a single stream. Each pair becomes an action that rewrites the page's
 * view state in place. Button taps go the other way: numeric, navigation and panic presses become
 * keypad use-case requests for the same system, run as commands. The system and area ids are fixed
 * at construction and shared by every query and command. Private mappers turn keypad model
 * buttons, indicators and icons into view models and resource ids.
 */
package com.gardatix.phoenix.securityv2.ui.keypadpage

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.security.ui.panicactions.SecurityPanicButtonViewModel
import com.gardatix.phoenix.securitylib.model.SecuritySystemArea
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaWithState
import com.gardatix.phoenix.securitylib.model.SecuritySystemButtonIcon
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionButton
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorWithState
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButton
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.resources.SecurityResourcesV2
import com.gardatix.phoenix.securitylib.usecase.KeypadFunctionButtonPress
import com.gardatix.phoenix.securitylib.usecase.KeypadNumericButtonPress
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemAreaWithStateFromIds
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemWithStateForId
import com.gardatix.phoenix.securityv2.ui.SecurityIndicatorViewModel
import com.gardatix.phoenix.securityv2.ui.keypad.SecuritySystemKeypadButtonViewModel
import com.gardatix.phoenix.securityv2.ui.navigation.SecuritySystemNavigationButtonOrientationViewModel
import com.gardatix.phoenix.securityv2.ui.navigation.SecuritySystemNavigationButtonSelectViewModel
import com.gardatix.phoenix.securityv2.ui.navigation.SecuritySystemNavigationButtonViewModel

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * Both ids are set once. The query in onStart and every press command use securityId, while areaId
 * only selects which area state is combined.
 */
class SecurityV2KeypadPagePresenter(
    private val securityId: Int,
    private val areaId: Int,
    private val querySecuritySystemWithStateForId: QuerySecuritySystemWithStateForId,
    private val querySecuritySystemAreaWithStateFromIds: QuerySecuritySystemAreaWithStateFromIds,
    private val securityResourcesV2: SecurityResourcesV2,
    private val keypadFunctionButtonPress: KeypadFunctionButtonPress,
    private val keypadNumericButtonPress: KeypadNumericButtonPress
) : BasePresenter<SecurityV2KeypadPageContract.View, SecurityV2KeypadPageViewState, MainRouter>(),
    SecurityV2KeypadPageContract.Presenter {
    /**
     * Blank starting state with empty texts, false flags and empty button and indicator lists, so
     * the page shows nothing until the combined stream first emits.
     */
    override fun initialViewState(): SecurityV2KeypadPageViewState {
        return SecurityV2KeypadPageViewState(
            "",
            "",
            false,
            "",
            listOf(),
            listOf(),
            listOf(),
            listOf(),
            false
        )
    }

    override fun onStart() {
        // combineLatest emits nothing until the system query and the area query have each emitted
        // once. After that, a new value from either side is paired with the latest from the other,
        // so a system-only update still rebuilds the whole state.
        val flowable = Flowable.combineLatest(
            querySecuritySystemWithStateForId(securityId),
            querySecuritySystemAreaWithStateFromIds(
                QuerySecuritySystemAreaWithStateFromIds.Params(
                    securityId,
                    areaId
                )
            ),
            BiFunction(this::toViewStateAction)
        )
        // What is emitted is not a state but a function that mutates the current state, built by
        // toViewStateAction.
        query(
            flowable
        )
    }

    override fun navigationButtonPress(
        navigationButtonId: Int,
        navigationButtonType: SecuritySystemKeypadFunctionType
    ) {
        // The navigation button's id and function type are forwarded unchanged. The request always
        // targets the system from the constructor and never the area.
        runCommand(
            keypadFunctionButtonPress(
                KeypadFunctionButtonPress.Request(
                    securityId,
                    navigationButtonType,
                    navigationButtonId
                )
            )
        )
    }

    /**
     * Numeric presses carry only the button type. No area, label or button id travels with the
     * request.
     */
    override fun keypadButtonPress(buttonType: SecuritySystemKeypadNumericButtonType) {
        runCommand(
            keypadNumericButtonPress(
                KeypadNumericButtonPress.Request(
                    securityId,
                    buttonType
                )
            )
        )
    }

    /**
     * Panic presses go through the same function-button use case as navigation, so the two
     * requests differ only in the id and function type the caller passes.
     */
    override fun panicButtonPress(panicActionId: Int, panicActionFunctionType: SecuritySystemKeypadFunctionType) {
        runCommand(
            keypadFunctionButtonPress(
                KeypadFunctionButtonPress.Request(
                    securityId,
                    panicActionFunctionType,
                    panicActionId
                )
            )
        )
    }

    private fun toViewStateAction(
        selectedSecuritySystemWithState: SecuritySystemWithState,
        selectedSecurityAreaWithState: SecuritySystemAreaWithState
    ): (SecurityV2KeypadPageViewState) -> Unit {
        // The returned lambda writes every field it owns on each call, so a later emission fully
        // replaces what an earlier one set, including the button lists.
        return { viewState ->
            if (selectedSecurityAreaWithState.securitySystemArea !== SecuritySystemArea.EMPTY) {
                viewState.securitySystemAreaName = selectedSecurityAreaWithState.securitySystemArea.name

            } else {
                viewState.securitySystemAreaName = selectedSecuritySystemWithState.securitySystem.name
            }

            // Splits the keypad status into lines, and only the first two are used. For example,
            // "Ready\nArm stay\nCode" gives primary "Ready" and secondary "Arm stay", and the
            // third line is dropped. An empty status yields one empty line, so both texts become
            // empty.
            val statusText =
                selectedSecuritySystemWithState.securitySystemState.keypadState.statusText.lines()

            viewState.primaryStatusText = statusText.getOrNull(0) ?: ""

            viewState.secondaryStatusText =
                statusText.getOrNull(1) ?: ""
            // Alarm styling depends only on whether the error list is non-empty, not on the status
            // text.
            viewState.isAlarmStatus = selectedSecuritySystemWithState.securitySystemState.securitySystemErrors.isNotEmpty()

            // The keypad is destructured by component order, with numeric buttons first and
            // function buttons second. A null keypad takes the run branch below instead.
            selectedSecuritySystemWithState.securitySystem.keypad?.let { (keypadNumericButtons, navigationAndPanicButtons) ->
                viewState.panicButtons = navigationAndPanicButtons
                    .asSequence()
                    .filter {
                        // CUSTOM function buttons become panic buttons and every other type goes
                        // to navigation, so the two filters split the list with no overlap and no
                        // loss.
                        it.functionType == SecuritySystemKeypadFunctionType.CUSTOM
                    }
                    .map(this::toPanicActionViewModels)
                    .toList()

                viewState.navigationButtons = navigationAndPanicButtons
                    .asSequence()
                    .filter {
                        // Every non-CUSTOM button reaches toNavigationButtonViewModels, which
                        // throws for any type besides the four NAVIGATE ones. Such a type makes
                        // this mapping fail inside the combiner rather than being skipped.
                        it.functionType != SecuritySystemKeypadFunctionType.CUSTOM
                    }
                    .map(this::toNavigationButtonViewModels)
                    .toList()

                viewState.keypadButtons = keypadNumericButtons
                    .map(this::toNumericButtons)

                // This is assigned whether or not a keypad is present, so the offline state is
                // always current.
                viewState.disableSystemControls = selectedSecuritySystemWithState.securitySystemState.isOffline()
            } ?: run {
                // With no keypad, the lists are emptied so buttons from an earlier emission do not
                // linger on screen.
                viewState.panicButtons = listOf()
                viewState.navigationButtons = listOf()
                viewState.keypadButtons = listOf()
                viewState.disableSystemControls = selectedSecuritySystemWithState.securitySystemState.isOffline()
            }
            // Indicators come from the system state whether or not a keypad exists. Each view
            // model keeps the indicator's id, color, label and current state.
            viewState.indicators =
                selectedSecuritySystemWithState.keypadIndicatorWithStates.map { keypadIndicatorWithState: SecuritySystemKeypadIndicatorWithState ->
                    SecurityIndicatorViewModel(
                        keypadIndicatorWithState.keypadIndicator.id,
                        keypadIndicatorWithState.keypadIndicator.color,
                        keypadIndicatorWithState.keypadIndicator.label,
                        keypadIndicatorWithState.keypadIndicatorState.state
                    )
                }
        }
    }

    /**
     * Copies the button type and both labels unchanged. Nothing is filtered, so the order matches
     * the keypad model.
     */
    private fun toNumericButtons(securitySystemKeypadNumericButton: SecuritySystemKeypadNumericButton): SecuritySystemKeypadButtonViewModel {
        return SecuritySystemKeypadButtonViewModel(
            securitySystemKeypadNumericButton.button,
            securitySystemKeypadNumericButton.primaryLabel,
            securitySystemKeypadNumericButton.secondaryLabel
        )
    }

    private fun toNavigationButtonViewModels(
        securitySystemKeypadFunctionButton: SecuritySystemKeypadFunctionButton
    ): SecuritySystemNavigationButtonViewModel {
        // Select gets a view model without an icon, while the four directions get an orientation
        // view model carrying the matching arrow resource. Any other type, CUSTOM included, throws
        // IllegalArgumentException.
        return when (securitySystemKeypadFunctionButton.functionType) {
            SecuritySystemKeypadFunctionType.NAVIGATE_SELECT -> SecuritySystemNavigationButtonSelectViewModel(
                securitySystemKeypadFunctionButton.functionId,
                securitySystemKeypadFunctionButton.functionType
            )

            SecuritySystemKeypadFunctionType.NAVIGATE_DOWN -> SecuritySystemNavigationButtonOrientationViewModel(
                securitySystemKeypadFunctionButton.functionId,
                toNavigationIcon(securitySystemKeypadFunctionButton.functionType),
                securitySystemKeypadFunctionButton.functionType
            )
            SecuritySystemKeypadFunctionType.NAVIGATE_UP -> SecuritySystemNavigationButtonOrientationViewModel(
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
            SecuritySystemKeypadFunctionType.CUSTOM -> {
                throw IllegalArgumentException("{${securitySystemKeypadFunctionButton.functionType} is not supported in navigation")
            }
            else -> throw IllegalArgumentException("{${securitySystemKeypadFunctionButton.functionType} is not supported in navigation")
        }
    }

    /**
     * Returns null for every type that is not a direction. This is only called from the four
     * direction branches above, so those callers never receive null.
     */
    private fun toNavigationIcon(securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType): Int? {
        return when (securitySystemKeypadFunctionType) {
            SecuritySystemKeypadFunctionType.NAVIGATE_UP -> securityResourcesV2.arrowUpIcon()
            SecuritySystemKeypadFunctionType.NAVIGATE_DOWN -> securityResourcesV2.arrowDownIcon()
            SecuritySystemKeypadFunctionType.NAVIGATE_LEFT -> securityResourcesV2.arrowLeftIcon()
            SecuritySystemKeypadFunctionType.NAVIGATE_RIGHT -> securityResourcesV2.arrowRightIcon()
            else -> null
        }
    }

    /**
     * Builds the panic view model from the id, the resolved icon, the label and the function type.
     * Because of the filter above, the function type here is always CUSTOM.
     */
    private fun toPanicActionViewModels(
        securitySystemKeypadFunctionButton: SecuritySystemKeypadFunctionButton
    ): SecurityPanicButtonViewModel {
        return SecurityPanicButtonViewModel(
            securitySystemKeypadFunctionButton.functionId,
            toPanicActionIcon(securitySystemKeypadFunctionButton.icon),
            securitySystemKeypadFunctionButton.label,
            securitySystemKeypadFunctionButton.functionType
        )
    }

    /**
     * The when has no else, so it must cover every icon value, and a new value needs a branch here
     * before this compiles. STAY and AWAY map to the arrive-home and leave-home icons, and the
     * direction icons reuse the navigation arrows.
     */
    private fun toPanicActionIcon(icon: SecuritySystemButtonIcon): Int {
        return when (icon) {
            SecuritySystemButtonIcon.BLANK -> securityResourcesV2.blankIcon()
            SecuritySystemButtonIcon.POLICE -> securityResourcesV2.policeIcon()
            SecuritySystemButtonIcon.FIRE -> securityResourcesV2.fireIcon()
            SecuritySystemButtonIcon.AMBULANCE -> securityResourcesV2.ambulanceIcon()
            SecuritySystemButtonIcon.DISARM -> securityResourcesV2.disarmIcon()
            SecuritySystemButtonIcon.STAY -> securityResourcesV2.arriveHomeIcon()
            SecuritySystemButtonIcon.AWAY -> securityResourcesV2.leaveHomeIcon()
            SecuritySystemButtonIcon.DOWN -> securityResourcesV2.arrowDownIcon()
            SecuritySystemButtonIcon.UP -> securityResourcesV2.arrowUpIcon()
            SecuritySystemButtonIcon.LEFT -> securityResourcesV2.arrowLeftIcon()
            SecuritySystemButtonIcon.RIGHT -> securityResourcesV2.arrowRightIcon()
        }
    }
}
