/*
 * Koin definition that assembles a QueryCompositeDoNotDisturb from three collaborators taken from
 * the touch panel settings, default room and API version libraries, all resolved from the
 * requesting scope, with the definition parameters ignored.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.defaultroomlib.usecase.QueryRoomDoNotDisturb
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryCompositeDoNotDisturb
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDoNotDisturb

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CompositeDoNotDisturbDefinition : (Scope, DefinitionParameters) -> QueryCompositeDoNotDisturb {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCompositeDoNotDisturb {
        val queryDoNotDisturb: QueryDoNotDisturb = scope.get()
        val queryRoomDoNotDisturb: QueryRoomDoNotDisturb = scope.get()
        val queryIsApiSupported: QueryIsApiSupported = scope.get()
        // Arguments go in constructor order: QueryDoNotDisturb, then QueryRoomDoNotDisturb, then
        // QueryIsApiSupported.
        return QueryCompositeDoNotDisturb(queryDoNotDisturb, queryRoomDoNotDisturb, queryIsApiSupported)
    }
}
