/*
 * Registers the media-source commands feature with Koin. The icons and QueryCommandsAvailable are
 * shared singletons, while each request builds a new adapter or presenter. The presenter gets its
 * collaborators through the constructor and its schedulers through setters, before any caller
 * receives it.
 */
package com.gardatix.phoenix.mediasourcecommands.di

import android.view.LayoutInflater
import com.gardatix.phoenix.mediasourcecommands.resources.MediaSourceCommandsIcons
import com.gardatix.phoenix.mediasourcecommands.resources.MediaSourceCommandsIconsImpl
import com.gardatix.phoenix.mediasourcecommands.ui.CommandsListener
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsAdapter
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsContract
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsPresenter
import com.gardatix.phoenix.mediasourcecommands.usecase.QueryCommandsAvailable
import org.koin.core.qualifier.named
import org.koin.dsl.module

val mediaSourceCommandsModule = module {

	single<MediaSourceCommandsIcons> {
		MediaSourceCommandsIconsImpl()
	}

	single {
		QueryCommandsAvailable(
			queryMediaPlayerActionsAvailable = get()
		)
	}

	// Callers must pass the inflater and listener as injection parameters in this order, because
	// Koin binds them by position.
	factory { (layoutInflater: LayoutInflater, commandsListener: CommandsListener) ->
		MediaSourceCommandsAdapter(layoutInflater, commandsListener)
	}

	factory<MediaSourceCommandsContract.Presenter> {
		MediaSourceCommandsPresenter(
			queryMediaSource = get(),
			mediaSourceCommandsIcons = get(),
			sendCommand = get(),
			queryCommandsAvailable = get()
		).apply {
			// These qualifier strings must exactly match the names the schedulers and dispatcher
			// are declared under, or resolution fails when the presenter is requested.
			setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
			setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
			setRoutingActionsDispatcher(get(named("Main router dispatcher")))
		}
	}
}
