/*
 * Assembles the QueryCustomDeviceLayout use case for Koin from the device definition lookup, the
 * field query and sixteen component query use cases such as buttons, toggles, sliders, gauges,
 * keypads, a d-pad and a thermostat. All eighteen are pulled from the scope at the moment Koin
 * runs this definition and passed to the constructor by position, making this the widest
 * dependency fan-in among these definitions.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceDefinitionByDeviceId
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceLayout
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

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a stateless object implementing Function2 of Scope, DefinitionParameters and the built type,
 * it matches the shape of a Koin definition lambda and can be handed to Koin in its place.
 */
internal object QueryCustomDeviceLayoutDefinition: Function2<Scope, DefinitionParameters, QueryCustomDeviceLayout> {
    /**
     * If any one of these eighteen lookups fails, the whole layout construction aborts, so adding
     * a component query use case means registering it in the scope as well as inserting its get
     * call here at the position its constructor parameter occupies.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceLayout =
        QueryCustomDeviceLayout(
            scope.get<QueryCustomDeviceDefinitionByDeviceId>(),
            scope.get<QueryCustomDeviceField>(),
            scope.get<QueryCustomDeviceStatusAndButton>(),
            scope.get<QueryCustomDeviceToggle>(),
            scope.get<QueryCustomDeviceSelectorButton>(),
            scope.get<QueryCustomDeviceSegmentedSlider>(),
            scope.get<QueryCustomDeviceRaiseLowerWithText>(),
            scope.get<QueryCustomDeviceButton>(),
            scope.get<QueryCustomDeviceSubheader>(),
            scope.get<QueryCustomDeviceRadialGauge>(),
            scope.get<QueryCustomDeviceCheckbox>(),
            scope.get<QueryCustomDeviceToggleSlider>(),
            scope.get<QueryCustomDeviceListButton>(),
            scope.get<QueryCustomDeviceTextDisplay>(),
            scope.get<QueryCustomDeviceTextEntry>(),
            scope.get<QueryCustomDeviceKeypad>(),
            scope.get<QueryCustomDeviceDpad>(),
            scope.get<QueryCustomDeviceThermostat>()
        )
}
