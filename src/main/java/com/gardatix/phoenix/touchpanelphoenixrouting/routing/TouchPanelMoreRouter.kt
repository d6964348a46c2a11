/*
 * Gives the touch panel its own MoreRouter type, declaring no members of its own.
 */
package com.gardatix.phoenix.touchpanelphoenixrouting.routing

import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter

interface TouchPanelMoreRouter : MoreRouter
