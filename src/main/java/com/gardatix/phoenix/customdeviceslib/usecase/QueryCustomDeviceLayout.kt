/*
 * Builds a live CustomDeviceLayout for one device. It watches that device's definition, picks the
 * layout whose id matches the request, and merges streams for the layout's title, subtitle and
 * isDefaultLayout fields with one stream per component into a single model. Each raw component is
 * routed by its concrete type to one of the injected per-control queries. Control groups and
 * button groups first combine their children's streams, then add their own visible and enabled
 * fields. Every field and component query gets the same deviceId, scopeId, caller input parameters
 * and split layout parameters.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceLayout
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControlGroup
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControlGroup
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceSubheader
import com.gardatix.phoenix.customdeviceslib.usecase.components.BaseQueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceButton
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceCheckbox
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceDpad
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceKeypad
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceListButton
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceRadialGauge
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceRaiseLowerWithText
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceSegmentedSlider
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceSelectorButton
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceStatusAndButton
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceSubheader
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceTextDisplay
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceTextEntry
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceThermostat
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceToggle
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceToggleSlider
import com.gardatix.phoenix.customdeviceslib.util.splitInputParameters
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4

/**
 * Fetches a specific [CustomDeviceLayout] instance based on the [Param] [deviceId] and [layoutId]
 */
class QueryCustomDeviceLayout(
        private val queryCustomDeviceDefinitionByDeviceId: QueryCustomDeviceDefinitionByDeviceId,
        private val queryCustomDeviceField: QueryCustomDeviceField,
        private val queryCustomDeviceStatusAndButton: QueryCustomDeviceStatusAndButton,
        private val queryCustomDeviceToggle: QueryCustomDeviceToggle,
        private val queryCustomDeviceSelectorButton: QueryCustomDeviceSelectorButton,
        private val queryCustomDeviceSegmentedSlider: QueryCustomDeviceSegmentedSlider,
        private val queryCustomDeviceRaiseLowerWithText: QueryCustomDeviceRaiseLowerWithText,
        private val queryCustomDeviceButton: QueryCustomDeviceButton,
        private val queryCustomDeviceSubheader: QueryCustomDeviceSubheader,
        private val queryCustomDeviceRadialGauge: QueryCustomDeviceRadialGauge,
        private val queryCustomDeviceCheckbox: QueryCustomDeviceCheckbox,
        private val queryCustomDeviceToggleSlider: QueryCustomDeviceToggleSlider,
        private val queryCustomDeviceListButton: QueryCustomDeviceListButton,
        private val queryCustomDeviceTextDisplay: QueryCustomDeviceTextDisplay,
        private val queryCustomDeviceTextEntry: QueryCustomDeviceTextEntry,
        private val queryCustomDeviceKeypad: QueryCustomDeviceKeypad,
        private val queryCustomDeviceDpad: QueryCustomDeviceDpad,
        private val queryCustomDeviceThermostat: QueryCustomDeviceThermostat
) : QueryUseCaseWithCachedParam<QueryCustomDeviceLayout.Param, CustomDeviceLayout>() {

    // Request key for the query. deviceId picks the definition and layoutId picks the layout
    // inside it. scopeId and inputParameters are not read here; they are forwarded unchanged to
    // every field and component query. As a data class it compares by value, so two Params with
    // equal contents are equal.
    data class Param(val deviceId: Int,
                     val layoutId: String,
                     val scopeId: Int,
                     val inputParameters: List<CustomDeviceInputParameter>)

    // The result is rebuilt from the latest definition, and any change in a nested field or
    // component stream emits a new layout. distinctUntilChanged drops a layout that equals the one
    // emitted just before it.
    override fun createQuery(param: Param): Flowable<CustomDeviceLayout> {
        /**
         * switchMap disposes the previous definition's inner combination when a new definition
         * arrives, so fields and components of a stale layout stop emitting.
         */
        return queryCustomDeviceDefinitionByDeviceId(param.deviceId)
                .switchMap {
                    // A null uiDefinition, a null layouts list or no matching id all give null
                    // here. If several layouts share the id, the first one in list order is used.
                    val layoutDefinition = it.uiDefinition?.layouts?.firstOrNull { layoutDefinition ->
                        layoutDefinition.id == param.layoutId
                    }
                    if (layoutDefinition != null) {
                        // The split list is computed once per definition emission and shared by
                        // every field and component query in this layout.
                        val layoutParameters = layoutDefinition.inputParameters.splitInputParameters()
                        // combineLatest emits nothing until each of the four sources has emitted
                        // at least once. After that, any source emission rebuilds the layout from
                        // the latest values. The lambda parameter named status receives the
                        // subtitle field, because that is the second source.
                        Flowable.combineLatest(
                                queryCustomDeviceField(layoutDefinition.title, "title", param, layoutParameters),
                                queryCustomDeviceField(layoutDefinition.subtitle, "subtitle", param, layoutParameters),
                                queryCustomDeviceField(layoutDefinition.isDefaultLayout, "isdefaultlayout", param, layoutParameters),
                                queryComponents(param, layoutParameters, layoutDefinition.components),
                                Function4 { title: CustomDeviceField, status: CustomDeviceField, isDefaultLayout: CustomDeviceField, components: List<CustomDeviceComponent> ->
                                    CustomDeviceLayout(layoutDefinition.id, title, status, isDefaultLayout, components)
                                })
                    } else {
                        // A missing layout gives a single EMPTY value instead of an error, so
                        // subscribers still receive an emission.
                        Flowable.just(CustomDeviceLayout.EMPTY)
                    }
                }
                .distinctUntilChanged()
    }

    // Turns the layout's raw components into one stream of built components, keeping their
    // definition order.
    private fun queryComponents(param: Param,
                                layoutParameters: List<String>,
                                components: List<RawCustomDeviceComponent>): Flowable<List<CustomDeviceComponent>> {

        // The empty case is handled on its own because combineLatest over an empty source list
        // completes without emitting. That would stop the layout's four-way combineLatest from
        // ever emitting.
        return if (components.isEmpty()) {
            Flowable.just(emptyList())
        } else {
            // The cast widens each Flowable<out ...> to the element type that the list-based
            // combineLatest expects.
            val componentList = components.map { toCustomDeviceComponent(param, layoutParameters, it) as Flowable<CustomDeviceComponent> }
            // The combiner receives an untyped array of the latest values in source order.
            // filterIsInstance turns it into a typed list and keeps that order.
            Flowable.combineLatest(componentList, { it.filterIsInstance<CustomDeviceComponent>() })
        }
    }

    // Subheaders and control groups get their own paths. Every other raw type is treated as a
    // single control, and unknown types fail in toCustomDeviceControl.
    private fun toCustomDeviceComponent(param: Param, layoutParameters: List<String>, rawCustomDeviceComponent: RawCustomDeviceComponent)
            : Flowable<out CustomDeviceComponent> {
        return when (rawCustomDeviceComponent) {
            is RawCustomDeviceSubheader -> queryCustomDeviceSubheader(toQueryComponentParam(param, layoutParameters, rawCustomDeviceComponent))
            is RawCustomDeviceControlGroup -> toCustomDeviceControlGroup(param, layoutParameters, rawCustomDeviceComponent)
            else -> toCustomDeviceControl(param, layoutParameters, rawCustomDeviceComponent)
        }
    }

    // Builds a group from its child controls plus its own visible and enabled fields. The group
    // re-emits whenever any child or either field changes.
    private fun toCustomDeviceControlGroup(param: Param, layoutParameters: List<String>, rawCustomDeviceControlGroup: RawCustomDeviceControlGroup)
            : Flowable<out CustomDeviceControlGroup> {

        val controls = rawCustomDeviceControlGroup.controls

        // This is the same empty-list guard as in queryComponents. Without it, an empty group
        // would never emit and would hold back the whole layout.
        val controlsFlowable: Flowable<List<CustomDeviceControl>> = if (controls.isEmpty()) {
            Flowable.just(emptyList())
        } else {
            val controlList = controls.map { toCustomDeviceControl(param, layoutParameters, it) as Flowable<CustomDeviceControl> }
            Flowable.combineLatest(controlList, { it.filterIsInstance<CustomDeviceControl>() })
        }

        // The field queries use the group's visible and enabled keys, under the field names
        // "visible" and "enabled".
        return Flowable.combineLatest(
                controlsFlowable,
                queryCustomDeviceField(rawCustomDeviceControlGroup.visible, "visible", param, layoutParameters),
                queryCustomDeviceField(rawCustomDeviceControlGroup.enabled, "enabled", param, layoutParameters),
                Function3 { controls: List<CustomDeviceControl>, visible: CustomDeviceField, enabled: CustomDeviceField ->
                    CustomDeviceControlGroup(controls, visible, enabled)
                })
    }

    // The more specific control types are checked before BaseButton and ButtonGroup. Any other
    // type throws IllegalArgumentException while the stream is being assembled. Inside
    // createQuery's switchMap, that exception reaches subscribers as an error.
    private fun toCustomDeviceControl(param: Param, layoutParameters: List<String>, rawCustomDeviceComponent: RawCustomDeviceComponent): Flowable<out CustomDeviceControl> {
        val queryComponentParam = toQueryComponentParam(param, layoutParameters, rawCustomDeviceComponent)
        return when (rawCustomDeviceComponent) {
            is RawCustomDeviceControl.SegmentedSlider -> queryCustomDeviceSegmentedSlider(queryComponentParam)
            is RawCustomDeviceControl.Toggle -> queryCustomDeviceToggle(queryComponentParam)
            is RawCustomDeviceControl.StatusAndButton -> queryCustomDeviceStatusAndButton(queryComponentParam)
            is RawCustomDeviceControl.ToggleSlider -> queryCustomDeviceToggleSlider(queryComponentParam)
            is RawCustomDeviceControl.RaiseLowerWithText -> queryCustomDeviceRaiseLowerWithText(queryComponentParam)
            is RawCustomDeviceControl.RadialGauge -> queryCustomDeviceRadialGauge(queryComponentParam)
            is RawCustomDeviceControl.ListButton -> queryCustomDeviceListButton(queryComponentParam)
            is RawCustomDeviceControl.TextEntry -> queryCustomDeviceTextEntry(queryComponentParam)
            is RawCustomDeviceControl.DPad -> queryCustomDeviceDpad(queryComponentParam)
            is RawCustomDeviceControl.Keypad -> queryCustomDeviceKeypad(queryComponentParam)
            is RawCustomDeviceControl.Thermostat -> queryCustomDeviceThermostat(queryComponentParam)
            is RawCustomDeviceControl.Checkbox -> queryCustomDeviceCheckbox(queryComponentParam)
            is RawCustomDeviceControl.TextDisplay -> queryCustomDeviceTextDisplay(queryComponentParam)
            is RawCustomDeviceControl.BaseButton -> toBaseButton(param, layoutParameters, rawCustomDeviceComponent)
            is RawCustomDeviceControl.ButtonGroup -> toButtonGroup(param, layoutParameters, rawCustomDeviceComponent)
            else -> throw IllegalArgumentException("Unknown control $rawCustomDeviceComponent")
        }
    }

    // Combines the group's visible field, its child buttons and its enabled field. These three
    // sources go in a different order from a control group, and the Function3 parameters follow
    // that order.
    private fun toButtonGroup(param: Param, layoutParameters: List<String>, rawCustomDeviceButtonGroup: RawCustomDeviceControl.ButtonGroup): Flowable<CustomDeviceControl> {

        val buttons = rawCustomDeviceButtonGroup.buttons

        // An empty buttons list maps to a single empty list, so the three-way combineLatest below
        // can still emit.
        val buttonsFlowable: Flowable<List<CustomDeviceControl.BaseButton>> = if (buttons.isEmpty()) {
            Flowable.just(emptyList())
        } else {
            // Buttons are built through toBaseButton directly, so only Button and SelectorButton
            // can appear inside a button group.
            val buttonList = buttons.map { toBaseButton(param, layoutParameters, it) as Flowable<CustomDeviceControl.BaseButton> }
            Flowable.combineLatest(buttonList, { it.filterIsInstance<CustomDeviceControl.BaseButton>() })
        }

        return Flowable.combineLatest(
                queryCustomDeviceField(rawCustomDeviceButtonGroup.visible, "visible", param, layoutParameters),
                buttonsFlowable,
                queryCustomDeviceField(rawCustomDeviceButtonGroup.enabled, "enabled", param, layoutParameters),
                Function3 { visible: CustomDeviceField, buttons: List<CustomDeviceControl.BaseButton>, enabled: CustomDeviceField ->
                    CustomDeviceControl.ButtonGroup(rawCustomDeviceButtonGroup.id, visible, buttons, enabled)
                })
    }

    // Kotlin requires this when expression to be exhaustive, so it compiles only while Button and
    // SelectorButton are the only subtypes of BaseButton it must cover. The final cast unifies the
    // two branch types.
    private fun toBaseButton(param: Param, layoutParameters: List<String>, rawCustomDeviceBaseButton: RawCustomDeviceControl.BaseButton): Flowable<CustomDeviceControl> {
        val queryParam = toQueryComponentParam(param, layoutParameters, rawCustomDeviceBaseButton)
        return when (rawCustomDeviceBaseButton) {
            is RawCustomDeviceControl.BaseButton.Button -> queryCustomDeviceButton(queryParam)
            is RawCustomDeviceControl.BaseButton.SelectorButton -> queryCustomDeviceSelectorButton(queryParam)
        } as Flowable<CustomDeviceControl>
    }

    // The key may be null and is passed through as given. fieldName labels the field, for example
    // "title" or "visible". For example, Param(deviceId = 7, layoutId = "main", scopeId = 2,
    // inputs) and a title key produce StringKey(7, key, "title", 2, layoutParameters, inputs).
    private fun queryCustomDeviceField(key: String?, fieldName: String, param: Param, layoutParameters: List<String>)
            : Flowable<CustomDeviceField> {
        return queryCustomDeviceField(QueryCustomDeviceField.Param.StringKey(param.deviceId, key, fieldName, param.scopeId, layoutParameters, param.inputParameters))
    }

    // The whole raw component goes into the param, so each per-control query reads its own
    // settings from it. deviceId, scopeId and the caller's input parameters come from the layout
    // request.
    private fun toQueryComponentParam(param: Param, layoutParameters: List<String>, rawCustomDeviceComponent: RawCustomDeviceComponent)
            : BaseQueryCustomDeviceComponent.Param {
        return BaseQueryCustomDeviceComponent.Param(param.deviceId, rawCustomDeviceComponent, param.scopeId, layoutParameters, param.inputParameters)
    }
}
