/*
 * Koin bindings for the music services screen. The adapter is built per request from
 * caller-supplied arguments plus injected collaborators. The presenter lives in the
 * MUSIC_SERVICE_SCOPE scope and is configured with schedulers and a router dispatcher before it is
 * started. Translations are one shared instance.
 */
package com.gardatix.phoenix.musicservices.di

import android.view.LayoutInflater

import com.gardatix.phoenix.musicservices.translations.MusicServicesTranslations
import com.gardatix.phoenix.musicservices.translations.MusicServicesTranslationsImpl
import com.gardatix.phoenix.musicservices.ui.MusicServicesAdapter
import com.gardatix.phoenix.musicservices.ui.MusicServicesContract
import com.gardatix.phoenix.musicservices.ui.MusicServicesListener
import com.gardatix.phoenix.musicservices.ui.MusicServicesPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val MUSIC_SERVICE_SCOPE = "Music Service Scope"

val musicServicesModule = module {

    // Parameters are destructured by position, so callers must pass the inflater first and the
    // listener second. Each request builds a new adapter.
    factory { (inflater: LayoutInflater, listener: MusicServicesListener) ->
        MusicServicesAdapter(
            layoutInflater = inflater,
            musicServicesListener = listener,
            pyngImageLoader = get(named("PYNG_IMAGE_LOADER")),
            musicServicesTranslations =  get()
        )
    }

    scope(named(MUSIC_SERVICE_SCOPE)) {
        // One presenter per open scope with this qualifier. Its schedulers and dispatcher are set
        // before start(), so the instance is handed out already started.
        scoped<MusicServicesContract.Presenter> {
            MusicServicesPresenter(queryMediaServiceProviderWithState = get()).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                start()
            }
        }
    }

    // The cast registers the binding under the MusicServicesTranslations type, which the adapter's
    // plain get() resolves.
    single { MusicServicesTranslationsImpl(resources = get()) as MusicServicesTranslations }
}
