/*
 * Holds the action and navigation parameter field lists as one value.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField

data class Parameters(val actionParameters: List<CustomDeviceField>, val navigationParameter: List<CustomDeviceField>)
