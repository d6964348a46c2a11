/*
 * Registers Koin singletons for remote config: a configured FirebaseRemoteConfig instance, a
 * source bound to its interface, a robot and a deep-linking query. Koin builds each one on its
 * first request and reuses it after that.
 */
package com.gardatix.phoenix.firebaseremoteconfiglib.di

import com.gardatix.phoenix.firebaseremoteconfiglib.R
import com.gardatix.phoenix.firebaseremoteconfiglib.robot.FirebaseRemoteConfigRobot
import com.gardatix.phoenix.firebaseremoteconfiglib.source.FirebaseRemoteConfigSource
import com.gardatix.phoenix.firebaseremoteconfiglib.source.FirebaseRemoteConfigSourceImpl
import com.gardatix.phoenix.firebaseremoteconfiglib.usecase.QuerySonosDeepLinkingEnabled
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import org.koin.core.qualifier.named
import org.koin.dsl.module

val firebaseRemoteConfigLibModule = module {
    single {
        FirebaseRemoteConfig.getInstance().apply {
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(REMOTE_CONFIG_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
                .build()
            // Neither async task is awaited, so the singleton is returned while its settings and
            // bundled defaults may still be applying.
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }
    // The cast registers this under FirebaseRemoteConfigSource, so requests for the interface
    // resolve to this implementation.
    single { FirebaseRemoteConfigSourceImpl() as FirebaseRemoteConfigSource }

    single { FirebaseRemoteConfigRobot(get(), get(), get(named("BACKGROUND_SCHEDULER"))) }

    single { QuerySonosDeepLinkingEnabled(get()) }

}

/**
 * 60 × 60 × 12 = 43200 seconds, which is 12 hours between fetches.
 */
private const val REMOTE_CONFIG_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 60 * 60L * 12
