/*
 * Registers the camera library's Koin singletons: a Room database and its DAO, a camera source, a
 * snapshot cache, three use cases, translations and resources. Each is built on first request and
 * then shared, with constructor arguments resolved by type from loaded modules.
 */
package com.gardatix.phoenix.cameraslib.di

import android.app.Application
import androidx.room.Room
import com.gardatix.phoenix.cameraslib.data.CamerasDao
import com.gardatix.phoenix.cameraslib.data.CamerasDatabase
import com.gardatix.phoenix.cameraslib.resources.CameraResources
import com.gardatix.phoenix.cameraslib.resources.CameraResourcesImpl
import com.gardatix.phoenix.cameraslib.source.CamerasSource
import com.gardatix.phoenix.cameraslib.source.CamerasSourceImpl
import com.gardatix.phoenix.cameraslib.source.SnapshotCache
import com.gardatix.phoenix.cameraslib.source.SnapshotCacheImpl
import com.gardatix.phoenix.cameraslib.translations.CameraTranslations
import com.gardatix.phoenix.cameraslib.translations.CameraTranslationsImpl
import com.gardatix.phoenix.cameraslib.usecase.QueryAllCameras
import com.gardatix.phoenix.cameraslib.usecase.QueryIsCameraAvailable
import com.gardatix.phoenix.cameraslib.usecase.SendCameraCommand
import org.koin.core.qualifier.named
import org.koin.dsl.module

val camerasLibModule = module {
    // fallbackToDestructiveMigration means a schema version change without a matching migration
    // drops and recreates the tables, losing stored camera data, rather than failing.
    single<CamerasDatabase> { Room.databaseBuilder(get<Application>(), CamerasDatabase::class.java, "Camera").fallbackToDestructiveMigration().build() }
    // The DAO is taken from the shared database singleton, so every consumer works against one
    // database instance.
    single<CamerasDao> { get<CamerasDatabase>().camerasDao() }

    single<CamerasSource> {
        // The last two arguments are resolved by qualifier strings, which must exactly match the
        // names where those values are defined, or resolution fails when this source is first
        // requested.
        CamerasSourceImpl(get(), get(), get(), get(named("Pyng event dispatcher")), get(named("Pyng ready publisher")))
    }
    single<SnapshotCache> { SnapshotCacheImpl() }

    single { SendCameraCommand(get()) }
    single { QueryAllCameras(get()) }
    single { QueryIsCameraAvailable(get()) }
    single<CameraTranslations> { CameraTranslationsImpl(get()) }
    single<CameraResources> { CameraResourcesImpl() }
}
