package com.gardatix.phoenix.gardatix.net

import com.gardatix.phoenix.gardatix.net.GardatixNameResolver.NameResolvedObserver

interface GardatixNameResolverInterface {
    /**
     * Resolve the hostName to an IP address.
     *
     * @param hostName The host name to resolve
     * @param resolverCallback When the system name is resolve it will call the observables
     * @param useCache true = return the cached value, false = starts a new query for the hostname
     * @return The cached IP address, the hostName itself if it already is an address or FQDN, otherwise an empty string.
     */
    fun resolveName(hostName: String, resolverCallback: NameResolvedObserver, useCache: Boolean = true): String

    fun removeCallback(resolverCallback: NameResolvedObserver)
}
