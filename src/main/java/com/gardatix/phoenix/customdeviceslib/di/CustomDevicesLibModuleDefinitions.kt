/*
 * Registers the custom devices library's bindings into a Koin module supplied by the caller.
 * Invoking the object adds an XML-backed parser, a parser provider, a qualified optimistic device
 * source, a local variable source, and a long run of query use cases for devices, properties,
 * layouts and UI components. It also adds one tile presenter. Every binding except the presenter
 * is a single, so one instance is shared per Koin container. Koin resolves dependencies only when
 * an instance is requested, so the order of declarations here does not decide which instance
 * exists first.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.parser.CustomDeviceParser
import com.gardatix.phoenix.customdeviceslib.parser.CustomDeviceParserProvider
import com.gardatix.phoenix.customdeviceslib.parser.CustomDeviceXmlParser
import com.gardatix.phoenix.customdeviceslib.source.CustomDevicesSource
import com.gardatix.phoenix.customdeviceslib.source.CustomDevicesSourceImpl
import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSource
import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSourceImpl
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSourceImpl
import com.gardatix.phoenix.customdeviceslib.ui.CustomDeviceTileContract
import com.gardatix.phoenix.customdeviceslib.ui.CustomDeviceTilePresenter
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceDefinitionByDeviceId
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceDefinitions
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForHome
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForRoom
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceLayout
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceMediaLayoutId
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceProperty
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyState
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyStateMember
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyStateMembers
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyWithState
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceStateById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceStates
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceTile
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceTranslation
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceWithState
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevices
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceV2Supported
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommandPressAndHold
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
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
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2

import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Implementing the function type (Module) -> Unit lets a caller write
 * CustomDevicesLibModuleDefinitions(module), or pass the object anywhere a module-building
 * function is expected, without a separate builder type.
 */
internal object CustomDevicesLibModuleDefinitions : (Module) -> Unit {
    /**
     * Each definition lambda below runs with the Koin Scope as this and the request's
     * ParametersHolder as it. Most of them hand both on unchanged to a top-level function that
     * builds the instance.
     */
    override fun invoke(module: Module) {

        // The InteractionTracker2 under the "CustomDeviceKey" qualifier, the CUSTOM_DEVICE_SOURCE
        // source, the OptimisticCustomDevicesSource and the device/state/command use cases are
        // declared once, in customDevicesLibModule, which runs this.

        module.single<CustomDeviceParser> { CustomDeviceXmlParserDefinition(this, it) }
        // No type argument is given here, so the binding type is whatever
        // CustomDeviceParserProviderDefinition returns. The parser above is bound only to the
        // CustomDeviceParser interface, so a request for CustomDeviceXmlParser by its own type
        // would not find it.
        module.single { CustomDeviceParserProviderDefinition(this, it) }
        // Exposed only as CustomDevicesSource under this qualifier. It is a separate definition
        // from the OptimisticCustomDevicesSource single of customDevicesLibModule.
        module.single<CustomDevicesSource>(named("OPTIMISTIC_CUSTOM_DEVICE_SOURCE")) {
            // The qualifier is part of the lookup key. Consumers must inject with
            // named("OPTIMISTIC_CUSTOM_DEVICE_SOURCE"); an unqualified request for
            // CustomDevicesSource never reaches this definition.
            OptimisticCustomDevicesSourceImplFactory(this, it)
        }
        // Only the LocalVariableSource interface is registered. A request for
        // LocalVariableSourceImpl by its own type would not resolve.
        module.single<LocalVariableSource> { LocalVariableSourceImplFactory(this, it) }
        // From here to the V2 support check, each use case is a single without a type argument, so
        // it is bound to its own concrete type. It is created on the first request, and later
        // requests receive that same instance. Parameters passed with the first request shape the
        // instance, and parameters passed on later requests have no effect because the cached
        // instance is returned.
        module.single { QueryCustomDeviceByIdDefinition(this, it) }
        module.single { QueryCustomDeviceDefinitionByDeviceIdDefinition(this, it) }
        // Unlike its neighbours, this one is built inline. Both constructor arguments are resolved
        // by type through get(), and the request parameters in it are not used. If either argument
        // type has no definition in the container, the failure surfaces when SetCustomDeviceValue
        // is first requested, not when the module is loaded.
        module.single { SetCustomDeviceValue(get(), get()) }
        module.single { QueryCustomDeviceComponentDefinition(this, it) }
        module.single { QueryCustomDeviceLayoutDefinition(this, it) }
        module.single { QueryCustomDeviceTileDefinition(this, it) }
        module.single { QueryCustomDeviceAlertDefinition(this, it) }
        module.single { QueryCustomDeviceFieldDefinition(this, it) }
        module.single { QueryCustomDeviceTranslationDefinition(this, it) }
        module.single { QueryCustomDevicePropertyWithStateDefinition(this, it) }
        module.single { QueryCustomDeviceKeyDefinition(this, it) }
        module.single { QueryCustomDeviceActionDefinition(this, it) }
        module.single { QueryCustomDeviceNavigationDefinition(this, it) }
        module.single { QueryCustomDevicePropertyDefinition(this, it) }
        module.single { QueryCustomDevicePropertyStateDefinition(this, it) }
        module.single { QueryIsCustomDeviceLayoutPresentDefinition(this, it) }
        module.single { QueryCustomDevicePropertyStateMembersDefinition(this, it) }
        module.single { QueryCustomDevicePropertyStateMemberDefinition(this, it) }
        module.single { QueryCustomDeviceMediaLayoutIdDefinition(this, it) }
        // The queries from here down to the thermostat each cover one kind of control, such as a
        // slider, toggle, button, keypad or d-pad. Each kind has its own single, so a consumer
        // resolves only the one it needs.
        module.single { QueryCustomDeviceSegmentedSliderDefinition(this, it) }
        module.single { QueryCustomDeviceStatusAndButtonFactory(this, it) }
        module.single { QueryCustomDeviceToggleFactory(this, it) }
        module.single { QueryCustomDeviceSelectorButtonFactory(this, it) }
        module.single { QueryCustomDeviceRaiseLowerWithTextFactory(this, it) }
        module.single { QueryCustomDeviceButtonFactory(this, it) }
        module.single { QueryCustomDeviceSubheaderFactory(this, it) }
        module.single { QueryCustomDeviceRadialGaugeFactory(this, it) }
        module.single { QueryCustomDeviceToggleSliderFactory(this, it) }
        module.single { QueryCustomDeviceListButtonFactory(this, it) }
        module.single { QueryCustomDeviceTextDisplayFactory(this, it) }
        module.single { QueryCustomDeviceCheckboxFactory(this, it) }
        module.single { QueryCustomDeviceTextEntryFactory(this, it) }
        module.single { QueryCustomDeviceKeypadFactory(this, it) }
        module.single { QueryCustomDeviceDpadFactory(this, it) }
        module.single { QueryCustomDeviceThermostatFactory(this, it) }
        module.single { QueryIsCustomDeviceV2SupportedFactory(this, it) }
        // This is the only factory in the module, so every injection of
        // CustomDeviceTileContract.Presenter yields a fresh presenter, bound by its interface.
        // Parameters supplied at injection, for example with parametersOf, reach
        // CustomDeviceTilePresenterFactory as it on each creation rather than only the first.
        module.factory<CustomDeviceTileContract.Presenter> { CustomDeviceTilePresenterFactory(this, it) }
    }
}
