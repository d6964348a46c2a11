/*
 * Builds the view state for one custom device screen from streams of device id and layout id that
 * subclasses supply. queryCustomDeviceIdentifier pairs those ids, and queryCustomDevice turns each
 * pair into a reducer by combining readiness, the device and its layout. toCustomDevice writes the
 * title, the status, an optional status row, the flattened component list and an overlay flag into
 * the view state it is given. Components are filtered by visibility, and control groups are
 * expanded into their visible children with borders set by position. A random scopeId tags the
 * layout query and every component identifier, and onDestroy clears that scope.
 */
package com.gardatix.phoenix.customdevice.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.customdevice.model.ComponentIdentifier
import com.gardatix.phoenix.customdevice.ui.CustomDeviceViewModel.ComponentViewModel
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.Device
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceLayout
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControlGroup
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceSubheader
import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSource
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceLayout
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

import java.util.UUID
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Subclasses supply deviceId() and layoutId(); every other step of the pipeline is implemented
 * here and shared between subclasses.
 */
abstract class BaseCustomDevicePresenter<View : BaseView>(
    private val inputParameters: List<CustomDeviceInputParameter>,
    private val isPulley: Boolean,
    private val localVariableSource: LocalVariableSource,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    private val queryCustomDeviceById: QueryCustomDeviceById,
    private val queryCustomDeviceLayout: QueryCustomDeviceLayout,
    private val screenId: Int
) : BasePresenter<View, CustomDeviceViewState, MainRouter>() {

    /** STATE **/
    protected val scopeId = UUID.randomUUID().hashCode()
    /**
     * Created once per presenter and reused on every emission, so the status row keeps the same id
     * each time the view state is rebuilt.
     */
    private val statusId = UUID.randomUUID().hashCode()
    private var componentIdentifierDisposable: Disposable = Disposables.disposed()

    /** Base Presenter **/
    override fun initialViewState() = CustomDeviceViewState("", "", listOf())
    /**
     * Collapses bursts of view state updates, so that only the last state within 200 ms of quiet
     * reaches the view.
     */
    override fun viewStateThrottle(): FlowableTransformer<CustomDeviceViewState, CustomDeviceViewState> =
            FlowableTransformer { it.debounce(200, TimeUnit.MILLISECONDS) }

    /**
     * Stream of the device to show; combineLatest in queryCustomDeviceIdentifier emits nothing
     * until this and layoutId() have each emitted at least once.
     */
    abstract fun deviceId(): Flowable<Int>
    /**
     * Stream of the layout id; any new value produces a new ComponentIdentifierParam unless it
     * equals the previous pair.
     */
    abstract fun layoutId(): Flowable<String>

    //
    // PRESENTER
    //

    /** Query Custom Device Identifier **/
    protected fun queryCustomDeviceIdentifier(): Flowable<ComponentIdentifierParam> =
            Flowable.combineLatest(
                    deviceId(),
                    layoutId(),
                    BiFunction<Int, String, ComponentIdentifierParam> { deviceId, layoutId ->
                        ComponentIdentifierParam(deviceId, layoutId)
                    }
            ).distinctUntilChanged()
                    .shareReplayLatest()

    /**
     * Emits nothing until readiness, the device and the layout have each emitted. After that, any
     * change in one of them rebuilds the whole reducer from the latest three values.
     */
    public fun queryCustomDevice(componentIdentifierParam: ComponentIdentifierParam): Flowable<(CustomDeviceViewState) -> Unit> =
            Flowable.combineLatest(
                    queryIsPyngReadyWithDelay(),
                    queryCustomDeviceById(componentIdentifierParam.deviceId),
                    queryCustomDeviceLayout.invoke(QueryCustomDeviceLayout.Param(
                            deviceId = componentIdentifierParam.deviceId,
                            layoutId = componentIdentifierParam.layoutId,
                            scopeId = scopeId,
                            inputParameters = inputParameters
                    )),
                    Function3<Boolean, Device, CustomDeviceLayout, (CustomDeviceViewState) -> Unit> { isPyngReady, device, layout ->
                        // Create from custom device here
                        toCustomDevice(isPyngReady, device, layout)
                    }
            )

    /**
     * Returns a function rather than a new state, so it mutates whatever view state the base
     * presenter passes in. The overlay shows when the device is offline or Pyng is not ready. For
     * example, an online device with isPyngReady false gives (true and false).not(), which is
     * true.
     */
    private fun toCustomDevice(isPyngReady: Boolean, customDevice: Device, customDeviceLayout: CustomDeviceLayout): (CustomDeviceViewState) -> Unit = { viewState ->
        viewState.title = customDeviceLayout.title.asString()
        viewState.status = customDeviceLayout.status.asString()

        val model = mutableListOf<CustomDeviceViewModel>()

        // The status row is only added for a non-blank status in pulley mode
        customDeviceLayout.status.asString()
                .let { if (it.isBlank() or !isPulley) null else it }
                ?.let { model += CustomDeviceViewModel.StatusViewModel(statusId, it) }


        model += toComponentViewModels(customDeviceLayout.components, customDevice.id, customDeviceLayout.id)
        viewState.viewModels = model

        viewState.shouldShowOverlay = (customDevice.status.isOffline().not() and isPyngReady).not()
    }

    override fun onDestroy() {
        // Releases local variables stored under this presenter's scopeId, the same id passed to
        // the layout query and to each ComponentIdentifier.
        localVariableSource.clearScope(scopeId)
    }

    /**
     * Produces a flat list: a visible control group adds its visible children in place and gets no
     * view model of its own, and every other visible component adds one entry.
     */
    private fun toComponentViewModels(controls: List<CustomDeviceComponent>, deviceId: Int, layoutId: String): List<CustomDeviceViewModel.ComponentViewModel> {
        val viewModels = mutableListOf<CustomDeviceViewModel.ComponentViewModel>()
        controls
                .filter {
                    // The ButtonGroup branch is placed before the general CustomDeviceControl
                    // branch because when takes the first branch that matches, so a button group
                    // is kept only if it has a visible button.
                    when (it) {
                        is CustomDeviceControl.ButtonGroup -> isButtonGroupVisible(it)
                        is CustomDeviceControl -> it.visible.asBoolean(true)
                        is CustomDeviceSubheader -> it.visible.asBoolean(true)
                        is CustomDeviceControlGroup -> it.visible.asBoolean(true)
                        else -> {
                            // Components of any other type are logged and dropped here, so they
                            // never reach createControlComponent from the top level.
                            Timber.w("Unable to cast $it")
                            false
                        }
                    }
                }
                .forEach {
                    // A group is expanded into its visible children, while any other component
                    // becomes a single view model.
                    val isInControlGroup = it is CustomDeviceControlGroup
                    // Declared without a value and assigned only in the group branch, so
                    // getBorderType can see the filtered list.
                    val components: List<CustomDeviceComponent>
                    val newComponents = if (isInControlGroup) {
                        // The cast holds because isInControlGroup was checked. Children use the
                        // same visibility rules as top-level items, except that there is no branch
                        // that logs and drops them.
                        components = (it as CustomDeviceControlGroup).controls.filter {
                            when (it) {
                                is CustomDeviceControl.ButtonGroup -> isButtonGroupVisible(it)
                                else -> it.visible.asBoolean(true)
                            }
                        }
                        // Borders come from each child's index among the visible children, so
                        // hidden children leave no gaps. Three visible children give TOP, MIDDLE
                        // and BOTTOM.
                        components.mapIndexed { i, component ->
                            createControlComponent(component, getBorderType(i, components), true, deviceId, layoutId)
                        }

                    } else {
                        // A standalone component gets SINGLE and leaves isInGroup false, so a
                        // standalone subheader is given NONE instead.
                        listOf(createControlComponent(it, BorderRenderType.SINGLE, deviceId = deviceId, layoutId = layoutId))
                    }
                    // If every child of a group is hidden, the group adds nothing to the list,
                    // even though the group itself passed the visibility filter.
                    viewModels += newComponents
                }
        return viewModels
    }

    /**
     * A button group is visible only if it is visible itself and at least one of its buttons is
     * visible, so a group with an empty button list is hidden.
     */
    private fun isButtonGroupVisible(buttonGroup: CustomDeviceControl.ButtonGroup): Boolean =
            buttonGroup.visible.asBoolean(true) and
                    buttonGroup.buttons.any { it.visible.asBoolean(true) }

    /**
     * Maps each concrete component type to its ComponentType. Every branch builds its identifier
     * the same way, and only the subheader branch changes the border it was given.
     */
    private fun createControlComponent(
            customDeviceComponent: CustomDeviceComponent,
            borderType: BorderRenderType,
            isInGroup: Boolean = false,
            deviceId: Int, layoutId: String
    ): CustomDeviceViewModel.ComponentViewModel =
            when (customDeviceComponent) {
                is CustomDeviceControl.SegmentedSlider -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.SEGMENTED_SLIDER,
                        borderType
                )
                is CustomDeviceControl.Toggle -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.TOGGLE,
                        borderType
                )
                is CustomDeviceControl.StatusAndButton -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.STATUS_AND_BUTTON,
                        borderType
                )
                is CustomDeviceControl.ToggleSlider -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.TOGGLE_SLIDER,
                        borderType
                )
                is CustomDeviceControl.RaiseLowerWithText -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.RAISE_LOWER_WITH_TEXT,
                        borderType
                )
                is CustomDeviceControl.RadialGauge -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.RADIAL_GAUGE,
                        borderType
                )
                is CustomDeviceControl.ListButton -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.LIST_BUTTON,
                        borderType
                )
                is CustomDeviceControl.DPad -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.DPAD,
                        borderType
                )
                is CustomDeviceControl.Keypad -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.KEYPAD,
                        borderType
                )
                is CustomDeviceControl.Thermostat -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.THERMOSTAT,
                        borderType
                )
                is CustomDeviceControl.TextEntry -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.TEXT_ENTRY,
                        borderType
                )
                is CustomDeviceControl.TextDisplay-> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.TEXT_DISPLAY,
                        borderType
                )
                is CustomDeviceControl.Checkbox -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.CHECKBOX,
                        borderType
                )
                is CustomDeviceControl.BaseButton.Button -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.BUTTON,
                        borderType
                )
                is CustomDeviceControl.BaseButton.SelectorButton-> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.SELECTOR_BUTTON,
                        borderType
                )
                is CustomDeviceControl.ButtonGroup -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.BUTTON_GROUP,
                        borderType
                )
                is CustomDeviceSubheader -> ComponentViewModel(
                        toComponentIdentifier(customDeviceComponent.id, deviceId, layoutId),
                        ComponentType.SUBHEADER,
                         if(!isInGroup) BorderRenderType.NONE else borderType
                )
                else -> {
                    // Reached for a component whose type has no branch above, for example a child
                    // of a control group, because group children skip the top-level type filter.
                    throw IllegalArgumentException("Unable to create ComponentViewModel for $customDeviceComponent")
                }
            }

    /**
     * Index 0 is checked first, so a one-element list gives SINGLE rather than BOTTOM. For size 4,
     * indexes 0 to 3 give TOP, MIDDLE, MIDDLE and BOTTOM.
     */
    private fun getBorderType(index: Int, controls: List<CustomDeviceComponent>): BorderRenderType {
        val size = controls.size
        return if (index == 0) {
            if (size > 1) BorderRenderType.TOP else BorderRenderType.SINGLE
        } else {
            // For size 2, index 1 equals size - 1, so two items give TOP then BOTTOM with no
            // MIDDLE.
            if (index == size - 1) BorderRenderType.BOTTOM else BorderRenderType.MIDDLE
        }
    }

    /**
     * screenId, isPulley, scopeId and inputParameters are the same for every component of this
     * presenter; only the component id, device id and layout id differ.
     */
    private fun toComponentIdentifier(componentId: String, deviceId: Int, layoutId: String): ComponentIdentifier =
            ComponentIdentifier(componentId, layoutId, screenId, isPulley, deviceId, scopeId, inputParameters)

    /**
     * As a data class it compares by deviceId and layoutId, which lets distinctUntilChanged drop
     * repeated pairs before they start a new query.
     */
    data class ComponentIdentifierParam(
            val deviceId: Int,
            val layoutId: String
    )
}
