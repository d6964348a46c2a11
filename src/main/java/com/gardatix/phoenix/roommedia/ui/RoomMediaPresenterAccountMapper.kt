/*
 * Turns each emitted media source account into an update function that writes the account's
 * display name and sign-in status into a room media view state. The translations come from the
 * presenter the mapper was built with.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationStatus
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSourceAccountWithState

import io.reactivex.functions.Function

internal class RoomMediaPresenterAccountMapper(val presenter: RoomMediaPresenter) : Function<MediaSourceAccountWithState, (RoomMediaViewState) -> Unit> {

    override fun apply(mediaSourceAccount: MediaSourceAccountWithState): (RoomMediaViewState) -> Unit {
        return { model ->
            model.accountName = mediaSourceAccount.displayName
            // Only AUTHENTICATED clears the status to null, and every other authentication status
            // shows the presenter's not-signed-in text.
            model.accountStatus = if (mediaSourceAccount.authenticationStatus == MediaServiceProviderAuthenticationStatus.AUTHENTICATED) {
                null
            } else {
                presenter.commonTranslations.notSignedIn()
            }
        }
    }

}
