/*
 * Declares a Koin module that supplies one shared instance each of a robot and the hide-room and
 * unhide-room use cases.
 */
package com.gardatix.phoenix.roomhiddencompositelib.di

import com.gardatix.phoenix.roomhiddencompositelib.robot.RoomHiddenRobot
import com.gardatix.phoenix.roomhiddencompositelib.usecase.HideRoomForActiveHome
import com.gardatix.phoenix.roomhiddencompositelib.usecase.UnhideRoomForActiveHome
import org.koin.core.qualifier.named
import org.koin.dsl.module

val roomHiddenCompositeLibModule = module {
    // The fourth argument resolves only if a definition is registered under the
    // BACKGROUND_SCHEDULER name.
    single { RoomHiddenRobot(get(), get(), get(), get(named("BACKGROUND_SCHEDULER"))) }
    single { UnhideRoomForActiveHome(get(), get()) }
    single { HideRoomForActiveHome(get(), get()) }
}
