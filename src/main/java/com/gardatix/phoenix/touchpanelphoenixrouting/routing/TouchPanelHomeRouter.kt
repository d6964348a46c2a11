/*
 * Gives the touch panel its own HomeRouter type, declaring no members of its own.
 */
package com.gardatix.phoenix.touchpanelphoenixrouting.routing

import com.gardatix.phoenix.phoenixnavigation.router.HomeRouter

interface TouchPanelHomeRouter : HomeRouter
