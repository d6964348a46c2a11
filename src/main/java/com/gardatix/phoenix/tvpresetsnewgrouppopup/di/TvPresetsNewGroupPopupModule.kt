/*
 * Registers the Koin bindings for the new preset group popup. One translations instance is shared
 * app-wide, while the presenter is built inside a named view scope. Its room id and media type are
 * given by the caller at resolution time, and its use cases and translations come from the
 * container. Schedulers and the routing dispatcher are set before start() is called.
 */
package com.gardatix.phoenix.tvpresetsnewgrouppopup.di

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvguidelib.usecase.CreatePresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.QueryPresetGroupList
import com.gardatix.phoenix.tvguidelib.usecase.SetCurrentPresetGroupId
import com.gardatix.phoenix.tvpresetsnewgrouppopup.ui.TvPresetsNewGroupContract
import com.gardatix.phoenix.tvpresetsnewgrouppopup.ui.TvPresetsNewGroupPresenter
import com.gardatix.phoenix.tvpresetsnewgrouppopup.util.TvPresetsNewGroupTranslations
import com.gardatix.phoenix.tvpresetsnewgrouppopup.util.TvPresetsNewGroupTranslationsImpl
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for presets new group popup
 */

const val TV_PRESETS_NEW_GROUP_VIEW_SCOPE = "Tv presets new group view scope"

val tvPresetsNewGroupPopupModule: Module = module {

    // The implementation's constructor argument is resolved from the container by type.
    single<TvPresetsNewGroupTranslations> {
        TvPresetsNewGroupTranslationsImpl(get())
    }

    // A scoped definition is built once per scope instance, so every lookup in the same scope gets
    // the same presenter.
    scope(named(TV_PRESETS_NEW_GROUP_VIEW_SCOPE)) {
        // Callers must pass the id and then the media type as parameters. After the first lookup
        // in a scope, later parameters are ignored because the cached presenter is returned.
        scoped<TvPresetsNewGroupContract.Presenter> { (roomId: NavigationMediaId, roomType: MediaType) ->
            TvPresetsNewGroupPresenter(
                roomId,
                roomType,
                get<CreatePresetGroup>(),
                get<QueryPresetGroupList>(),
                get<SetCurrentPresetGroupId>(),
                get<TvPresetsNewGroupTranslations>()
            ).apply {
                // These named qualifiers must match the names used where the schedulers and
                // dispatcher are declared, or resolution fails.
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher")))
                // Called last, so that the schedulers and dispatcher are already set when start
                // runs.
                start()
            }
        }
    }
}
