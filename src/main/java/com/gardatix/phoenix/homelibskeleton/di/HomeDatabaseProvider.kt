/*
 * Koin definition function that builds the Room HomeDatabase from the scope's Application context
 * and registers its schema migrations.
 */
package com.gardatix.phoenix.homelibskeleton.di

import android.app.Application
import androidx.room.Room
import com.gardatix.phoenix.homelibskeleton.data.HomeDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeDatabaseProvider : Function2<Scope, DefinitionParameters, HomeDatabase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeDatabase {
        // Each invocation builds a new database object. "HomeEntity" is the name of the database
        // file on disk.
        return Room
            .databaseBuilder(
                scope.get<Application>(),
                HomeDatabase::class.java,
                "HomeEntity"
            )
            .addMigrations(
                HomeDatabase.MIGRATION_2_3,
                HomeDatabase.MIGRATION_3_4,
                HomeDatabase.MIGRATION_4_5,
                HomeDatabase.MIGRATION_5_6
            )
            .build()
    }
}
