/*
 * Holds the display and selection data for one account row, and passes accountId to the
 * DiffUtilViewModel base constructor.
 */
package com.gardatix.phoenix.accountselection.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class AccountViewModel(val accountId: String,
                            val name: String,
                            val isActive: Boolean,
                            val sourceId: Int,
                            val mediaServiceProviderId: String) : DiffUtilViewModel(accountId)
