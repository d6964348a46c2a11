/*
 * Holds the rows to show and whether the screen is offline; both fields are mutable.
 */
package com.gardatix.phoenix.musicservices.ui

data class MusicServicesViewState(var accountViewModels: List<MusicServicesViewModel>, var isOffline: Boolean)
