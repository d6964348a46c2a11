/*
 * Holds the four strings the text display renders; the fields are mutable because the presenter
 * overwrites them in place.
 */
package com.gardatix.phoenix.customdevice.components.textdisplay

data class CustomDeviceTextDisplayViewState(var title: String,
                                            var firstLineText: String,
                                            var secondLineText: String,
                                            var thirdLineText: String)
