/*
 * Mutable screen state for home discovery: title and subtitle texts, found homes split into
 * compatible and not-compatible lists, and an isDiscovering flag.
 */
package com.gardatix.phoenix.discoverhomeskeleton.ui

data class DiscoverHomeViewState(var title: String,
                                 var subtitle: String,
                                 var notCompatibleViewModels: List<DiscoverHomeViewModel>,
                                 var compatibleViewModels: List<DiscoverHomeViewModel>,
                                 var isDiscovering: Boolean)
