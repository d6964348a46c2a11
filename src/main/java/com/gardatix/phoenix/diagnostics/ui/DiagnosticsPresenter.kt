/*
 * Drives the diagnostics screen: it reads whether logging is on, switches logging on or off, and
 * shares a zip of the logs. Turning logging on first checks storage permission and asks for it if
 * it is missing; a refusal resets the toggle in view state. Submitting opens a confirmation popup;
 * its button flushes the log buffer, zips the logs directory on the background scheduler, goes
 * back and shares the zip.
 */
package com.gardatix.phoenix.diagnostics.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.diagnostics.resources.DiagnosticsResources
import com.gardatix.phoenix.diagnosticslib.DiagnosticsLogging
import com.gardatix.phoenix.diagnosticslib.logsDirPath
import com.gardatix.phoenix.diagnosticslib.logsZipPath
import com.gardatix.phoenix.diagnosticslib.usecase.QueryIsLoggingEnabled
import com.gardatix.phoenix.diagnosticslib.usecase.SetLoggingEnabled
import com.gardatix.phoenix.diagnosticslib.util.ZipUtils
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.permissions.source.PermissionsSource
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Completable
import java.io.File
import timber.log.Timber

class DiagnosticsPresenter(
    private val queryIsLoggingEnabled: QueryIsLoggingEnabled,
    private val setLoggingEnabled: SetLoggingEnabled,
    private val diagnosticsLogging: DiagnosticsLogging,
    private val diagnosticsResources: DiagnosticsResources,
    private val zipUtils: ZipUtils,
    private val permissionsSource: PermissionsSource
) : BasePresenter<DiagnosticsContract.View, DiagnosticsViewState, MobileRouter>(),
    DiagnosticsContract.Presenter {

    /**
     * Logging shows as off until the query in onStart reports the stored value.
     */
    override fun initialViewState() = DiagnosticsViewState(isLoggingEnabled = false)

    override fun onStart() {
        // The boolean becomes a reducer that writes it into the view state, and query() applies
        // that reducer.
        queryIsLoggingEnabled()
            .map { isLoggingEnabled ->
                { viewState: DiagnosticsViewState ->
                    viewState.isLoggingEnabled = isLoggingEnabled
                }
            }
            .query()
    }

    override fun enableLogging(isEnabled: Boolean) {
        if (isEnabled) {
            // firstOrError takes only the current permission value; if the stream completes empty,
            // the command fails instead of waiting.
            runCommand(permissionsSource.isStoragePermissionGranted()
                .firstOrError()
                .flatMapCompletable { isGranted ->
                    if (isGranted)
                        setLoggingEnabled(true)
                    else
                        handleStoragePermissionRequest()
                }
            )
        } else {
            // Turning logging off needs no permission, so it is written straight away.
            runCommand(setLoggingEnabled(false))
        }
    }

    private fun handleStoragePermissionRequest(): Completable {
        // Runs only after the first check said no, so a grant here still enables logging.
        return permissionsSource.requestStoragePermission().flatMapCompletable { isGranted ->
            if (isGranted) {
                setLoggingEnabled(true)
            } else {
                // Permission denied: switch the logging toggle back off
                Completable.fromAction {
                    mutateViewState { viewState ->
                        viewState.isLoggingEnabled = false
                    }
                }
            }
        }
    }

    override fun showSubmitPopup() {
        dispatchRoutingAction { mainRouter ->
            mainRouter.showPopupMessage(
                PopupMessage(
                    diagnosticsResources.submitMessage(),
                    PopupMessageButton.BoldPopupMessageButton(diagnosticsResources.submit()) {
                        // Submission starts only when this bold button is pressed, not when the
                        // popup appears.
                        submitDiagnostics()
                    }
                )
            )
        }
    }

    private fun submitDiagnostics() {
        Timber.i("Submitting diagnostics...")
        val disposable = Completable
            .fromAction {
                // Buffered log lines are flushed before zipping so that the zip includes them.
                diagnosticsLogging.flushBuffer()
                zipUtils.createZip(logsDirPath, logsZipPath)
            }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {
                    // Both routing actions run only after the zip is written; if it fails, neither
                    // runs and the error is just logged.
                    dispatchRoutingAction(MainRouter::goBack)
                    dispatchRoutingAction {
                        it.shareDiagnostics(File(logsZipPath))
                    }
                },
                { t -> logError(t) }
            )
        addDisposable(disposable)
    }
}
