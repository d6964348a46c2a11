/*
 * Pairs an integer min and max with the type used to display them.
 */
package com.gardatix.phoenix.endpointsettings.ui

data class DiscreteSetting(
    val min: Int,
    val max: Int,
    val type: EndpointSettingDiscreteType
) {
    companion object {
        val EMPTY = DiscreteSetting(0, 0, EndpointSettingDiscreteType.SLIDER)
    }
}
