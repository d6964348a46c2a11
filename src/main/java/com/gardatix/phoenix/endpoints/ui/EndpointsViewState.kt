/*
 * Holds the list of endpoint view models shown on the endpoints screen.
 */
package com.gardatix.phoenix.endpoints.ui

data class EndpointsViewState(var endpoints: List<EndpointViewModel>)
