/*
 * Runs a command on a security area, using a saved passcode when the command needs one. Commands
 * that need no passcode go straight to ExecuteSecurityAreaCommand. For the others, the first
 * passcode entry for the system is read. If a passcode is saved, the command runs with it; if none
 * is saved, or the saved one is rejected, the app routes to the passcode entry screen instead.
 * Navigation is posted to the main scheduler, and execution errors are logged with Timber before
 * they are handled.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.ActionTileView
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.securitylib.exceptions.InvalidPasscodeException
import com.gardatix.phoenix.securitylib.usecase.ExecuteSecurityAreaCommand
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber

class SendSecurityActionCommand(
    private val mainScheduler: Scheduler,
    private val routingActionsDispatcher: RoutingActionsDispatcher<MainRouter>,
    private val querySecurityPasscodeEntry: QuerySecurityPasscodeEntry,
    private val executeSecurityAreaCommand: ExecuteSecurityAreaCommand
) : CommandUseCaseWithParam<SendSecurityActionCommand.Params> {

    /**
     * animationView is optional and defaults to null. When it is null, the tile animation step
     * before navigation is skipped.
     */
    data class Params(
        val securitySystemId: Int,
        val areaId: Int,
        val commandId: Int,
        val commandName: String,
        val animationView: ActionTileView? = null,
        val requiresPasscode: Boolean
    )

    override fun invoke(param: Params): Completable {
        /**
         * In this branch the saved passcode is never queried. Errors are logged and then passed on
         * to the caller unchanged.
         */
        return if (!param.requiresPasscode) {
            executeSecurityAreaCommand(
                ExecuteSecurityAreaCommand.Params(
                    param.securitySystemId,
                    param.areaId,
                    param.commandId,
                    ""
                )
            ).doOnError { error -> Timber.w(error) }
        } else {
            // Only the first emitted passcode entry is used. If the stream completes without
            // emitting, firstOrError fails the returned Completable.
            querySecurityPasscodeEntry(param.securitySystemId).firstOrError()
                .flatMapCompletable { passcodeEntry ->
                    if (passcodeEntry.isSaved) {

                        executeSecurityAreaCommand(
                            ExecuteSecurityAreaCommand.Params(
                                param.securitySystemId,
                                param.areaId,
                                param.commandId,
                                passcodeEntry.passcode
                            )
                        ).doOnError { error -> Timber.w(error) }
                            .onErrorResumeNext { error ->
                                if (error is InvalidPasscodeException) {

                                    // When the stored passcode is rejected, the screen opens with
                                    // hasInitialError set to true. The Completable then completes
                                    // normally instead of failing.
                                    showPasscodeEntryScreen(
                                        param.animationView,
                                        param.securitySystemId,
                                        param.areaId,
                                        param.commandId,
                                        param.commandName,
                                        true
                                    )
                                } else {
                                    // Other failures are logged above and then passed on to the
                                    // caller.
                                    Completable.error(error)
                                }
                            }
                    } else {

                        // When no passcode is saved, the command is not attempted at all. The
                        // screen opens with no initial error.
                        showPasscodeEntryScreen(
                            param.animationView,
                            param.securitySystemId,
                            param.areaId,
                            param.commandId,
                            param.commandName,
                            false
                        )
                    }
                }
        }
    }

    private fun showPasscodeEntryScreen(
        animationView: ActionTileView?,
        securitySystemId: Int,
        areaId: Int,
        commandId: Int,
        commandName: String,
        hasInitialError: Boolean
    ): Completable {
        // The Completable completes as soon as the navigation work has been posted. It does not
        // wait for the user to enter a passcode.
        return Completable.fromAction {
            // The tile and router calls must run on mainScheduler. scheduleDirect queues them
            // there and returns right away.
            mainScheduler.scheduleDirect {
                animationView?.stopActivatedAnimation()
                routingActionsDispatcher.dispatch {
                    showSecurityPasscodeEntry(
                        securitySystemId,
                        areaId,
                        commandId,
                        commandName,
                        hasInitialError
                    )
                }
            }
        }
    }
}
