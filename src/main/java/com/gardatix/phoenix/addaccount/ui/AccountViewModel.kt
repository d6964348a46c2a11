/*
 * Display data for one account row, with userName passed to DiffUtilViewModel.
 */
package com.gardatix.phoenix.addaccount.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class AccountViewModel(
        val userName: String,
        val displayName: String,
        val isSignedIn: Boolean,
        val signInStatus: String) : DiffUtilViewModel(userName)
