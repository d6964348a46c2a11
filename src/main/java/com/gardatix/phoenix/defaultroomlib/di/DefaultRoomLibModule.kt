/*
 * Registers the Room database, its DAO, a source bound to the DefaultRoomIdSource interface and
 * the use cases in Koin, each as a singleton built on first request, with constructor arguments
 * resolved by type through get().
 */
package com.gardatix.phoenix.defaultroomlib.di

import android.app.Application
import androidx.room.Room
import com.gardatix.phoenix.defaultroomlib.data.DefaultRoomIdDatabase
import com.gardatix.phoenix.defaultroomlib.repo.DefaultRoomIdSource
import com.gardatix.phoenix.defaultroomlib.repo.DefaultRoomIdSourceImpl
import com.gardatix.phoenix.defaultroomlib.usecase.DeleteDefaultRoom
import com.gardatix.phoenix.defaultroomlib.usecase.QueryDefaultRoom
import com.gardatix.phoenix.defaultroomlib.usecase.QueryDefaultRoomId
import com.gardatix.phoenix.defaultroomlib.usecase.QueryDefaultRoomId2
import com.gardatix.phoenix.defaultroomlib.usecase.QueryRoomDoNotDisturb
import com.gardatix.phoenix.defaultroomlib.usecase.SetDefaultRoom
import org.koin.dsl.module

val defaultRoomLibModule = module {

    // The Application must already be registered in Koin. On a schema version change without a
    // matching migration, Room drops and recreates the tables, so stored data is lost.
    single { Room.databaseBuilder(get<Application>(), DefaultRoomIdDatabase::class.java, "DefaultRoomId")
            .fallbackToDestructiveMigration()
            .build() }
    single { get<DefaultRoomIdDatabase>().defaultRoomIdDao() }
    // Binding to the interface type lets get() in dependent definitions resolve
    // DefaultRoomIdSource to this implementation.
    single <DefaultRoomIdSource>{ DefaultRoomIdSourceImpl(get()) }

    // Koin fills both arguments by parameter type.
    single { QueryDefaultRoom(get(), get()) }
    single { SetDefaultRoom(get()) }
    single { DeleteDefaultRoom(get()) }
    single { QueryRoomDoNotDisturb(get()) }
    single { QueryDefaultRoomId(get()) }
    single { QueryDefaultRoomId2(get()) }
}
