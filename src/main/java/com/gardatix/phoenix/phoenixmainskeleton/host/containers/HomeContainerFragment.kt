/*
 * Abstract base for containers in the home section, binding BaseContainerFragment to a HomeRouter
 * type.
 */
package com.gardatix.phoenix.phoenixmainskeleton.host.containers

import com.gardatix.phoenix.coreui.base.BaseContainerFragment
import com.gardatix.phoenix.phoenixnavigation.router.HomeRouter

abstract class HomeContainerFragment<T : HomeRouter> : BaseContainerFragment<T>()
