/*
 * Lists the two display types a DiscreteSetting can take.
 */
package com.gardatix.phoenix.endpointsettings.ui

enum class EndpointSettingDiscreteType {
    BALANCE,
    SLIDER
}
