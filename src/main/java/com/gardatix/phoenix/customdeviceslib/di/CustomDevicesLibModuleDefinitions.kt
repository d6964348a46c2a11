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
 * Registers every custom-device definition on the Module it is invoked with; call it once per
 * module, since a second pass re-declares the same definitions.
 */
internal object CustomDevicesLibModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {

        // A factory, so every injection gets its own InteractionTracker2 rather than a shared one.
        // Callers must ask with the same "CustomDeviceKey" qualifier or Koin won't find this
        // binding.
        module.factory<InteractionTracker2<CustomDeviceKey>>(named("CustomDeviceKey")) {
            InteractionTracker2()
        }

        module.single<CustomDeviceParser> { CustomDeviceXmlParser() }
        module.single { CustomDeviceParserProvider(get()) }
        // Two bindings share the CustomDevicesSource type and differ only by qualifier. An
        // unqualified get() of that type matches neither, so consumers must name one explicitly.
        module.single<CustomDevicesSource>(named("CUSTOM_DEVICE_SOURCE")) {
            CustomDevicesSourceImpl(get())
        }
        // Exposed only as CustomDevicesSource under this qualifier. It is a separate definition
        // from the OptimisticCustomDevicesSource single registered below.
        module.single<CustomDevicesSource>(named("OPTIMISTIC_CUSTOM_DEVICE_SOURCE")) {
            OptimisticCustomDevicesSourceImpl(get())
        }
        module.single<LocalVariableSource> { LocalVariableSourceImpl() }
        // Registered under its own class with no qualifier, so it resolves independently of the
        // qualified CustomDevicesSource bindings above.
        module.single { OptimisticCustomDevicesSource(get()) }
        // The qualifier string must match the one declared above exactly. A mismatch compiles but
        // fails only when this single is first resolved.
        module.single { QueryCustomDeviceById(get(named("CUSTOM_DEVICE_SOURCE"))) }
        module.single { QueryCustomDeviceDefinitionByDeviceId(get()) }
        module.single { QueryCustomDeviceDefinitions(get()) }
        module.single { QueryCustomDevices(get(), get()) }
        module.single { QueryCustomDeviceStateById(get(named("CUSTOM_DEVICE_SOURCE"))) }
        module.single { QueryCustomDeviceStates(get(), get(), get(), get()) }
        module.single { QueryCustomDeviceWithState(get(), get(), get()) }
        module.single {QueryCustomDeviceIdsForRoom(get(named("CUSTOM_DEVICE_SOURCE")))}
        module.single {QueryCustomDeviceIdsForHome(get(named("CUSTOM_DEVICE_SOURCE")))}
        module.single { SendCustomDeviceCommand(get()) }
        module.single { SendCustomDeviceCommandPressAndHold(get()) }
        module.single { SetCustomDeviceValue(get(), get()) }
        module.single { QueryCustomDeviceComponent() }
        module.single { QueryCustomDeviceLayout(get()) }
        // Each get() takes its type from the matching constructor parameter. Adding, removing or
        // reordering parameters needs the argument count here kept in step.
        module.single { QueryCustomDeviceTile(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        module.single { QueryCustomDeviceAlert(get(named("CUSTOM_DEVICE_SOURCE"))) }
        module.single { QueryCustomDeviceField(get()) }
        module.single { QueryCustomDeviceTranslation() }
        module.single { QueryCustomDevicePropertyWithState(get(named("CUSTOM_DEVICE_SOURCE")), get()) }
        module.single { QueryCustomDeviceKey(get(named("CUSTOM_DEVICE_SOURCE"))) }
        module.single { QueryCustomDeviceAction() }
        module.single { QueryCustomDeviceNavigation() }
        module.single { QueryCustomDeviceProperty() }
        module.single { QueryCustomDevicePropertyState(get()) }
        module.single { QueryIsCustomDeviceLayoutPresent() }
        module.single { QueryCustomDevicePropertyStateMembers(get(named("CUSTOM_DEVICE_SOURCE"))) }
        module.single { QueryCustomDevicePropertyStateMember(get(named("CUSTOM_DEVICE_SOURCE")), get()) }
        module.single { QueryCustomDeviceMediaLayoutId() }
        module.single { QueryCustomDeviceSegmentedSlider() }
        module.single { QueryCustomDeviceStatusAndButton() }
        module.single { QueryCustomDeviceToggle() }
        module.single { QueryCustomDeviceSelectorButton() }
        module.single { QueryCustomDeviceRaiseLowerWithText() }
        module.single { QueryCustomDeviceButton() }
        module.single { QueryCustomDeviceSubheader() }
        module.single { QueryCustomDeviceRadialGauge() }
        module.single { QueryCustomDeviceToggleSlider() }
        module.single { QueryCustomDeviceListButton() }
        module.single { QueryCustomDeviceTextDisplay() }
        module.single { QueryCustomDeviceCheckbox() }
        module.single { QueryCustomDeviceTextEntry() }
        module.single { QueryCustomDeviceKeypad() }
        module.single { QueryCustomDeviceDpad() }
        // Unlike the other component queries, this one has two dependencies, so anything it pulls
        // in must be registered in the same Koin graph.
        module.single { QueryCustomDeviceThermostat(get(), get()) }
        module.single { QueryIsCustomDeviceV2Supported(get()) }
        // A factory, so each tile gets a fresh presenter; the singles above are shared by all of
        // them for the life of the Koin context.
        module.factory<CustomDeviceTileContract.Presenter> { CustomDeviceTilePresenter(get(), get()) }
    }
}
