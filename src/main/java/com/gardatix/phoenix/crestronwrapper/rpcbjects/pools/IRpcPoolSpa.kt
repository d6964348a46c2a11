package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolStateList

import io.reactivex.Completable
import io.reactivex.Single

interface IRpcPoolSpa {
  /**
   * Get pool list from controller
   */
  fun getAllPools(poolListRevstamp: Long = 0): Single<RpcPoolList>

  /**
   * Get pool state list from controller
   */
  fun getAllPoolStates(poolStateRevstamp: Long = 0): Single<RpcPoolStateList>

  /**
   * Set selected poolPartId property (propertyKey) to provided value
   */
  fun setValue(poolId: Int, poolPartId: String, propertyKey: String, value: String): Completable

  /**
   * Request changed pools
   */
  fun requestAllPoolStateChangedEvents(minimumTime: Int = POOLS_EVENT_UPDATE_WINDOW): Completable

  /**
   * Stop observe changed pools
   */
  fun stopAllPoolStateChangedEvents(): Completable

  /**
   * Call preset with given id
   */
  fun recallPreset(poolId: Int, poolPresetId: String): Completable

  companion object {
    /**
     * The controller object name that every command below is sent to; EVENT is derived from it,
     * giving "IRpcPools.Event".
     */
    const val INSTANCE_NAME = "IRpcPools"
    // Command methods
    const val COMMAND_GET_ALL_POOLS = "GetAllPools"
    const val COMMAND_GET_ALL_POOL_STATES = "GetAllPoolStates"
    const val COMMAND_SET_VALUE = "SetValue"
    const val COMMAND_REQUEST_ALL_POOL_STATE_CHANGED_EVENTS =
      "RequestAllPoolStateChangedEvents"
    const val COMMAND_REQUEST_STOP_ALL_POOL_STATE_CHANGED_EVENTS =
      "StopAllPoolStateChangedEvents"
    const val COMMAND_RECALL_PRESET = "RecallPreset"
    // Event
    const val EVENT = "$INSTANCE_NAME.Event"
    /**
     * Event names delivered under EVENT; they must match the controller's strings exactly.
     */
    const val EVENT_POOL_LIST_CHANGED = "PoolListChangedEvent"
    const val EVENT_POOL_STATES_CHANGED = "PoolStatesChangedEvent"

    // Default time window for observing changes
    const val POOLS_EVENT_UPDATE_WINDOW = 0
  }
}
