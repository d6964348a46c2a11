/*
 * Lists the server kinds a MediaPresetProvider can hold in its server field.
 */
package com.gardatix.phoenix.tvguidelib.model

enum class MediaPresetProviderServer {
    UNITIALIZED,
    CONTROL_SYSTEM,
    CLOUD
}
