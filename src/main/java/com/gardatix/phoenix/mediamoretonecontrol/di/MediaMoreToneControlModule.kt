/*
 * Registers the tone-control presenter with Koin inside a named scope, so each scope instance
 * holds one presenter. Its schedulers and router dispatcher are fetched by qualifier name, and
 * then it is started.
 */
package com.gardatix.phoenix.mediamoretonecontrol.di

import com.gardatix.phoenix.mediamoretonecontrol.ui.MediaMoreToneControlContract
import com.gardatix.phoenix.mediamoretonecontrol.ui.MediaMoreToneControlPresenter

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val MEDIA_MORE_TONE_CONTROL_SCOPE = "MEDIA_MORE_TONE_CONTROL_SCOPE"

val mediaMoreToneControlModule: Module = module {
    scope(named(MEDIA_MORE_TONE_CONTROL_SCOPE)){
        scoped<MediaMoreToneControlContract.Presenter> {
            // The fields are assigned before start() is called, so start runs with them already
            // set.
            MediaMoreToneControlPresenter().apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
            }.apply { start() }
        }
    }

}
