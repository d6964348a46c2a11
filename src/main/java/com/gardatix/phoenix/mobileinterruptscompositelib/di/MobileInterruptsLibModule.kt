/*
 * Registers with Koin the objects behind the interrupts feature: a Room database, its DAO, a
 * repository over that DAO, implementations of the skeleton library's use-case interfaces, and two
 * robots. Every definition is a `single`, so Koin builds each one lazily on first request and then
 * shares that instance. Each `get()` is resolved by type when the instance is created, so the
 * order of declarations does not matter. Dependencies not declared here, such as `Application`,
 * `queryActiveHome` or the translations, must come from other loaded modules.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.di

import android.app.Application

import androidx.room.Room

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterrupts
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.EnableInterrupts
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryCurrentInterruptZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableZones
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterrupts
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.SetCurrentInterruptZone
import com.gardatix.phoenix.mobileinterruptscompositelib.data.CurrentInterruptZoneDatabase
import com.gardatix.phoenix.mobileinterruptscompositelib.repository.CurrentInterruptZoneRepository
import com.gardatix.phoenix.mobileinterruptscompositelib.repository.CurrentInterruptZoneRepositoryImpl
import com.gardatix.phoenix.mobileinterruptscompositelib.robot.MobileCurrentInterruptZoneCleanupRobot
import com.gardatix.phoenix.mobileinterruptscompositelib.robot.MobileInterruptEventRobot
import com.gardatix.phoenix.mobileinterruptscompositelib.usecase.DisableInterruptsImpl
import com.gardatix.phoenix.mobileinterruptscompositelib.usecase.EnableInterruptsImpl
import com.gardatix.phoenix.mobileinterruptscompositelib.usecase.QueryCurrentDeviceZoneImpl
import com.gardatix.phoenix.mobileinterruptscompositelib.usecase.QueryInterruptableZonesImpl
import com.gardatix.phoenix.mobileinterruptscompositelib.usecase.QueryInterruptsImpl
import com.gardatix.phoenix.mobileinterruptscompositelib.usecase.SetCurrentDeviceZoneImpl

import org.koin.core.qualifier.named
import org.koin.dsl.module

val mobileInterruptsLibModule = module {
    // The string is the database file name; one shared instance keeps a single Room connection to
    // that file.
    single {
        Room
            .databaseBuilder(
                get<Application>(),
                CurrentInterruptZoneDatabase::class.java,
                "CurrentInterruptZone"
            )
            .build()
    }

    // Takes the DAO from the shared database above rather than building a second database.
    single { get<CurrentInterruptZoneDatabase>().currentInterruptZoneDao() }

    // Bound to the interface type, so callers must ask for `CurrentInterruptZoneRepository`;
    // asking for the Impl class will not resolve.
    single<CurrentInterruptZoneRepository> {
        CurrentInterruptZoneRepositoryImpl(
            currentDeviceZoneDao = get(),
            interruptsLibTranslations = get()
        )
    }

    single<EnableInterrupts> {
        EnableInterruptsImpl(
            queryActiveHome = get(),
            interruptsRepository = get()
        )
    }

    single<DisableInterrupts> {
        DisableInterruptsImpl(
            queryActiveHome = get(),
            interruptsRepository = get()
        )
    }

    single<QueryInterrupts> {
        QueryInterruptsImpl(
            queryActiveHome = get(),
            interruptsRepository = get(),
            queryAvailableInterrupts = get()
        )
    }

    single<QueryInterruptableZones> {
        QueryInterruptableZonesImpl(
            queryInterruptableRoomZones = get(),
            queryActiveHome = get(),
            interruptsLibTranslations = get()
        )
    }

    // Both this query and `SetCurrentInterruptZone` get the same repository singleton, so a zone
    // set through one is read back by the other.
    single<QueryCurrentInterruptZone> {
        QueryCurrentDeviceZoneImpl(
            currentDeviceZoneRepository = get(),
            queryInterruptableZoneByName = get(),
            queryActiveHome = get()
        )
    }

    single<SetCurrentInterruptZone> {
        SetCurrentDeviceZoneImpl(
            currentDeviceZoneRepository = get(),
            queryActiveHome = get()
        )
    }

    // The `named` qualifiers must match exactly the ones declared in other modules, or resolution
    // fails when the robot is first created. The robot is registered under its own class type.
    single {
        MobileInterruptEventRobot(
            queryInterruptEvent = get(),
            queryActiveInterupts = get(),
            queryInterrupts = get(),
            interruptsPopupChimeSource = get(),
            audioService = get(),
            routingActionsDispatcher = get(named("Mobile router dispatcher")),
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
        )
    }

    // Shares the same repository and background scheduler instances as the use cases and the other
    // robot.
    single {
        MobileCurrentInterruptZoneCleanupRobot(
            queryDeletedHome = get(),
            currentDeviceZoneRepository = get(),
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
        )
    }
}
