/*
 * Mutable screen state whose title and area rows presenter actions overwrite in place.
 */
package com.gardatix.phoenix.securityareas.ui

class SecurityAreasViewState(
        var title: String,
        var areaViewModels: List<SecurityAreaViewModel>
)
