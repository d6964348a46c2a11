/*
 * Finds one component of a custom device layout by id and keeps emitting it as the layout changes.
 * createQuery subscribes to QueryCustomDeviceLayout and flattens each emitted layout into a single
 * list of components. It then picks the first subheader or control whose id equals the requested
 * id, falling back to EmptyCustomDeviceComponent when none matches. Repeated equal results are
 * dropped.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControlGroup
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceSubheader
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.EmptyCustomDeviceComponent
import io.reactivex.Flowable

class QueryCustomDeviceComponent(
    private val queryCustomDeviceLayout: QueryCustomDeviceLayout
) : QueryUseCaseWithCachedParam<QueryCustomDeviceComponent.Param, CustomDeviceComponent>() {

    /**
     * The first four fields select the layout and are passed unchanged to QueryCustomDeviceLayout;
     * componentId only drives the search.
     */
    data class Param(
        val deviceId: Int,
        val layoutId: String,
        val scopeId: Int,
        val inputParameters: List<CustomDeviceInputParameter>,
        val componentId: String
    )

    override fun createQuery(param: Param): Flowable<CustomDeviceComponent> {
        /**
         * Control groups are replaced by their controls, and each button group is followed by its
         * buttons, so a group holding A and ButtonGroup B with b1, b2 reads A, B, b1, b2. Control
         * groups themselves never match, and when ids repeat the first one in this order wins.
         */
        return queryCustomDeviceLayout(QueryCustomDeviceLayout.Param(
            param.deviceId,
            param.layoutId,
            param.scopeId,
            param.inputParameters
        ))
            // Flatten control groups and button groups so nested components can be found by id
            .map { layout ->
                layout.components.flatMap { component ->
                    when (component) {
                        is CustomDeviceControlGroup -> {
                            component.controls.flatMap { control ->
                                when (control) {
                                    is CustomDeviceControl.ButtonGroup -> listOf(control) + control.buttons
                                    else -> listOf(control)
                                }
                            }
                        }
                        is CustomDeviceControl.ButtonGroup -> listOf(component) + component.buttons
                        else -> listOf(component)
                    }
                }
            }
            .map { components ->
                components.find { component ->
                    when (component) {
                        is CustomDeviceSubheader -> component.id == param.componentId
                        is CustomDeviceControl -> component.id == param.componentId
                        else -> false
                    }
                } ?: EmptyCustomDeviceComponent
            }
            .distinctUntilChanged()
    }
}
