/*
 * Immutable display data for one home, rebuilt by the presenter on each combined emission; the
 * last three fields have defaults so callers may omit them.
 */
package com.gardatix.phoenix.cloudrelayusers.ui.multihome

data class CloudRelayMultiHomeViewModel(val homeId: Int,
                                        val title: String,
                                        val imageKey: String,
                                        val isActive: Boolean,
                                        val isHomeImageCached: Boolean = false,
                                        val serialNumber: String = "",
                                        val isHomeConnectivityStatus: Boolean = false)
