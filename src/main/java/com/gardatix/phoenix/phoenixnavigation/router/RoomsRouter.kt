/*
 * Declares room navigation an implementer of Router must provide. goBack takes a Boolean callback
 * instead of returning one.
 */
package com.gardatix.phoenix.phoenixnavigation.router

import com.gardatix.phoenix.navigation.routing.Router

interface RoomsRouter : Router {

    fun clearBackStack()

    fun clearRooms()

    fun showRooms()

    fun showRoom(roomId: Int)

    fun showRoomGroups()

    fun goBack(isConsumed: (Boolean) -> Unit)
}
