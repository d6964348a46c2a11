/*
 * Koin definition that builds a QueryInterruptableRoomZones from three queries drawn from the
 * interrupts, room and default-room libraries, all resolved from the requesting scope, with the
 * definition parameters ignored.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.defaultroomlib.usecase.QueryDefaultRoomId
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableRoomZones
import com.gardatix.phoenix.interruptslib.usecase.QueryInterruptableRooms
import com.gardatix.phoenix.roomlib.usecase.QueryRooms

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InterruptableRoomZonesDefinition : (Scope, DefinitionParameters) -> QueryInterruptableRoomZones {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryInterruptableRoomZones {
        val queryInterruptableRooms: QueryInterruptableRooms = scope.get()
        val queryRooms: QueryRooms = scope.get()
        val queryDefaultRoomId: QueryDefaultRoomId = scope.get()
        // The constructor takes the interruptable-rooms query first, then the rooms query, then
        // the default room id query.
        return QueryInterruptableRoomZones(queryInterruptableRooms, queryRooms, queryDefaultRoomId)
    }
}
