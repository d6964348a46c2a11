/*
 * Registers the interrupts library's objects with Koin, each as a lazily created singleton. A Room
 * database opened under the name "Interrupts" supplies its DAO, and objects resolved from the
 * container feed the data source, repository, use cases and resource helpers. Each get() is
 * resolved by type when a singleton is first requested, so the order of declarations here does not
 * matter. Every requested type must be registered in this module or in another loaded module.
 */
package com.gardatix.phoenix.interruptslib.di

import android.app.Application
import androidx.room.Room
import com.gardatix.phoenix.interruptslib.data.InterruptsDatabase
import com.gardatix.phoenix.interruptslib.repo.InterruptsRepository
import com.gardatix.phoenix.interruptslib.repo.InterruptsRepositoryImpl
import com.gardatix.phoenix.interruptslib.resources.InterruptsAlertResources
import com.gardatix.phoenix.interruptslib.resources.InterruptsAlertResourcesImpl
import com.gardatix.phoenix.interruptslib.source.InterruptsSource
import com.gardatix.phoenix.interruptslib.source.InterruptsSourceImpl
import com.gardatix.phoenix.interruptslib.translations.InterruptsLibTranslations
import com.gardatix.phoenix.interruptslib.translations.InterruptsLibTranslationsImpl
import com.gardatix.phoenix.interruptslib.usecase.PlayChime
import com.gardatix.phoenix.interruptslib.usecase.QueryActiveInterupts
import com.gardatix.phoenix.interruptslib.usecase.QueryAvailableInterrupts
import com.gardatix.phoenix.interruptslib.usecase.QueryInterruptEvent
import com.gardatix.phoenix.interruptslib.usecase.QueryInterruptableRoom
import com.gardatix.phoenix.interruptslib.usecase.QueryInterruptableRooms
import com.gardatix.phoenix.interruptslib.usecase.SetChimeVolume
import com.gardatix.phoenix.interruptslib.usecase.SetInterruptChime
import com.gardatix.phoenix.interruptslib.usecase.SetInterruptChimeByName
import com.gardatix.phoenix.interruptslib.util.ChimeTypeMapping
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Must be loaded together with a module that provides the Application and the two named Pyng
 * objects the source asks for. The qualifier strings must match exactly, spaces and case included.
 */
val interruptsLibModule = module {
    // Persistence
    single { Room.databaseBuilder(get<Application>(), InterruptsDatabase::class.java, "Interrupts")
            .addMigrations(InterruptsDatabase.MIGRATION_1_2)
            .build()}
    // Obtained from the single database instance, so every user of the DAO shares one Room
    // database and its migration setup.
    single { get<InterruptsDatabase>().interruptsDao() }


    // Data Source
    single<InterruptsSource> {InterruptsSourceImpl(
            get(), get(),
            get(named("Pyng event dispatcher")),
            get(named("Pyng ready publisher"))
    )}

    // Repository
    single<InterruptsRepository> { InterruptsRepositoryImpl(get()) }

    // Use Cases

    single { SetInterruptChime(get()) }

    single { QueryAvailableInterrupts(get(), get()) }

    single { QueryInterruptEvent(get()) }

    // Each get() here is filled by type, so a missing binding surfaces only when this use case is
    // first resolved, not when the module loads.
    single { QueryActiveInterupts(get(), get()) }

    // Resources
    single<InterruptsLibTranslations>{
        InterruptsLibTranslationsImpl(get())
    }

    single {
        ChimeTypeMapping(get())
    }

    single<InterruptsAlertResources> {
        InterruptsAlertResourcesImpl(get())
    }

    single { PlayChime(get(), get()) }
    single { SetChimeVolume(get(), get()) }
    single { SetInterruptChimeByName(get(), get()) }

    single { QueryInterruptableRooms(get(), get()) }
    single { QueryInterruptableRoom(get()) }
}
