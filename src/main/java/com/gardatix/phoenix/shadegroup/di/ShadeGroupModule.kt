/*
 * Koin module wiring the shade-group screen: one shared translations instance, a new adapter per
 * request built from a caller-supplied LayoutInflater, and a presenter that lives in the named
 * shade-group scope. The presenter receives room and group ids as parameters, gets its schedulers
 * and router dispatcher from named definitions, and is started before it is handed out.
 */
package com.gardatix.phoenix.shadegroup.di

import android.view.LayoutInflater
import com.gardatix.phoenix.shadegroup.translations.ShadeGroupTranslations
import com.gardatix.phoenix.shadegroup.translations.ShadeGroupTranslationsImpl
import com.gardatix.phoenix.shadegroup.ui.GroupedShadeAdapter
import com.gardatix.phoenix.shadegroup.ui.ShadeGroupContract
import com.gardatix.phoenix.shadegroup.ui.ShadeGroupPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Callers must open a scope with this qualifier to resolve the presenter.
 */
internal const val SHADE_GROUP_SCOPE = "SHADE_GROUP_SCOPE"

val shadeGroupModule = module {
    single<ShadeGroupTranslations> {
        ShadeGroupTranslationsImpl(resources = get())
    }

    factory {
        (layoutInflater: LayoutInflater) ->
        GroupedShadeAdapter(
            layoutInflater = layoutInflater,
            commonResources = get(),
            shadeGroupTranslations = get()
        )
    }

    scope(named(SHADE_GROUP_SCOPE)) {
        // Parameters are matched by position, so callers pass the room id before the shade-group
        // id.
        scoped<ShadeGroupContract.Presenter> {
            (roomId: Int, shadeGroupId: Int) ->
            ShadeGroupPresenter(
                groupId = shadeGroupId,
                roomId = roomId,
                queryShadesWithStatesFromGroup = get(),
                queryRoomShades = get(),
                queryRoom = get()
            ).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                // Runs after all three setters, and once per scope instance because scoped caches
                // the presenter.
                start()
            }
        }
    }
}
