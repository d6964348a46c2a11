/*
 * Gives the touch panel its own RoomsRouter type, declaring no members of its own.
 */
package com.gardatix.phoenix.touchpanelphoenixrouting.routing

import com.gardatix.phoenix.phoenixnavigation.router.RoomsRouter

interface TouchPanelRoomsRouter : RoomsRouter
