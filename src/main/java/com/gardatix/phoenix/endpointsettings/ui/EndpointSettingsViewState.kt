/*
 * Mutable holder pairing a screen title with its setting view models.
 */
package com.gardatix.phoenix.endpointsettings.ui

class EndpointSettingsViewState(
        var viewModels: List<EndpointSettingViewModel>,
        var title: String
)
