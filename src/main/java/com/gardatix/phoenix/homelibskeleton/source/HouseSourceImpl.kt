/*
 * Exposes house information, the advanced-user password check and cloud pairing results from the
 * RPC house interface as Rx streams. In init it builds one house information stream: once the pyng
 * reports ready, it fetches the information and then follows pushed change events, stamping each
 * with the pyng UUID, while a data source invalidation emits HouseInformation.EMPTY. Two event
 * consumers registered with the dispatcher push into PublishProcessors, which the streams read
 * from. The remaining calls go through apiVersionProvider.withRpcHouse, which supplies the house
 * interface.
 */
package com.gardatix.phoenix.homelibskeleton.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.event.CloudPairingStatusChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.event.HouseChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcCloudPairingStatusCode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcHouseInformation
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcVoiceServices
import com.gardatix.phoenix.homelibskeleton.mapper.toCloudPairingResult
import com.gardatix.phoenix.homelibskeleton.model.CloudPairingResult
import com.gardatix.phoenix.homelibskeleton.model.CloudPairingResultCode
import com.gardatix.phoenix.homelibskeleton.model.HouseInformation
import com.gardatix.phoenix.homelibskeleton.model.VoiceServices
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Building an instance registers two event consumers with eventDispatcher; the house information
 * stream is only assembled in init, not subscribed.
 */
class HouseSourceImpl(private val apiVersionProvider: ApiVersionProvider,
                      dataSourceInvalidator: DataSourceInvalidator,
                      eventDispatcher: EventDispatcher,
                      pyngReadyPublisher: PyngReadyPublisher) : HouseSource {

    /**
     * A PublishProcessor holds no value, so change events pushed before anyone subscribes are
     * lost; serialize() on the next line makes onNext calls from different threads safe to
     * combine.
     */
    private val houseInformationChangedEventPublisher = PublishProcessor.create<HouseInformation>()
    internal val houseInformationChangedEvent: Flowable<HouseInformation> = houseInformationChangedEventPublisher.serialize()
    private val cloudPairingStatusChangedEventPublisher = PublishProcessor.create<CloudPairingResult>()
    private val pairingStatusChangedEvent: Flowable<CloudPairingResult> = cloudPairingStatusChangedEventPublisher.serialize()
    private val houseInformation: Flowable<HouseInformation>


    init {
        // distinctUntilChanged drops an item equal to the one before it, so two invalidations in a
        // row emit EMPTY once, and a change event equal to the current information is not
        // re-emitted.
        houseInformation = Flowable.merge(
                dataSourceInvalidator.onDataSourceInvalidated().map { HouseInformation.EMPTY },
                apiVersionProvider.withRpcHouse<HouseInformation> { iRpcHouse ->
                    pyngReadyPublisher.isPyngReadyWithUUID().switchMap {
                        // Because of switchMap, each new readiness signal cancels the previous
                        // fetch and its change-event subscription. startWith puts the fetched
                        // value first, then later change events follow, and every item gets the
                        // UUID from this signal.
                        if (it.isReady) {
                            iRpcHouse.getHouseInformation()
                                    .map(::toHouseInformation)
                                    .flatMapPublisher { houseInformationChangedEvent.startWith(it) }
                                    .map { information -> information.copy(pyngUUID = it.uuid) }
                        } else {
                            // While the pyng is not ready, this branch emits nothing, so
                            // subscribers get no new house information until the next ready
                            // signal.
                            Flowable.never()
                        }
                    }
                })
                .distinctUntilChanged()
        // The consumer matches on the interface and event names and has Moshi decode params as
        // HouseChangedEventArgs, which is what the cast below relies on.
        eventDispatcher.register(object : EventConsumer<Any?>("IRpcHouse.Event", "HouseInformationChanged", HouseChangedEventArgs::class.java, MoshiProvider.get()) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                consumeHouseInformationChangedEvent(params as HouseChangedEventArgs)
            }
        })
        eventDispatcher.register(object : EventConsumer<Any?>("IRpcHouse.Event", "CloudPairingStatusChangedEvent", CloudPairingStatusChangedEventArgs::class.java, MoshiProvider.get()) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                consumeBeginCloudPairingStatusChangedEvent(params as CloudPairingStatusChangedEventArgs)
            }
        })
    }

    override fun houseInformation(): Flowable<HouseInformation> {
        return houseInformation
    }

    /**
     * A false answer from the house becomes an error with the message "Incorrect password", and
     * true completes.
     */
    override fun validateAdvancedUserPassword(password: String): Completable {
        return apiVersionProvider.withRpcHouse { iRpcHouse ->
            iRpcHouse.validateAdvancedUserPassword(password).flatMapCompletable {
                if (it) {
                    Completable.complete()
                } else {
                    Completable.error(Exception("Incorrect password"))
                }
            }
        }
    }

    override fun isAdvancedUserPasswordRequired(): Flowable<Boolean> {
        return apiVersionProvider.withRpcHouse<Boolean> { iRpcHouse ->
            iRpcHouse.isAdvancedUserPasswordRequired().toFlowable()
        }
    }

    /**
     * Returns only the immediate result of the request, mapped by toCloudPairingResult; status
     * changes pushed later arrive through cloudPairingStatus().
     */
    override fun beginCloudPairing(disassociateAccounts: Boolean, homeFriendlyName: String, token: String, username: String, password: String): Flowable<CloudPairingResult> =
            apiVersionProvider.withRpcHouse<CloudPairingResult> { iRpcHouse ->
                iRpcHouse.beginCloudPairing(disassociateAccounts, homeFriendlyName, token, username, password)
                        .map(::toCloudPairingResult)
                        .toFlowable()
            }

    /**
     * Subscribers see only pairing status events pushed after they subscribe.
     */
    override fun cloudPairingStatus(): Flowable<CloudPairingResult> = cloudPairingStatusChangedEventPublisher

    /**
     * The pushed information carries no UUID here; it is added only where these events flow
     * through the houseInformation stream.
     */
    internal fun consumeHouseInformationChangedEvent(args: HouseChangedEventArgs) {
        houseInformationChangedEventPublisher.onNext(toHouseInformation(args.rpcHouseInformation))
    }

    internal fun consumeBeginCloudPairingStatusChangedEvent(args: CloudPairingStatusChangedEventArgs) {
        cloudPairingStatusChangedEventPublisher.onNext(CloudPairingResult(rpcPairingStatusToPairingStatus(args.resultStatus)))
    }

    /**
     * A null systemName becomes an empty string and null voiceServices an empty list; all other
     * fields are copied unchanged, including nulls.
     */
    internal fun toHouseInformation(rpcHouseInformation: RpcHouseInformation): HouseInformation {
        val houseInformation = HouseInformation(
                hostName = rpcHouseInformation.hostName,
                systemName = rpcHouseInformation.systemName ?: "",
                dealerName = rpcHouseInformation.dealerName,
                dealerPhone = rpcHouseInformation.dealerPhone,
                dealerEmail = rpcHouseInformation.dealerEmail,
                latitude = rpcHouseInformation.latitude,
                longitude = rpcHouseInformation.longitude,
                primaryImageKey = rpcHouseInformation.primaryImageKey,
                voiceServices = rpcVoiceToVoiceService(rpcHouseInformation.voiceServices ?: listOf()),
                serialNumber = rpcHouseInformation.serialNumber,
                macAddress = rpcHouseInformation.macAddress

        )

        return houseInformation
    }

    /**
     * Maps each entry one to one and keeps the order; the exhaustive when means a new
     * RpcVoiceServices constant will not compile until it is mapped here.
     */
    private fun rpcVoiceToVoiceService(rpcVoiceServices: List<RpcVoiceServices>): List<VoiceServices> {
        return rpcVoiceServices.map {
            when (it) {
                RpcVoiceServices.UNINITIALIZED -> VoiceServices.UNINITIALIZED
                RpcVoiceServices.GENERIC -> VoiceServices.GENERIC
                RpcVoiceServices.AMAZON -> VoiceServices.AMAZON
                RpcVoiceServices.GOOGLE -> VoiceServices.GOOGLE
                RpcVoiceServices.APPLE -> VoiceServices.APPLE
            }
        }
    }

    /**
     * Like the voice service mapping, the exhaustive when forces a mapping for any new
     * RpcCloudPairingStatusCode constant.
     */
    private fun rpcPairingStatusToPairingStatus(resultStatus: RpcCloudPairingStatusCode): CloudPairingResultCode {
        return when (resultStatus) {
            RpcCloudPairingStatusCode.UNINITIALIZED -> CloudPairingResultCode.UNINITIALIZED
            RpcCloudPairingStatusCode.PAIRING_SUCCESSFUL -> CloudPairingResultCode.PAIRING_SUCCESSFUL
            RpcCloudPairingStatusCode.TOKEN_REJECTED -> CloudPairingResultCode.TOKEN_REJECTED
            RpcCloudPairingStatusCode.COMMUNICATION_ERROR -> CloudPairingResultCode.COMMUNICATION_ERROR
        }
    }
}
