/*
 * Registers this library's Koin singletons: a Room database, the DAO taken from it, a repository
 * bound to its interface, a database robot and the use cases. Koin builds each singleton once, on
 * first request, and resolves each unqualified get() by the type the constructor expects.
 * Qualified gets pick among same-typed schedulers or dispatchers that this module does not
 * register, so they must already be in the Koin graph when resolved.
 */
package com.gardatix.phoenix.securitycompositelib.di

import android.app.Application
import androidx.room.Room
import com.gardatix.phoenix.securitycompositelib.dao.SecurityDatabase
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepositoryImpl
import com.gardatix.phoenix.securitycompositelib.robot.SecurityDatabaseRobot
import com.gardatix.phoenix.securitycompositelib.usecase.HideSecurityArea
import com.gardatix.phoenix.securitycompositelib.usecase.HideSecuritySystem
import com.gardatix.phoenix.securitycompositelib.usecase.QueryAllVisibleSecurityIds
import com.gardatix.phoenix.securitycompositelib.usecase.QueryHiddenSecurityAreas
import com.gardatix.phoenix.securitycompositelib.usecase.QueryHiddenSecuritySystems
import com.gardatix.phoenix.securitycompositelib.usecase.QuerySecurityPasscodeEntry
import com.gardatix.phoenix.securitycompositelib.usecase.QuerySystemIdsWithAllHiddenAreas
import com.gardatix.phoenix.securitycompositelib.usecase.SaveSecurityPasscodeEntry
import com.gardatix.phoenix.securitycompositelib.usecase.SendSecurityActionCommand
import com.gardatix.phoenix.securitycompositelib.usecase.UnhideSecurityArea
import com.gardatix.phoenix.securitycompositelib.usecase.UnhideSecuritySystem
import org.koin.core.qualifier.named
import org.koin.dsl.module

val securityCompositeLibModule = module {

    single {
        // Needs an Application in the graph; "Security" is the database file name. Room's build()
        // does not open the file until the first query.
        Room.databaseBuilder(get<Application>(),
            SecurityDatabase::class.java, "Security")
                .build()
    }

    single {
        // The DAO comes from the single database instance, so every consumer shares one Room
        // connection pool.
        return@single get<SecurityDatabase>().securityDao()
    }

    // Bound to the interface type, so consumers must ask for SecurityRepository, not
    // SecurityRepositoryImpl.
    single<SecurityRepository> { return@single SecurityRepositoryImpl(get()) }

    // The four unqualified arguments are matched by type; only the scheduler needs a qualifier to
    // choose among several.
    single { return@single SecurityDatabaseRobot(get(), get(), get(), get(), get(named("BACKGROUND_SCHEDULER"))) }

    single { return@single QuerySecurityPasscodeEntry(get(), get()) }

    single { return@single SaveSecurityPasscodeEntry(get(), get()) }

    single { return@single QueryHiddenSecurityAreas(get(), get()) }

    single { return@single HideSecurityArea(get(), get()) }

    single { return@single UnhideSecurityArea(get(), get()) }

    single { return@single QueryHiddenSecuritySystems(get(), get()) }

    single { return@single HideSecuritySystem(get(), get()) }

    single { return@single UnhideSecuritySystem(get(), get()) }

    // Qualifier strings must match their registrations exactly, spaces and case included, or Koin
    // throws on first resolution.
    single { return@single SendSecurityActionCommand(get(named("MAIN_SCHEDULER")), get(named("Main router dispatcher")), get(), get()) }

    single { return@single QueryAllVisibleSecurityIds(get(), get(), get()) }

    single { return@single QuerySystemIdsWithAllHiddenAreas(get(), get(), get()) }

}
