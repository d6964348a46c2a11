/*
 * Kotlin function object that returns true when the given active-media list has no entries.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.activemedia.usecase.ActiveMedia

internal object OnStartIsEmptyFunction : (List<ActiveMedia>) -> Boolean {

    override fun invoke(activeMedia: List<ActiveMedia>): Boolean {
        return activeMedia.isEmpty()
    }
}
