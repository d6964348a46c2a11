/*
 * Abstract base for containers in the more section, binding BaseContainerFragment to a MoreRouter
 * type.
 */
package com.gardatix.phoenix.phoenixmainskeleton.host.containers

import com.gardatix.phoenix.coreui.base.BaseContainerFragment
import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter

abstract class MoreContainerFragment<T : MoreRouter> : BaseContainerFragment<T>()
