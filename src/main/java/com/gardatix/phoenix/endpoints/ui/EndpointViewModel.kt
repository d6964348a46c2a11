/*
 * Row data for one endpoint. Its id overrides DiffUtilViewModel's id and also serves as the
 * adapter's stable item id.
 */
package com.gardatix.phoenix.endpoints.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class EndpointViewModel(
        override val id: Int,
        val endpointName: String,
        val isEnabled: Boolean,
        val roomName: String? = null
) : DiffUtilViewModel()
