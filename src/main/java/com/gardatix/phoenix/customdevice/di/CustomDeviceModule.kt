/*
 * Registers with Koin how the custom device screens and their parts are built. Adapters and
 * component presenters are factories, so each lookup gets a new instance, mostly built by a helper
 * that receives the current scope and the caller's parameters. Resources, translations and the
 * radial gauge color query are singletons shared by everyone who asks for them. Screen-level
 * presenters live in named scopes, so one instance lasts as long as its scope is open. The scope
 * names are the string constants declared after the module.
 */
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

import com.gardatix.phoenix.customdevice.ui.media.MediaCustomDeviceContract
import com.gardatix.phoenix.customdevice.ui.media.MediaCustomDevicePresenter
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

val customDeviceModule = module {

	// Unlike the other helpers, this one gets only the scope and no caller parameters, so a lookup
	// needs no parametersOf.
	factory<CustomDeviceComponentAdapter> { CustomDeviceComponentAdapterDefinition(this) }

	// Here `it` is the parameter set the caller passed at lookup, handed on unchanged to the
	// helper that builds a new adapter.
	factory<CustomDeviceSelectionAdapter> { CustomDeviceSelectionAdapterDefinition(this, it) }

	factory<CustomDeviceListButtonItemAdapter> { CustomDeviceListButtonItemAdapterFactory(this, it) }

	// Inside run, `it` still means the definition's parameters, because run's block has a receiver
	// and no argument of its own; create is resolved against the factory object.
	factory<CustomDeviceActionSelectorAdapter> { CustomDeviceActionSelectorAdapterFactory.run { create(it) } }

	// A single is built on the first lookup and then reused, so only that first caller's
	// parameters ever reach create.
	single<CustomDeviceResources> { CustomDeviceResourcesImplFactory.run { create(it) } }

	single<CustomDeviceTranslations> { CustomDeviceTranslationsImplFactory.run { create(it) } }

	single<QueryIsRadialGaugeColorSupported> { QueryIsRadialGaugeColorSupportedFactory.run { create(it) } }


	/*
	 *  Scopes
	 */
	scope(named(CUSTOM_DEVICE_SCOPE)) { CustomDevicePresenterScopeDeclaration(this) }

	// Unlike the other scopes, this presenter is declared inline rather than through a helper.
	scope(named(MEDIA_CUSTOM_DEVICE_SCOPE)) {
	    // The destructuring reads the caller's parameters by position, so they must be passed as
	    // media id, media type and then the Int, or the lookup fails. Being scoped, the presenter
	    // is created on the first request in a scope instance and reused after that, so later
	    // parameters are ignored.
	    scoped<MediaCustomDeviceContract.Presenter> { (
	        mediaId: NavigationMediaId,
	        mediaType: MediaType,
	        argument: Int
	    ) ->
	        MediaCustomDevicePresenter(
	            mediaId,
	            mediaType,
	            emptyList(),
	            get(),
	            get(),
	            get(),
	            get(),
	            get(),
	            get(),
	            get(named("Pyng ready with delay")),
	            false,
	            get(),
	            argument
	        ).apply {
	            // Schedulers are looked up by qualifier name, and the string must match the name
	            // they were registered under exactly.
	            setMainThreadScheduler(get<Scheduler>(named("MAIN_SCHEDULER")))
	            setBackgroundScheduler(get<Scheduler>(named("BACKGROUND_SCHEDULER")))
	            // The dispatcher type includes its MainRouter type argument, and it is matched
	            // together with the "Main router dispatcher" qualifier.
	            setRoutingActionsDispatcher(get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher")))
	            // start() comes after all three setters, so the presenter has its schedulers and
	            // dispatcher before it begins. It runs once per scope instance, because the
	            // presenter is created only once in each.
	            start()
	        }
	    }
	}

	// The registration value is passed straight in as the scope's declaration block, instead of
	// being called from a lambda as the neighbouring scopes do.
	scope(named(CUSTOM_DEVICE_SELECTION_SCOPE), CustomDeviceSelectionPresenterRegistration)

	scope(named(CUSTOM_DEVICE_ACTION_SELECTOR_SCOPE), CustomDeviceActionSelectorPresenterRegistration)

	// The helper receives the scope DSL, so whatever it declares belongs to the confirmation
	// scope.
	scope(named(CUSTOM_DEVICE_CONFIRMATION_SCOPE)) { CustomDeviceConfirmationPresenterDefinition(this) }

	scope(named(CUSTOM_DEVICE_ITEM_LIST_SCREEN_SCOPE)) { CustomDeviceListButtonScreenPresenterDefinition(this) }


	/*
	 *  Component Presenters
	 */
	factory<CustomDeviceButtonContract.Presenter> { CustomDeviceButtonPresenterFactory(this, it) }

	// As with the button presenter above, each component presenter is a factory, so every
	// component shown gets its own presenter built from the parameters passed at lookup.
	factory<CustomDeviceListButtonContract.Presenter> { CustomDeviceListButtonPresenterFactory(this, it) }

	factory<CustomDeviceSelectorButtonContract.Presenter> { CustomDeviceSelectorButtonPresenterDefinition(this, it) }

	factory<CustomDeviceButtonGroupContract.Presenter> { CustomDeviceButtonGroupPresenterDefinition(this, it) }

	factory<EmptyComponentContract.Presenter> { EmptyComponentPresenterDefinition(this, it) }

	factory<CustomDeviceSubheaderContract.Presenter> { CustomDeviceSubheaderPresenterDefinition(this, it) }

	factory<CustomDeviceToggleContract.Presenter> { CustomDeviceTogglePresenterDefinition(this, it) }

	factory<CustomDeviceToggleSliderContract.Presenter> { CustomDeviceToggleSliderPresenterDefinition(this, it) }

	factory<CustomDeviceSegmentedSliderContract.Presenter> { CustomDeviceSegmentedSliderPresenterDefinition(this, it) }

	factory<CustomDeviceDPadContract.Presenter> { CustomDeviceDPadPresenterDefinition(this, it) }

	factory<CustomDeviceStatusAndButtonContract.Presenter> { CustomDeviceStatusAndButtonPresenterDefinition(this, it) }

	factory<CustomDeviceKeypadContract.Presenter> { CustomDeviceKeypadPresenterDefinition(this, it) }

	// The radial gauge presenter is built per lookup, while the color support query it may use is
	// a shared single declared above.
	factory<CustomDeviceRadialGaugeContract.Presenter> { CustomDeviceRadialGaugePresenterFactory(this, it) }

	factory<CustomDeviceRaiseAndLowerWithTextContract.Presenter> { CustomDeviceRaiseAndLowerWithTextPresenterFactory(this, it) }

	factory<CustomDeviceTextDisplayContract.Presenter> { CustomDeviceTextDisplayPresenterFactory(this, it) }

	factory<CustomDeviceCheckboxContract.Presenter> { CustomDeviceCheckboxPresenterFactory(this, it) }

	// Same run pattern as the action selector adapter: create receives the caller's parameters
	// with the factory object as receiver.
	factory<CustomDeviceTextEntryContract.Presenter> { CustomDeviceTextEntryPresenterFactory.run { create(it) } }

	factory<CustomDeviceThermostatContract.Presenter> { CustomDeviceThermostatPresenterFactory.run { create(it) } }
}

/**
 * These strings are the qualifiers given to named() for the scopes above. Code that opens a scope
 * has to use the same constant, and every value must stay distinct, or two scopes would share one
 * qualifier.
 */
const val CUSTOM_DEVICE_SCOPE = "Custom device scope"
const val MEDIA_CUSTOM_DEVICE_SCOPE = "Media custom device scope"
const val CUSTOM_DEVICE_SELECTION_SCOPE = "Custom device selection scope"
const val CUSTOM_DEVICE_ITEM_LIST_SCREEN_SCOPE = "Custom device item list screen scope"
const val CUSTOM_DEVICE_ACTION_SELECTOR_SCOPE = "Custom device action selector scope"
const val CUSTOM_DEVICE_CONFIRMATION_SCOPE = "Custom device confirmation scope"
