/*
 * Opens the Room database behind InterruptsDoNotDisturbDatabase, with the Application taken from
 * the Koin scope as its context.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import android.app.Application
import androidx.room.Room
import com.gardatix.phoenix.interruptscompositelibskeleton.data.InterruptsDoNotDisturbDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InterruptsDoNotDisturbDatabaseFactory : Function2<Scope, DefinitionParameters, InterruptsDoNotDisturbDatabase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InterruptsDoNotDisturbDatabase {
        with(scope) {
            // The string is Room's database file name, so renaming it makes the app open a fresh,
            // empty file instead of the stored data.
            return Room.databaseBuilder<InterruptsDoNotDisturbDatabase>(
                get<Application>(),
                InterruptsDoNotDisturbDatabase::class.java,
                "InterruptsDoNotDisturb"
            ).build()
        }
    }
}
