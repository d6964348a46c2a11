package com.gardatix.phoenix.navigation.routing

import androidx.fragment.app.FragmentManager

/**
 * Offers back to the fragment shown on top; true when that fragment consumed it.
 */
fun propagateBackToTopFragment(fragmentManager: FragmentManager): Boolean =
    (fragmentManager.fragments.lastOrNull { it.isAdded && !it.isHidden } as? BackPropagatingFragment)?.back() ?: false
