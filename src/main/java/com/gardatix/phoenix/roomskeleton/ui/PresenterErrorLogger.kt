/*
 * Forwards each error it receives to the given presenter's logError method.
 */
package com.gardatix.phoenix.roomskeleton.ui

internal class PresenterErrorLogger(private val presenter: RoomPresenter) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        return presenter.logError(error)
    }
}
