/*
 * Wires the rename-group popup into Koin: the translations as one shared instance, and, in each
 * view scope, a presenter built for a group id, configured, then started.
 */
package com.gardatix.phoenix.tvpresetsrenamegrouppopup.di

import com.gardatix.phoenix.tvpresetsrenamegrouppopup.ui.TvPresetsRenameGroupContract
import com.gardatix.phoenix.tvpresetsrenamegrouppopup.ui.TvPresetsRenameGroupPresenter
import com.gardatix.phoenix.tvpresetsrenamegrouppopup.util.TvPresetsRenameGroupTranslations
import com.gardatix.phoenix.tvpresetsrenamegrouppopup.util.TvPresetsRenameGroupTranslationsImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Name of the Koin scope that holds the presenter; callers must create their scope under this
 * exact name.
 */
const val TV_PRESETS_RENAME_GROUP_VIEW_SCOPE = "Tv presets rename group view scope"

val tvPresetsRenameGroupPopupModule = module {

	single<TvPresetsRenameGroupTranslations> { TvPresetsRenameGroupTranslationsImpl(get()) }

	scope(named(TV_PRESETS_RENAME_GROUP_VIEW_SCOPE)) {

		// The first definition parameter is the id of the group to rename
		scoped<TvPresetsRenameGroupContract.Presenter> { (id: Int) ->

			TvPresetsRenameGroupPresenter(id, get(), get()).apply {

				setMainThreadScheduler(get(named("MAIN_SCHEDULER")))

				setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))

				setRoutingActionsDispatcher(get(named("Main router dispatcher")))

				// Runs after the three setters, so the schedulers and the dispatcher are already
				// set when start is called.
				start()
			}
		}
	}
}
