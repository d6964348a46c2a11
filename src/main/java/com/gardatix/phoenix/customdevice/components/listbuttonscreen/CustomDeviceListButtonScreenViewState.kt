/*
 * Holds the item view models that the list-button popup renders.
 */
package com.gardatix.phoenix.customdevice.components.listbuttonscreen

data class CustomDeviceListButtonScreenViewState(var viewModels: List<CustomDeviceListButtonItemViewModel>)
