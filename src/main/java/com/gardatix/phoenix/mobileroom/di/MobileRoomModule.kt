/*
 * Koin module that binds RoomMoreAction to a single RoomMoreActionImpl. The router dispatcher
 * comes from the definition qualified "Mobile router dispatcher", and the remaining three
 * arguments are resolved by type.
 */
package com.gardatix.phoenix.mobileroom.di

import com.gardatix.phoenix.mobileroom.ui.RoomMoreActionImpl
import com.gardatix.phoenix.roomskeleton.ui.RoomMoreAction

import org.koin.core.qualifier.named
import org.koin.dsl.module

val mobileRoomModule = module {
    single<RoomMoreAction> {
        RoomMoreActionImpl(
            get(named("Mobile router dispatcher")),
            get(),
            get(),
            get()
        )
    }
}
