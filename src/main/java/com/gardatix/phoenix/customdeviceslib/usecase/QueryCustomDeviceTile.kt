/*
 * Builds a live tile model for one device, keyed by device id. It watches that device's definition
 * and, when the definition declares a tile, resolves each of the tile's entries through its own
 * query and joins them into one CustomDeviceTile. Definitions without a UI definition or tile give
 * CustomDeviceTile.EMPTY. Equal consecutive tiles are dropped before they reach subscribers.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceTile

import io.reactivex.Flowable
import io.reactivex.functions.Function8

/**
 * The definition query drives the flow, while the field, action and navigation queries each turn
 * one raw tile entry into a resolved value.
 */
class QueryCustomDeviceTile(
    private val queryCustomDeviceDefinitionByDeviceId: QueryCustomDeviceDefinitionByDeviceId,
    private val queryCustomDeviceField: QueryCustomDeviceField,
    private val queryCustomDeviceAction: QueryCustomDeviceAction,
    private val queryCustomDeviceNavigation: QueryCustomDeviceNavigation
) : QueryUseCaseWithCachedParam<Int, CustomDeviceTile>() {

    /**
     * Six field queries get the device id, the tile's key and a lower-case field name. The action
     * and navigation queries get only the tile's value and a name, so the device id does not reach
     * them here. combineLatest emits nothing until all eight inner streams have emitted at least
     * once, then builds a new tile whenever any one of them changes. The lambda's parameter order
     * must match the order of the eight sources, because Function8 binds them by position.
     */
    override fun createQuery(param: Int): Flowable<CustomDeviceTile> {
        // switchMap drops the previous combination each time a new definition arrives, so entries
        // from an outdated tile stop feeding the result once the definition changes.
        return queryCustomDeviceDefinitionByDeviceId(param)
            .switchMap { deviceDefinition ->
                deviceDefinition
                    .uiDefinition
                    ?.tile
                    ?.let { tile ->
                        return@switchMap Flowable.combineLatest(
                            queryCustomDeviceField(
                                QueryCustomDeviceField.Param.StringKey(
                                    deviceId = param,
                                    key = tile.icon,
                                    fieldName = "icon"
                                )
                            ),
                            queryCustomDeviceField(
                                QueryCustomDeviceField.Param.StringKey(
                                    deviceId = param,
                                    key = tile.secondaryIcon,
                                    fieldName = "secondaryicon"
                                )
                            ),
                            queryCustomDeviceField(
                                QueryCustomDeviceField.Param.StringKey(
                                    deviceId = param,
                                    key = tile.altIconText,
                                    fieldName = "alticontext"
                                )
                            ),
                            queryCustomDeviceField(
                                QueryCustomDeviceField.Param.StringKey(
                                    deviceId = param,
                                    key = tile.status,
                                    fieldName = "status"
                                )
                            ),
                            queryCustomDeviceAction(
                                QueryCustomDeviceAction.Param(
                                    value = tile.action,
                                    actionName = "action"
                                )
                            ),
                            queryCustomDeviceNavigation(
                                QueryCustomDeviceNavigation.Param(
                                    value = tile.navigation,
                                    navigationActionName = "navigation"
                                )
                            ),
                            queryCustomDeviceField(
                                QueryCustomDeviceField.Param.StringKey(
                                    deviceId = param,
                                    key = tile.showOnHomePage,
                                    fieldName = "showinhomepage"
                                )
                            ),
                            queryCustomDeviceField(
                                QueryCustomDeviceField.Param.StringKey(
                                    deviceId = param,
                                    key = tile.showOnRoomPage,
                                    fieldName = "showinroompage"
                                )
                            ),
                            Function8 { icon: CustomDeviceField,
                                        secondaryIcon: CustomDeviceField,
                                        altIconText: CustomDeviceField,
                                        status: CustomDeviceField,
                                        action: CustomDeviceAction,
                                        navigation: CustomDeviceNavigation,
                                        showOnHomePage: CustomDeviceField,
                                        showOnRoomPage: CustomDeviceField ->
                                CustomDeviceTile(
                                    icon,
                                    secondaryIcon,
                                    altIconText,
                                    status,
                                    action,
                                    navigation,
                                    showOnHomePage,
                                    showOnRoomPage
                                )
                            }
                        )
                    }

                // Reached only when uiDefinition or tile is null, because the let block returns
                // from switchMap whenever a tile exists. A single EMPTY value lets subscribers get
                // a result instead of waiting with nothing.
                return@switchMap Flowable.just(CustomDeviceTile.EMPTY)
            }
            .distinctUntilChanged()
    }
}
