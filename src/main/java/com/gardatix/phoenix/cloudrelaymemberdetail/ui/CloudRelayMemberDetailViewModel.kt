/*
 * One role row: its label, and whether it is the member's role.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class CloudRelayMemberDetailViewModel(val name: String, var isCurrentRole: Boolean) : DiffUtilViewModel(name)
