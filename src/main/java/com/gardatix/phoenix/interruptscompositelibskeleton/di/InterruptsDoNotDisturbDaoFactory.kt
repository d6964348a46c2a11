/*
 * Supplies an InterruptsDoNotDisturbDao to Koin by resolving the registered
 * InterruptsDoNotDisturbDatabase and calling its DAO accessor, and does not use the parameters
 * argument.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.data.InterruptsDoNotDisturbDao
import com.gardatix.phoenix.interruptscompositelibskeleton.data.InterruptsDoNotDisturbDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for [InterruptsDoNotDisturbDao]
 */
internal object InterruptsDoNotDisturbDaoFactory : Function2<Scope, DefinitionParameters, InterruptsDoNotDisturbDao> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): InterruptsDoNotDisturbDao {
        // Koin throws here when no InterruptsDoNotDisturbDatabase definition is reachable from
        // this scope.
        return scope.get<InterruptsDoNotDisturbDatabase>().interruptsDoNotDisturbDao()
    }

}
