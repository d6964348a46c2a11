/*
 * Singleton no-argument click action; invoking it changes nothing.
 */
package com.gardatix.phoenix.climate.ui

object NewSceneClickAction : () -> Unit {
    override fun invoke() {}
}
