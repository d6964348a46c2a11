/*
 * Mutable header name and area rows, filled in by the presenter's update function.
 */
package com.gardatix.phoenix.hidesecurityarea.ui

class HideSecurityAreaViewState(
    var systemName: String,
    var areaList: List<HideAreaModel>
)
