/*
 * Handles back by calling propagateBackToTopFragment and popping the back stack only when that
 * call returns false.
 */
package com.gardatix.phoenix.navigation.routing

import androidx.fragment.app.FragmentManager

abstract class BackPropagatingRouter(protected val fragmentManager: FragmentManager) {
    fun goBack(isConsumed: (Boolean) -> Unit) {
        // With an empty back stack nothing happens and the callback gets false, leaving the press
        // to the caller.
        if (fragmentManager.backStackEntryCount != 0) {
            if (!propagateBackToTopFragment(fragmentManager)) {
                fragmentManager.popBackStack()
            }
            isConsumed(true)
        } else {
            isConsumed(false)
        }
    }
}
