/*
 * Adds an OptionsDialogFragment built from the action's optionsDialog with a fade-in applied
 * first. Unlike the popup message, it uses the content container rather than the popup container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.optionsdialog.ui.OptionsDialogFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAnimation

internal class OptionsDialogTransaction(
        val action: OptionsDialogAction
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(
            fragmentTransaction: FragmentTransaction,
    ): FragmentTransaction {
        // Runs before add so the fade can cover the added fragment. Its return value is not needed
        // because the helper is called on this same transaction.
        fragmentTransaction.applyFadeInEnterAnimation()
        return fragmentTransaction
                .add(
                        action.router.CONTENT_CONTAINER_ID,
                        OptionsDialogFragment.newInstance(action.optionsDialog),
                        "OptionsDialogFragment"
                )
    }
}
