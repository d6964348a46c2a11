/*
 * Holds the zone list the fragment renders; presenter reducers replace it.
 */
package com.gardatix.phoenix.naxchimeszones.ui

class NAXChimesZonesViewState(var zones: List<NAXChimesZoneViewModel>)
