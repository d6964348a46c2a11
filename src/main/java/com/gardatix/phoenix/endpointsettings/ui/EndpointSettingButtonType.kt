/*
 * Lists the button kinds a setting row may carry, including none.
 */
package com.gardatix.phoenix.endpointsettings.ui

enum class EndpointSettingButtonType {
    VOLUME,
    TWEAK,
    NONE
}
