/*
 * Mutable screen state: the interrupt's message and the sorted chime rows.
 */
package com.gardatix.phoenix.naxchimesselection.ui

data class NAXChimesSelectionViewState(var deviceName: String,
                                       var chimes: List<NAXChimeViewModel>)
