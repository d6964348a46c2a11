/*
 * Drives a passcode screen that runs an arm or disarm command for one area of a security system.
 * Error messages and the stored save flag reach the view state as reducer functions built in
 * onStart. armOrDisarmSystem rejects a blank passcode; otherwise it runs the command and, on
 * success, saves the passcode choice before closing the screen's back stack. An invalid-passcode
 * failure publishes an error instead, while password visibility is a separate boolean stream.
 */
package com.gardatix.phoenix.securitypasscodeentry.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.securitycompositelib.usecase.QuerySecurityPasscodeEntry
import com.gardatix.phoenix.securitycompositelib.usecase.SaveSecurityPasscodeEntry
import com.gardatix.phoenix.securitylib.exceptions.InvalidPasscodeException
import com.gardatix.phoenix.securitylib.usecase.ExecuteSecurityAreaCommand
import com.gardatix.phoenix.securitypasscodeentry.resources.SecurityPasscodeEntryResources

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class SecurityPasscodeEntryPresenter(
    private val systemId: Int,
    private val areaId: Int,
    private val commandId: Int,
    private val commandName: String,
    private val hasInitialError: Boolean,
    private val securityPasscodeEntryResources: SecurityPasscodeEntryResources,
    private val querySecurityPasscodeEntry: QuerySecurityPasscodeEntry,
    private val executeSecurityAreaCommand: ExecuteSecurityAreaCommand,
    private val saveSecurityPasscodeEntry: SaveSecurityPasscodeEntry
) : BasePresenter<SecurityPasscodeEntryContract.View, SecurityPasscodeEntryViewState, MainRouter>(), SecurityPasscodeEntryContract.Presenter {

    /**
     * Indicates the passcode visibility in password input.
     */
    private val isPasswordVisiblePublisher = BehaviorProcessor.createDefault(false)

    /**
     * Indicates invalid passcode
     */
    private val incorrectPasscodePublisher = BehaviorProcessor.createDefault(Box.empty<String>())

    /**
     * The screen opens already showing the invalid-passcode message when hasInitialError is set;
     * saving starts off until the query in onStart supplies the stored flag.
     */
    override fun initialViewState() = SecurityPasscodeEntryViewState(
        passcodeError = if (hasInitialError) Box.withInitialValue(securityPasscodeEntryResources.invalidPasscode()) else Box.empty(),
        commandName = commandName,
        shouldSave = false
    )

    override fun onStart() {
        // Each published error box becomes a reducer that puts its content into the view state's
        // error box.
        incorrectPasscodePublisher
            .observeOn(backgroundScheduler)
            .map {
                { viewState: SecurityPasscodeEntryViewState -> viewState.passcodeError.put(it.take()) }
            }
            .query()

        querySecurityPasscodeEntry(systemId)
            .observeOn(backgroundScheduler)
            .map { securityPasscodeEntry ->
                { viewState: SecurityPasscodeEntryViewState -> viewState.shouldSave = securityPasscodeEntry.isSaved }
            }
            .query()
    }

    override fun togglePasswordVisibility() {
        // The processor is created with false, so value is never null here.
        isPasswordVisiblePublisher.onNext(!isPasswordVisiblePublisher.value!!)
    }

    override fun passwordVisibility(): Flowable<Boolean> = isPasswordVisiblePublisher

    override fun armOrDisarmSystem(passcode: String, shouldSave: Boolean) {
        // A blank passcode sets the required-passcode error and never reaches the command.
        if (passcode.isBlank()) {
            incorrectPasscodePublisher.onNext(Box(securityPasscodeEntryResources.passcodeRequired()))
            return
        }

        // Any failure is logged as a warning before the error handler below runs.
        val disposable = executeSecurityAreaCommand(ExecuteSecurityAreaCommand.Params(systemId, areaId, commandId, passcode))
            .subscribeOn(backgroundScheduler)
            .doOnError(this::logWarn)
            .subscribe({
                // Saving runs only after the command succeeds, storing the passcode together with
                // the user's save choice.
                saveSecurityPasscodeEntry(SaveSecurityPasscodeEntry.Params(systemId, shouldSave, passcode))
                    .doOnComplete {
                        // The screen is marked for closing only once saving completes.
                        dispatchRoutingAction { router ->
                            router.markForClosing("SecurityPasscodeEntryBackStack")
                        }
                    }
                    .runCommand()
            }, { t ->
                if (t is InvalidPasscodeException) {
                    // Other failure types are only logged and leave the shown error unchanged.
                    incorrectPasscodePublisher.onNext(Box(securityPasscodeEntryResources.invalidPasscode()))
                }
            })

        addDisposable(disposable)
    }
}
