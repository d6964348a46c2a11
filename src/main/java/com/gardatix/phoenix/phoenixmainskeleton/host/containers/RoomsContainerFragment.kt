/*
 * Abstract base for containers in the rooms section, binding BaseContainerFragment to a
 * RoomsRouter type.
 */
package com.gardatix.phoenix.phoenixmainskeleton.host.containers

import com.gardatix.phoenix.coreui.base.BaseContainerFragment
import com.gardatix.phoenix.phoenixnavigation.router.RoomsRouter

abstract class RoomsContainerFragment<T : RoomsRouter> : BaseContainerFragment<T>()
