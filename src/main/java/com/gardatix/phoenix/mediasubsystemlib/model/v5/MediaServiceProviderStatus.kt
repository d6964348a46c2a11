/*
 * Enumerates a provider's overall status, from UNINITIALIZED through a device communication error
 * to online.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

enum class MediaServiceProviderStatus {
    UNINITIALIZED,
    DEVICECOMMUNICATIONERROR,
    ONLINE
}
