package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.alerts.actionselector.CustomDeviceActionSelectorAdapter
import com.gardatix.phoenix.customdevice.components.button.CustomDeviceButtonContract
import com.gardatix.phoenix.customdevice.components.buttongroup.CustomDeviceButtonGroupContract
import com.gardatix.phoenix.customdevice.components.checkbox.CustomDeviceCheckboxContract
import com.gardatix.phoenix.customdevice.components.dpad.CustomDeviceDPadContract
import com.gardatix.phoenix.customdevice.components.emptyview.EmptyComponentContract
import com.gardatix.phoenix.customdevice.components.keypad.CustomDeviceKeypadContract
import com.gardatix.phoenix.customdevice.components.listbutton.CustomDeviceListButtonContract
import com.gardatix.phoenix.customdevice.components.listbuttonscreen.CustomDeviceListButtonItemAdapter
import com.gardatix.phoenix.customdevice.components.radialgauge.CustomDeviceRadialGaugeContract
import com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext.CustomDeviceRaiseAndLowerWithTextContract
import com.gardatix.phoenix.customdevice.components.segmentedslider.CustomDeviceSegmentedSliderContract
import com.gardatix.phoenix.customdevice.components.selectionscreen.CustomDeviceSelectionAdapter
import com.gardatix.phoenix.customdevice.components.selectorbutton.CustomDeviceSelectorButtonContract
import com.gardatix.phoenix.customdevice.components.statusandbutton.CustomDeviceStatusAndButtonContract
import com.gardatix.phoenix.customdevice.components.subheader.CustomDeviceSubheaderContract
import com.gardatix.phoenix.customdevice.components.textdisplay.CustomDeviceTextDisplayContract
import com.gardatix.phoenix.customdevice.components.textentry.CustomDeviceTextEntryContract
import com.gardatix.phoenix.customdevice.components.thermostat.CustomDeviceThermostatContract
import com.gardatix.phoenix.customdevice.components.toggle.CustomDeviceToggleContract
import com.gardatix.phoenix.customdevice.components.toggleslider.CustomDeviceToggleSliderContract
import com.gardatix.phoenix.customdevice.ui.CustomDeviceComponentAdapter
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsRadialGaugeColorSupported
import com.gardatix.phoenix.customdeviceslib.util.resources.CustomDeviceResources

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each definition hands Koin's injection parameters (`it`) to a matching definition function, so
 * callers must pass the parameters that function expects.
 */
val customDeviceModule = module {

	// A factory builds a new adapter on every lookup, so each list gets its own adapter built from
	// the parameters passed at that lookup.
	factory<CustomDeviceComponentAdapter> { customDeviceComponentAdapterDefinition(it) }

	factory<CustomDeviceSelectionAdapter> { customDeviceSelectionAdapterDefinition(it) }

	factory<CustomDeviceListButtonItemAdapter> { customDeviceListButtonItemAdapterDefinition(it) }

	factory<CustomDeviceActionSelectorAdapter> { customDeviceActionSelectorAdapterDefinition(it) }

	// Koin builds a single once per container and reuses it, so parameters passed on later lookups
	// are ignored and only the first lookup's parameters shape the instance.
	single<CustomDeviceResources> { customDeviceResourcesDefinition(it) }

	single<CustomDeviceTranslations> { customDeviceTranslationsDefinition(it) }

	// Kept as a single like the resources and translations, so every radial gauge presenter
	// resolves the same query instance.
	single<QueryIsRadialGaugeColorSupported> { queryIsRadialGaugeColorSupportedDefinition(it) }


	/*
	 *  Scopes
	 */
	scope(named("Custom device scope")) { customDeviceScopeDefinition() }

	// Scope qualifiers are matched by exact string, so a scope created under any other name, even
	// one differing only in case or spacing, does not see these definitions.
	scope(named("Media custom device scope")) { mediaCustomDeviceScopeDefinition() }

	scope(named("Custom device selection scope")) { customDeviceSelectionScopeDefinition() }

	scope(named("Custom device action selector scope")) { customDeviceActionSelectorScopeDefinition() }

	scope(named("Custom device confirmation scope")) { customDeviceConfirmationScopeDefinition() }

	scope(named("Custom device item list screen scope")) { customDeviceItemListScreenScopeDefinition() }


	/*
	 *  Component Presenters
	 */
	factory<CustomDeviceButtonContract.Presenter> { customDeviceButtonPresenterDefinition(it) }

	// Presenters are factories, so every lookup yields a fresh presenter and two component views
	// never share one.
	factory<CustomDeviceListButtonContract.Presenter> { customDeviceListButtonPresenterDefinition(it) }

	factory<CustomDeviceSelectorButtonContract.Presenter> { customDeviceSelectorButtonPresenterDefinition(it) }

	factory<CustomDeviceButtonGroupContract.Presenter> { customDeviceButtonGroupPresenterDefinition(it) }

	factory<EmptyComponentContract.Presenter> { emptyComponentPresenterDefinition(it) }

	factory<CustomDeviceSubheaderContract.Presenter> { customDeviceSubheaderPresenterDefinition(it) }

	factory<CustomDeviceToggleContract.Presenter> { customDeviceTogglePresenterDefinition(it) }

	factory<CustomDeviceToggleSliderContract.Presenter> { customDeviceToggleSliderPresenterDefinition(it) }

	factory<CustomDeviceSegmentedSliderContract.Presenter> { customDeviceSegmentedSliderPresenterDefinition(it) }

	factory<CustomDeviceDPadContract.Presenter> { customDeviceDPadPresenterDefinition(it) }

	factory<CustomDeviceStatusAndButtonContract.Presenter> { customDeviceStatusAndButtonPresenterDefinition(it) }

	factory<CustomDeviceKeypadContract.Presenter> { customDeviceKeypadPresenterDefinition(it) }

	factory<CustomDeviceRadialGaugeContract.Presenter> { customDeviceRadialGaugePresenterDefinition(it) }

	factory<CustomDeviceRaiseAndLowerWithTextContract.Presenter> { customDeviceRaiseAndLowerWithTextPresenterDefinition(it) }

	factory<CustomDeviceTextDisplayContract.Presenter> { customDeviceTextDisplayPresenterDefinition(it) }

	factory<CustomDeviceCheckboxContract.Presenter> { customDeviceCheckboxPresenterDefinition(it) }

	factory<CustomDeviceTextEntryContract.Presenter> { customDeviceTextEntryPresenterDefinition(it) }

	// Adding a component type needs its own presenter entry here, or looking up its presenter
	// fails at runtime.
	factory<CustomDeviceThermostatContract.Presenter> { customDeviceThermostatPresenterDefinition(it) }
}
