package com.gardatix.phoenix.phoenixnavigation.util

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.R
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Runs the transaction built by [func] and commits it.
 */
infix fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}

/**
 * What runs before a screen is added to the back stack of a fragment manager: its router closes
 * the screens marked for closing on top first (held weakly, as the router holds its manager).
 */
internal val beforeAddToBackStack = WeakHashMap<FragmentManager, WeakReference<() -> Unit>>()

/**
 * Like [inTransaction], with the transaction added to the back stack under [backStackName].
 */
fun FragmentManager.inTransactionAndAddToBackStack(
    backStackName: String? = null,
    transaction: FragmentTransaction.() -> FragmentTransaction
) {
    beforeAddToBackStack[this]?.get()?.invoke()
    beginTransaction().transaction().addToBackStack(backStackName).commit()
}

/**
 * The top back stack entry, or null when the back stack is empty.
 */
fun FragmentManager.peekBackStack(): FragmentManager.BackStackEntry? =
    if (backStackEntryCount > 0) getBackStackEntryAt(backStackEntryCount - 1) else null

/**
 * Pops every back stack entry, uncovering the base fragment tagged [baseFragmentTag]. Does
 * nothing while that fragment is absent or once the state is saved (a pop would then throw).
 */
fun FragmentManager.safeClearBackStack(baseFragmentTag: String) {
    if (!isStateSaved && findFragmentByTag(baseFragmentTag) != null && backStackEntryCount > 0) {
        popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

/**
 * The screen slides in from the bottom and slides out to it, on adding and on popping.
 */
fun FragmentTransaction.applyBottomSlideEnterAndExitAnimation(): FragmentTransaction =
    setCustomAnimations(
        R.anim.phoenixnavigation_slide_in_bottom,
        R.anim.phoenixnavigation_none,
        R.anim.phoenixnavigation_none,
        R.anim.phoenixnavigation_slide_out_bottom
    )

/**
 * The screen appears at once and slides out to the bottom when popped.
 */
fun FragmentTransaction.applyBottomSlideExitAnimation(): FragmentTransaction =
    setCustomAnimations(0, 0, 0, R.anim.phoenixnavigation_slide_out_bottom)

fun FragmentTransaction.applyFadeInEnterAndFadeOutExitAnimation(): FragmentTransaction =
    setCustomAnimations(
        R.anim.phoenixnavigation_fade_in,
        R.anim.phoenixnavigation_fade_out,
        R.anim.phoenixnavigation_fade_in,
        R.anim.phoenixnavigation_fade_out
    )

fun FragmentTransaction.applyFadeInEnterAnimation(): FragmentTransaction =
    setCustomAnimations(R.anim.phoenixnavigation_fade_in, 0, R.anim.phoenixnavigation_fade_in, 0)

fun FragmentTransaction.applyFadeOutExitAnimation(): FragmentTransaction =
    setCustomAnimations(0, R.anim.phoenixnavigation_fade_out, 0, R.anim.phoenixnavigation_fade_out)
