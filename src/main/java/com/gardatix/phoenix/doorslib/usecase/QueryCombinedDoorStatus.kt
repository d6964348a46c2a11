/*
 * Turns three live streams of door states, one each for locks, gates and garages, into one
 * readable sentence. Whenever any source emits, combinedDoorStatus recomputes the text through
 * toCombinedDoorStatus, and every call to invoke hands out that same stream. The text has two
 * parts. getIssues reports jammed, blocked or failing doors. getStatus then reports opened and
 * closed doors, but only for categories without errors. getStatus works on one mutable list, and
 * allOpenStatus and allClosedStatus shrink it by removing the doors they summarise, so only the
 * doors left over are named one by one.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.extension.joinWith
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.translations.DoorsLibResources
import com.gardatix.phoenix.doorslib.usecase.DoorAction.ALL_CLOSED
import com.gardatix.phoenix.doorslib.usecase.DoorAction.ALL_OPENED
import com.gardatix.phoenix.doorslib.usecase.DoorAction.MULTIPLE_ISSUE
import com.gardatix.phoenix.doorslib.usecase.DoorAction.MULTIPLE_JAMMED
import com.gardatix.phoenix.doorslib.usecase.DoorAction.MULTIPLE_OBJECT_IN_PATH
import com.gardatix.phoenix.doorslib.usecase.DoorAction.MULTIPLE_OPENED
import com.gardatix.phoenix.doorslib.usecase.DoorAction.SINGLE_JAMMED
import com.gardatix.phoenix.doorslib.usecase.DoorAction.SINGLE_OBJECT_IN_PATH
import com.gardatix.phoenix.doorslib.usecase.DoorAction.SINGLE_OPENED
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import java.util.Locale

/**
 * No text is produced until all three sources have emitted at least once, because combineLatest
 * waits for a value from each.
 */
class QueryCombinedDoorStatus(
    queryLocksStatus: QueryLocksStatus,
    queryGateStatus: QueryGateStatus,
    queryGarageStatus: QueryGarageStatus,
    val doorsLibResources: DoorsLibResources
) : QueryUseCase<String> {

    /**
     * Built once per instance. distinctUntilChanged drops a recomputed sentence that equals the
     * previous one, so subscribers only see the text when it changes.
     */
    private val combinedDoorStatus: Flowable<String> =
        Flowable.combineLatest(
            queryLocksStatus(),
            queryGateStatus(),
            queryGarageStatus(),
            Function3 { lockStatus: List<DoorStatus>, gateStatus: List<DoorStatus>, garageStatus: List<DoorStatus> ->
                toCombinedDoorStatus(lockStatus, gateStatus, garageStatus)
            }
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Returns the same stream object on every call rather than building a new chain.
     */
    override operator fun invoke(): Flowable<String> = combinedDoorStatus

    /**
     * The caller's lists are never modified: getStatus flattens them into a new list before any
     * removal happens.
     */
    fun toCombinedDoorStatus(
        lockStatus: List<DoorStatus>,
        gateStatus: List<DoorStatus>,
        garageStatus: List<DoorStatus>
    ): String {
        // getIssues takes garages before gates, and so does getStatus. A null result means there
        // is no issue, and listOfNotNull below drops it.
        val issues = getIssues(lockStatus, garageStatus, gateStatus)?.trim()
        // Each category is filtered on its own, so one jammed garage hides the open or closed
        // state of every garage while gates and locks are still reported.
        val status = getStatus(
            doorsWithNoErrors(lockStatus),
            doorsWithNoErrors(garageStatus),
            doorsWithNoErrors(gateStatus)
        ).trim()

        // Issues come first. status is never null, so when there is nothing to report it is passed
        // on as an empty string.
        return doorsLibResources.joinWithSpace(
            *listOfNotNull(issues, status).toTypedArray()
        )
    }

    private inline fun <T, reified C : T> getListFromLists(vararg args: List<T>) =
        args.flatMap { it }.filterIsInstance<C>()

    // -------------------------------- ISSUES --------------------------------

    private fun getIssues(
        lockStatus: List<DoorStatus>,
        garageStatus: List<DoorStatus>,
        gateStatus: List<DoorStatus>
    ): String? {
        val list = listOf(lockStatus, garageStatus, gateStatus).flatten().filterIsInstance<DoorStatus.Issue>()
        // Only one kind of issue is reported, picked in this order. Example: a gate with
        // SINGLE_JAMMED and garages with MULTIPLE_JAMMED yield only the gate's name, because the
        // second branch wins and singleJammedObjectInPath filters out the multiple actions.
        return when {
            list.any { it.action == MULTIPLE_ISSUE } -> multipleIssues(list)
            list.any { it.action in arrayOf(SINGLE_JAMMED, SINGLE_OBJECT_IN_PATH) } -> singleJammedObjectInPath(list)
            list.any { it.action in arrayOf(MULTIPLE_JAMMED, MULTIPLE_OBJECT_IN_PATH) } -> multipleJammedObjectInPath(
                list
            )
            else -> null
        }
    }

    /**
     * Shared mapper that turns any door entry into its trimmed display name. It is used both for
     * issues and for individually reported statuses.
     */
    private val doorMap = { doorStatus: DoorStatus -> doorStatus.getName(doorsLibResources).trim() }

    /**
     * Actions that mark a whole category as faulty in doorsWithNoErrors.
     */
    private val errorActions = arrayOf(
        MULTIPLE_ISSUE,
        MULTIPLE_JAMMED,
        SINGLE_JAMMED,
        MULTIPLE_OBJECT_IN_PATH,
        SINGLE_OBJECT_IN_PATH
    )

    /**
     * Checks every entry, not only Issue entries, and drops the whole list rather than just the
     * faulty entries. A list without such actions is returned as is.
     */
    private fun doorsWithNoErrors(doorStatus: List<DoorStatus>) =
        if (doorStatus.any { it.action in errorActions }) {
            emptyList()
        } else {
            doorStatus
        }

    private fun multipleIssues(status: List<DoorStatus.Issue>): String {
        // Joins the type names of the MULTIPLE_ISSUE entries with the and resource. For example, a
        // garage entry and a gate entry give their two type names joined by it. Other issue kinds
        // in the list are left out of this part. The elvis branch joins the names of all issues
        // with spaces instead.
        val s = status.groupBy { it.action }[MULTIPLE_ISSUE]
            ?.joinWith(doorsLibResources.and()) { it.type.getName(doorsLibResources) }
            ?: doorsLibResources.joinWithSpace(*status.map(doorMap).toTypedArray())

        // The joined names are placed into the multipleIssuesWithDoors sentence.
        return doorsLibResources.multipleIssuesWithDoors(s)
    }

    /**
     * Names only the single jammed or blocked doors, separated by the space joiner. Multiple-door
     * issues are ignored in this branch.
     */
    private fun singleJammedObjectInPath(status: List<DoorStatus.Issue>) =
        doorsLibResources.joinWithSpace(
            *status
                .filter {
                    it.action in arrayOf(
                        SINGLE_JAMMED,
                        SINGLE_OBJECT_IN_PATH
                    )
                }
                .map(doorMap)
                .toTypedArray()
        )

    /**
     * Counterpart of singleJammedObjectInPath for the multiple actions. It is reached only when
     * the list holds neither a MULTIPLE_ISSUE nor a single-door issue.
     */
    private fun multipleJammedObjectInPath(status: List<DoorStatus.Issue>) =
        doorsLibResources.joinWithSpace(
            *status
                .filter {
                    it.action in arrayOf(
                        MULTIPLE_JAMMED,
                        MULTIPLE_OBJECT_IN_PATH
                    )
                }
                .map(doorMap)
                .toTypedArray()
        )

    // -------------------------------- STATUSES --------------------------------

    private fun getStatus(
        lockStatus: List<DoorStatus>,
        garageStatus: List<DoorStatus>,
        gateStatus: List<DoorStatus>
    ): String {
        // A mutable list, because the summary helpers below remove the entries they cover.
        val allStatus = listOf(lockStatus, garageStatus, gateStatus)
            .flatten()
            .filterIsInstance<DoorStatus.Status>()
            .toMutableList()

        // Order matters: these two calls shrink allStatus before the return expression reads it
        // again. Otherwise summarised doors would also be named individually. The remaining
        // entries are sorted by type, and the open and closed summaries follow them. Either
        // summary is an empty string when it does not apply.
        val allOpenStatus = allOpenStatus(allStatus)
        val allClosedStatus = allClosedStatus(allStatus)

        // Other door statuses are reported individually
        return doorsLibResources.joinWithSpace(
            *allStatus.sortedBy { it.type }
                .map(doorMap)
                .plus(listOf(allOpenStatus, allClosedStatus))
                .toTypedArray()
        )
    }

    /**
     * Produces a combined open sentence only when both garages and gates report an opened action.
     * A lone opened garage with no opened gate gives an empty string, and the garage stays in the
     * list to be named individually.
     */
    private fun allOpenStatus(allStatus: MutableList<DoorStatus.Status>): String {

        val singleGarage = { doorStatus: DoorStatus.Status ->
            doorStatus.action == SINGLE_OPENED && doorStatus.type == TypeDoor.GARAGE
        }

        val singleGate = { doorStatus: DoorStatus.Status ->
            doorStatus.action == SINGLE_OPENED && doorStatus.type == TypeDoor.GATE
        }

        val multipleGarages = { doorStatus: DoorStatus.Status ->
            doorStatus.action == MULTIPLE_OPENED && doorStatus.type == TypeDoor.GARAGE
        }

        val multipleGates = { doorStatus: DoorStatus.Status ->
            doorStatus.action == MULTIPLE_OPENED && doorStatus.type == TypeDoor.GATE
        }

        val allGarage = { doorStatus: DoorStatus.Status ->
            doorStatus.action == ALL_OPENED && doorStatus.type == TypeDoor.GARAGE
        }

        val allGate = { doorStatus: DoorStatus.Status ->
            doorStatus.action == ALL_OPENED && doorStatus.type == TypeDoor.GATE
        }

        // Cases are tried in order and the first match wins. Mixing ALL_OPENED with single or
        // multiple actions matches no case and returns an empty string. Example: ALL_OPENED
        // garages with a SINGLE_OPENED gate.
        return when {
            allStatus.any(singleGarage) && allStatus.any(singleGate) -> singleGarageSingleGate(
                allStatus,
                singleGarage,
                singleGate
            )
            allStatus.any(multipleGarages) && allStatus.any(singleGate) -> multipleGarageSingleGate(
                allStatus,
                multipleGarages,
                singleGate
            )
            allStatus.any(singleGarage) && allStatus.any(multipleGates) -> singleGarageMultipleGate(
                allStatus,
                singleGarage,
                multipleGates
            )
            allStatus.any(multipleGarages) && allStatus.any(multipleGates) -> multipleGarageGate(
                allStatus, multipleGarages,
                multipleGates
            )
            allStatus.any(allGarage) && allStatus.any(allGate) -> allGarageAllGate(
                allStatus, allGarage,
                allGate
            )
            else -> ""
        }
    }

    private fun allGarageAllGate(
        allStatus: MutableList<DoorStatus.Status>,
        garageCheck: (DoorStatus.Status) -> Boolean,
        gateCheck: (DoorStatus.Status) -> Boolean
    ): String {
        // Removes every matching entry so that neither group is named again in getStatus.
        allStatus.removeAll(garageCheck)
        allStatus.removeAll(gateCheck)
        return doorsLibResources.allGatesAndGaragesOpen()
    }

    private fun singleGarageSingleGate(
        allStatus: MutableList<DoorStatus.Status>,
        garageCheck: (DoorStatus.Status) -> Boolean,
        gateCheck: (DoorStatus.Status) -> Boolean
    ): String {
        // garage and gate are the first matches. Any further entries that pass the same checks are
        // removed too, but they are not named.
        val (garage, gate) = getGateAndGarage(allStatus, garageCheck, gateCheck)
        val doors = listOfNotNull(
            garage,
            gate
        ).joinWith(doorsLibResources.and()) { it.type.getName(doorsLibResources, it.name) }

        // The open label is lowercased with the default locale before it goes into the doorsAre
        // sentence.
        return doorsLibResources.doorsAre(doors, doorsLibResources.open().toLowerCase(Locale.getDefault()))
    }

    private fun multipleGarageSingleGate(
        allStatus: MutableList<DoorStatus.Status>,
        garageCheck: (DoorStatus.Status) -> Boolean,
        gateCheck: (DoorStatus.Status) -> Boolean
    ): String {
        val (garages, gate) = getGateAndGarage(allStatus, garageCheck, gateCheck)
        // multipleDoors phrases the garage part from the count carried by the first matched garage
        // entry together with the garage-doors label. The single gate is named by its type and
        // name.
        val doors = doorsLibResources.and(
            doorsLibResources.multipleDoors(garages.count, doorsLibResources.garageDoors()),
            gate.type.getName(doorsLibResources, gate.name)
        )
        return doorsLibResources.doorsAre(
            doors,
            doorsLibResources.open().toLowerCase(Locale.getDefault())
        )
    }

    private fun singleGarageMultipleGate(
        allStatus: MutableList<DoorStatus.Status>,
        garageCheck: (DoorStatus.Status) -> Boolean,
        gateCheck: (DoorStatus.Status) -> Boolean
    ): String {
        // The garage is named, and multipleDoors phrases the gates from the count carried by the
        // first matched gate entry.
        val (garage, gates) = getGateAndGarage(allStatus, garageCheck, gateCheck)
        val doors = doorsLibResources.and(
            garage.type.getName(doorsLibResources, garage.name),
            doorsLibResources.multipleDoors(gates.count, doorsLibResources.gates())
        )
        return doorsLibResources.doorsAre(
            doors,
            doorsLibResources.open().toLowerCase(Locale.getDefault())
        )
    }

    private fun multipleGarageGate(
        allStatus: MutableList<DoorStatus.Status>,
        garageCheck: (DoorStatus.Status) -> Boolean,
        gateCheck: (DoorStatus.Status) -> Boolean
    ): String {
        // Both sides are phrased by multipleDoors, each using the count from its first matched
        // entry.
        val (garages, gates) = getGateAndGarage(allStatus, garageCheck, gateCheck)
        val doors = doorsLibResources.and(
            doorsLibResources.multipleDoors(garages.count, doorsLibResources.garageDoors()),
            doorsLibResources.multipleDoors(gates.count, doorsLibResources.gates())
        )

        return doorsLibResources.doorsAre(
            doors,
            doorsLibResources.open().toLowerCase(Locale.getDefault())
        )
    }

    /**
     * Returns the pair as (garage, gate), and every caller destructures it in that order.
     */
    private fun getGateAndGarage(
        allStatus: MutableList<DoorStatus.Status>,
        garage: (DoorStatus.Status) -> Boolean,
        gate: (DoorStatus.Status) -> Boolean
    ): Pair<DoorStatus, DoorStatus> {
        // The !! holds only because every caller is reached after any() has confirmed a match for
        // both checks. Called without such a match, it throws a NullPointerException.
        val garageDoor = allStatus.firstOrNull(garage)!!
        val gateDoor = allStatus.firstOrNull(gate)!!
        // Both lookups finish before any removal, so the chosen entries are read before the list
        // changes.
        allStatus.removeAll(garage)
        allStatus.removeAll(gate)
        return Pair(garageDoor, gateDoor)
    }

    /**
     * Runs after allOpenStatus on the same list. It reports the closed sentence only when both
     * garages and gates are ALL_CLOSED. Otherwise it returns an empty string, and those entries
     * are named individually.
     */
    private fun allClosedStatus(allStatus: MutableList<DoorStatus.Status>): String {

        val allGarage = { doorStatus: DoorStatus.Status ->
            doorStatus.action == ALL_CLOSED && doorStatus.type == TypeDoor.GARAGE
        }

        val allGate = { doorStatus: DoorStatus.Status ->
            doorStatus.action == ALL_CLOSED && doorStatus.type == TypeDoor.GATE
        }

        return if (allStatus.any(allGarage) && allStatus.any(allGate)) {
            allStatus.removeAll(allGarage)
            allStatus.removeAll(allGate)
            doorsLibResources.allGatesAndGaragesClosed()
        } else {
            ""
        }
    }
}
