/*
 * Declares the calls a UI makes into the system layer: starting and stopping discovery, launching
 * and hiding the app, and looking up device identity.
 */
package com.gardatix.phoenix.gardatix.facade_system

interface SystemCommandsFromUI {
    fun startDiscovery()
    fun stopDiscovery()
    fun launchSonosApp(appUri: String): Unit
    fun hideSonosApp(): Unit
    fun getUuid(): String
    fun getDeviceInfo(): DeviceInformation
    fun getMediaDeviceInfo(): DeviceInformation
}
