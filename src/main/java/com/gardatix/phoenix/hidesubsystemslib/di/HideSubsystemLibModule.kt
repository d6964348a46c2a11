/*
 * Registers the hide-subsystem library with Koin as singletons: a Room database, its DAO,
 * translations, a mapping helper, a source, and the hide, unhide and hidden-query use cases. Each
 * get() resolves by the parameter type at first use, so the host's Koin setup must provide the
 * Application.
 */
package com.gardatix.phoenix.hidesubsystemslib.di

import android.app.Application

import androidx.room.Room

import com.gardatix.phoenix.hidesubsystemslib.data.SubsystemDatabase
import com.gardatix.phoenix.hidesubsystemslib.source.SubsystemSource
import com.gardatix.phoenix.hidesubsystemslib.source.SubsystemSourceImpl
import com.gardatix.phoenix.hidesubsystemslib.translations.HideSubsystemTranslations
import com.gardatix.phoenix.hidesubsystemslib.translations.HideSubsystemTranslationsImpl
import com.gardatix.phoenix.hidesubsystemslib.usecase.HideSubsystem
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.UnhideSubsystem
import com.gardatix.phoenix.hidesubsystemslib.util.SubsystemMapping

import org.koin.dsl.module

val hideSubsystemLibModule = module {
    // Built once per Koin container, with "Subsystem" as the database file name.
    single {
        Room.databaseBuilder(
                get<Application>(),
                SubsystemDatabase::class.java, "Subsystem"
        ).build()
    }
    // Takes the DAO from the singleton database above, so every consumer shares that one database
    // instance.
    single { get<SubsystemDatabase>().subsystemDao() }

    single<HideSubsystemTranslations> {
        HideSubsystemTranslationsImpl(get())
    }

    single {
        SubsystemMapping(get())
    }

    single<SubsystemSource> {
        SubsystemSourceImpl(get(), get())
    }
    single {
        HideSubsystem(get())
    }
    single {
        UnhideSubsystem(get())
    }
    single {
        QueryIsSubsystemHidden(get(), get())
    }
}
