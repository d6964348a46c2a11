/*
 * Two-valued online or offline status carried in each ShadeState's deviceState field.
 */
package com.gardatix.phoenix.shadeslib.model

enum class ShadeDeviceStateType {
    ONLINE,
    OFFLINE
}
