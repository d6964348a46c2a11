package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.repo.ChimesRepository
import com.gardatix.phoenix.interruptscompositelibskeleton.repo.InterruptsRoomLevelEnabledRepository
import com.gardatix.phoenix.interruptscompositelibskeleton.source.InterruptsPopupChimeSource
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterruptsForDevice
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterruptsForInterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.EnableInterruptsForDevice
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.EnableInterruptsForInterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.PlayChimeOnThisDevice
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeFileName
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeFileNameForChimeType
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeResource
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimes
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryCompositeDoNotDisturb
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptForId
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableRoomZones
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableZoneByName
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsForDevice
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsForInterruptZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsRoomLevelEnabled
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryShouldPlayChimeOnSpeakers
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.SetIntercomDoNotDisturbFromInterupts
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.SetInterruptsRoomLevelEnabled
import com.gardatix.phoenix.interruptscompositelibskeleton.robot.SyncInterruptsRobot
import com.gardatix.phoenix.interruptscompositelibskeleton.data.InterruptsDoNotDisturbDao
import com.gardatix.phoenix.interruptscompositelibskeleton.data.InterruptsDoNotDisturbDatabase
import org.koin.dsl.ModuleDeclaration

/**
 * The declarations of [interruptsCompositeLibModule]: one single per definition object of this
 * package, each bound to the type its callers ask Koin for.
 */
internal val interruptsCompositeLibModuleDefinition: ModuleDeclaration = {
    // Persistence of the room-level (do not disturb) switches
    single<InterruptsDoNotDisturbDatabase>(definition = InterruptsDoNotDisturbDatabaseFactory)
    single<InterruptsDoNotDisturbDao>(definition = InterruptsDoNotDisturbDaoFactory)
    single<InterruptsRoomLevelEnabledRepository>(definition = InterruptsRoomLevelEnabledSourceImplFactory)

    // Chime files and sources
    single<ChimesRepository>(definition = ChimesRepositoryImplFactory)
    single<InterruptsPopupChimeSource>(definition = InterruptsPopupChimeSourceImplFactory)

    // Robot
    single<SyncInterruptsRobot>(definition = SyncInterruptsRobotFactory)

    // Use cases
    single<QueryChimes>(definition = ChimesDefinition)
    single<QueryChimeResource>(definition = ChimeResourceDefinition)
    single<QueryChimeFileName>(definition = ChimeFileNameDefinition)
    single<QueryChimeFileNameForChimeType>(definition = ChimeFileNameForChimeTypeDefinition)
    single<QueryCompositeDoNotDisturb>(definition = CompositeDoNotDisturbDefinition)
    single<QueryInterruptForId>(definition = InterruptForIdDefinition)
    single<QueryInterruptableRoomZones>(definition = InterruptableRoomZonesDefinition)
    single<QueryInterruptableZoneByName>(definition = QueryInterruptableZoneByNameFactory)
    single<QueryInterruptsForDevice>(definition = QueryInterruptsForDeviceFactory)
    single<QueryInterruptsForInterruptZone>(definition = QueryInterruptsForInterruptZoneFactory)
    single<QueryInterruptsRoomLevelEnabled>(definition = QueryInterruptsRoomLevelEnabledFactory)
    single<QueryShouldPlayChimeOnSpeakers>(definition = QueryShouldPlayChimeOnSpeakersFactory)
    single<SetInterruptsRoomLevelEnabled>(definition = SetInterruptsRoomLevelEnabledFactory)
    single<SetIntercomDoNotDisturbFromInterupts>(definition = SetIntercomDoNotDisturbFromInteruptsFactory)
    single<PlayChimeOnThisDevice>(definition = PlayChimeOnThisDeviceFactory)
    single<EnableInterruptsForDevice>(definition = EnableInterruptsForDeviceFactory)
    single<DisableInterruptsForDevice>(definition = DisableInterruptsForDeviceFactory)
    single<EnableInterruptsForInterruptableZone>(definition = EnableInterruptsForInterruptableZoneFactory)
    single<DisableInterruptsForInterruptableZone>(definition = DisableInterruptsForInterruptableZoneFactory)
}
