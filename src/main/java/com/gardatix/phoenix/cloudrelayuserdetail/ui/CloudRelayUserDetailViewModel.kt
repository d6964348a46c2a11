/*
 * A list item holding one action label, which is passed to DiffUtilViewModel.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class CloudRelayUserDetailViewModel(
    val name: String
) : DiffUtilViewModel(name)
