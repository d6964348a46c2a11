package com.gardatix.phoenix.addaccount.ui

/**
 * Implemented in AddAccountFragment to route adapter row clicks to the presenter.
 */
interface AddAccountListener {
    /** callback when you click on an account */
    fun showAccountDetail(accountName: String, isSignedIn: Boolean)
}
