/*
 * Wraps the account and device-membership REST calls of the user service in asynchronous Retrofit
 * requests, and turns each outcome into a typed callback. Every public method follows the same
 * path: it builds a service proxy from the shared UserInfoRetrofitInstance, sends the caller's
 * token as a Bearer header to the given url, and enqueues the call. The response handler then maps
 * HTTP status codes to onSuccess or to a member of an error enum. Each operation has its own enum,
 * and most methods share the handling of timeouts and other transport failures. No state is kept
 * between calls apart from the replaceable logger, so the methods can be called in any order.
 */
package com.gardatix.crestronremoteframework.user

import com.gardatix.crestronremoteframework.api.GardatixApiInterface
import com.gardatix.crestronremoteframework.utils.CloudRelayLogger
import com.gardatix.crestronremoteframework.utils.LoggingInterface
import com.gardatix.crestronremoteframework.utils.UserInfoRetrofitInstance
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no request state, so one instance can issue any number of concurrent calls, each reporting
 * back only through the callback passed to that call.
 */
class UserManagement {


    /**
     * Read from CloudRelayLogger when the instance is constructed and may be swapped later. Every
     * log call uses ?., so setting it to null silences logging without changing any callback
     * outcome.
     */
    var logger: LoggingInterface? = CloudRelayLogger.logger


    //    Fetches the member information from the given url
    fun getMemberInfo(
        url: String,
        token: String,
        getMemberInfoApiCallback: GetMemberInfoApiCallback
    ) {
        // A fresh proxy is created on each call, and the header is built here, so callers pass the
        // raw token: token "abc" is sent as "Bearer abc". If the interface method returns null,
        // call?. skips enqueueing and the callback is never invoked.
        val call = UserInfoRetrofitInstance.retrofit
            .create(GardatixApiInterface::class.java)
            .getMemberInfoToDelete("Bearer $token", url)
        // enqueue returns at once; the result reaches getMemberInfoApiCallback later, through
        // exactly one of onResponse or onFailure below.
        call?.enqueue(object : Callback<MemberInformationModel?> {
            override fun onResponse(
                call: Call<MemberInformationModel?>?,
                response: Response<MemberInformationModel?>?
            ) {
                // A null response makes this handler return without invoking either callback
                // method, so the caller would wait with no result.
                if (response != null) {
                    when (response.code()) {
                        // Both 200 and 201 count as success and hand over the parsed body as is,
                        // which may be null if the server sent no body or it could not be
                        // converted.
                        200 -> {
                            logger?.d("UserManagement:: GetMemberInfo success ${response.body()}")
                            getMemberInfoApiCallback.onSuccess(response.body())
                        }
                        201 -> {
                            logger?.d("UserManagement:: GetMemberInfo success ${response.body()}")
                            getMemberInfoApiCallback.onSuccess(response.body())
                        }
                        // A 202 is treated as a failure even though it is a 2xx status; for this
                        // endpoint it means the member was not found.
                        202 -> {
                            logger?.d("UserManagement:: GetMemberInfo API User Not Found")
                            getMemberInfoApiCallback.onFailure(MemberInfoError.USERNOTFOUND)
                        }
                        401 -> {
                            logger?.d("UserManagement:: GetMemberInfo Token Failed")
                            getMemberInfoApiCallback.onFailure(MemberInfoError.TOKENFAILED)
                        }
                        else -> {
                            // Every other code, for example 404 or 500, collapses into APIFAILED,
                            // so the caller cannot tell these apart.
                            logger?.d("UserManagement:: GetMemberInfo API Failed")
                            getMemberInfoApiCallback.onFailure(MemberInfoError.APIFAILED)
                        }
                    }
                }
            }

            // Reached for transport-level problems rather than HTTP error statuses, such as no
            // connection, a timeout or a body that could not be parsed.
            override fun onFailure(call: Call<MemberInformationModel?>?, t: Throwable?) {
                // Only a socket timeout is reported separately, so the caller can offer a retry;
                // every other throwable becomes APIFAILED.
                if (t is SocketTimeoutException) {
                    logger?.d("UserManagement:: GetMemberInfo Timeout")
                    getMemberInfoApiCallback.onFailure(MemberInfoError.TIMEOUT)
                } else {
                    logger?.d("UserManagement:: GetMemberInfo API Failed")
                    getMemberInfoApiCallback.onFailure(MemberInfoError.APIFAILED)
                }
            }
        })
    }

    //    Invites a member with the given role to the device
    fun inviteMember(
        url: String,
        token: String,
        name: String,
        email: String,
        role: String,
        deviceId: String,
        memberRoleApiCallback: MemberRoleApiCallback
    ) {
        // The name, email, role and device id are wrapped in MemberInviteInitModel, which the
        // interface sends as the request body alongside the Bearer header and target url.
        val call = UserInfoRetrofitInstance.retrofit
            .create(GardatixApiInterface::class.java)
            .postMemberInvite(
                "Bearer $token",
                MemberInviteInitModel(name, email, role, deviceId),
                url
            )
        // Unlike getMemberInfo, responses here are first split on isSuccessful (status 200–299)
        // before the exact code is examined.
        call?.enqueue(object : Callback<MessageModel?> {
            override fun onResponse(call: Call<MessageModel?>, response: Response<MessageModel?>) {
                // The !! asserts that Retrofit supplied a response; the outer branch then decides
                // which table of status codes applies.
                when {
                    (response!!.isSuccessful) -> {
                        // Only 200 is a real success. A 201, for example, is still 2xx, but it
                        // falls to else and is reported as APIFAILED.
                        when (response.code()) {
                            200 -> {
                                logger?.d("UserManagement:: inviteMember success ${response.body()}")
                                memberRoleApiCallback.onSuccess(response.body())
                            }
                            // 202 is the server's way of saying the invitee does not exist, so it
                            // is routed to onFailure despite being a 2xx code.
                            202 -> {
                                logger?.d("UserManagement:: inviteMember user does not exist")
                                memberRoleApiCallback.onFailure(MemberRoleError.USERDOESNOTEXIST)
                            }
                            else -> {
                                logger?.d("UserManagement:: inviteMember API Failed")
                                memberRoleApiCallback.onFailure(MemberRoleError.APIFAILED)
                            }
                        }
                    }
                    else -> {
                        // Non-2xx statuses are mapped one to one onto MemberRoleError; for
                        // example, 403 becomes DEVICENOTUNDERUSER, meaning the device is not under
                        // the calling user.
                        when (response.code()) {
                            400 -> {
                                logger?.d("UserManagement:: inviteMember missing parameter")
                                memberRoleApiCallback.onFailure(MemberRoleError.MISSINGPARAMETERS)
                            }
                            401 -> {
                                logger?.d("UserManagement:: inviteMember Token Failed")
                                memberRoleApiCallback.onFailure(MemberRoleError.TOKENFAILED)
                            }
                            403 -> {
                                logger?.d("UserManagement:: inviteMember Device Not under user")
                                memberRoleApiCallback.onFailure(MemberRoleError.DEVICENOTUNDERUSER)
                            }
                            // 422 signals that the role string was rejected; the role is passed
                            // through unchecked, so this is where an invalid role surfaces.
                            422 -> {
                                logger?.d("UserManagement:: inviteMember Given role not supported")
                                memberRoleApiCallback.onFailure(MemberRoleError.GIVENROLENOTSUPPORTED)
                            }
                            else -> {
                                logger?.d("UserManagement:: inviteMember API Failed")
                                memberRoleApiCallback.onFailure(MemberRoleError.APIFAILED)
                            }
                        }
                    }
                }

            }

            // Timeout versus other failure is handled the same way as in getMemberInfo, but with
            // MemberRoleError values, so invite failures share one enum with role updates.
            override fun onFailure(call: Call<MessageModel?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    logger?.d("UserManagement:: inviteMember Timeout")
                    memberRoleApiCallback.onFailure(MemberRoleError.TIMEOUT)
                } else {
                    logger?.d("UserManagement:: inviteMember API Failed")
                    memberRoleApiCallback.onFailure(MemberRoleError.APIFAILED)
                }
            }

        })
    }

    //    Changes the role of a member on the device
    fun updateMemberRole(
        url: String,
        token: String,
        email: String,
        newRole: String,
        deviceId: String,
        memberRoleApiCallback: MemberRoleApiCallback
    ) {
        // The body is UpdateRoleInitModel. Its arguments are ordered newRole, email, deviceId,
        // which differs from this method's parameter order, so edits must keep the mapping
        // aligned.
        val call = UserInfoRetrofitInstance.retrofit
            .create(GardatixApiInterface::class.java)
            .updateRole(
                "Bearer $token",
                UpdateRoleInitModel(newRole, email, deviceId),
                url
            )
        // Status handling mirrors inviteMember exactly, reusing MemberRoleApiCallback and
        // MemberRoleError, so a caller can share one callback implementation for both operations.
        call?.enqueue(object : Callback<MessageModel?> {
            override fun onResponse(call: Call<MessageModel?>, response: Response<MessageModel?>) {
                // Only 200 succeeds among the 2xx codes; 202 means the target user does not exist,
                // and any other 2xx is reported as APIFAILED.
                when {
                    (response!!.isSuccessful) -> {
                        when (response.code()) {
                            200 -> {
                                logger?.d("UserManagement:: updateMemberRole API success ${response.body()}")
                                memberRoleApiCallback.onSuccess(response.body())
                            }
                            202 -> {
                                logger?.d("UserManagement:: updateMemberRole user does not exist")
                                memberRoleApiCallback.onFailure(MemberRoleError.USERDOESNOTEXIST)
                            }
                            else -> {
                                logger?.d("UserManagement:: updateMemberRole API Failed")
                                memberRoleApiCallback.onFailure(MemberRoleError.APIFAILED)
                            }
                        }
                    }
                    else -> {
                        // The same four error codes as inviteMember are recognised here; anything
                        // else, including 404 or 500, becomes APIFAILED.
                        when (response.code()) {
                            400 -> {
                                logger?.d("UserManagement:: updateMemberRole missing parameter")
                                memberRoleApiCallback.onFailure(MemberRoleError.MISSINGPARAMETERS)
                            }
                            401 -> {
                                logger?.d("UserManagement:: updateMemberRole Token Failed")
                                memberRoleApiCallback.onFailure(MemberRoleError.TOKENFAILED)
                            }
                            403 -> {
                                logger?.d("UserManagement:: updateMemberRole Device not under user")
                                memberRoleApiCallback.onFailure(MemberRoleError.DEVICENOTUNDERUSER)
                            }
                            422 -> {
                                logger?.d("UserManagement:: updateMemberRole Give role not supported")
                                memberRoleApiCallback.onFailure(MemberRoleError.GIVENROLENOTSUPPORTED)
                            }
                            else -> {
                                logger?.d("UserManagement:: updateMemberRole API Failed")
                                memberRoleApiCallback.onFailure(MemberRoleError.APIFAILED)
                            }
                        }
                    }
                }

            }

            // Transport failures map to TIMEOUT for socket timeouts and APIFAILED otherwise,
            // matching the other member-role operations.
            override fun onFailure(call: Call<MessageModel?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    logger?.d("UserManagement:: updateMemberRole Timeout")
                    memberRoleApiCallback.onFailure(MemberRoleError.TIMEOUT)
                } else {
                    logger?.d("UserManagement:: updateMemberRole API Failed")
                    memberRoleApiCallback.onFailure(MemberRoleError.APIFAILED)
                }
            }

        })
    }


    //    Removes a member from the device
    fun removeUser(
        url: String,
        token: String,
        email: String,
        deviceId: String,
        memberRemoveApiCallback: MemberRemoveApiCallback
    ) {
        // The member is identified by email and device id only; the response type is
        // MemberInformationModel rather than MessageModel, so success delivers member information.
        val call = UserInfoRetrofitInstance.retrofit
            .create(GardatixApiInterface::class.java)
            .removeUser(
                "Bearer $token",
                RemoveUserInitModel(email, deviceId),
                url
            )
        // The callback type is MemberRemoveApiCallback, but its failures are still expressed as
        // MemberRoleError values.
        call?.enqueue(object : Callback<MemberInformationModel?> {
            override fun onResponse(
                call: Call<MemberInformationModel?>,
                response: Response<MemberInformationModel?>
            ) {
                // A single flat when on the code is used here instead of the isSuccessful split,
                // so 200 and 201 both count as success.
                when (response!!.code()) {
                    200 -> {
                        logger?.d("UserManagement:: removeUser success")
                        memberRemoveApiCallback.onSuccess(response.body())
                    }
                    201 -> {
                        logger?.d("UserManagement:: removeUser success")
                        memberRemoveApiCallback.onSuccess(response.body())
                    }
                    // As in the other member operations, 202 means the user does not exist, and it
                    // is sent to onFailure.
                    202 -> {
                        logger?.d("UserManagement:: removeUser user does not exist")
                        memberRemoveApiCallback.onFailure(MemberRoleError.USERDOESNOTEXIST)
                    }
                    400 -> {
                        logger?.d("UserManagement:: removeUser missing parameter")
                        memberRemoveApiCallback.onFailure(MemberRoleError.MISSINGPARAMETERS)
                    }
                    401 -> {
                        logger?.d("UserManagement:: removeUser Token Failed")
                        memberRemoveApiCallback.onFailure(MemberRoleError.TOKENFAILED)
                    }
                    // There is no 422 branch for removal, so a 422 from the server is reported as
                    // APIFAILED through else.
                    403 -> {
                        logger?.d("UserManagement:: removeUser Device not under user")
                        memberRemoveApiCallback.onFailure(MemberRoleError.DEVICENOTUNDERUSER)
                    }

                    else -> {
                        logger?.d("UserManagement:: removeUser API Failed")
                        memberRemoveApiCallback.onFailure(MemberRoleError.APIFAILED)
                    }
                }


            }

            // Socket timeouts become TIMEOUT and every other throwable becomes APIFAILED, reported
            // through the remove callback.
            override fun onFailure(call: Call<MemberInformationModel?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    logger?.d("UserManagement:: removeUser Timeout")
                    memberRemoveApiCallback.onFailure(MemberRoleError.TIMEOUT)
                } else {
                    logger?.d("UserManagement:: removeUser API Failed")
                    memberRemoveApiCallback.onFailure(MemberRoleError.APIFAILED)
                }
            }

        })
    }

    //    Deletes the user account
    fun deleteAccount(
        url: String,
        token: String,
        apiCallback: ApiCallback
    ) {
        // Only the token and url are sent; the account to delete is the one identified by the
        // Bearer token.
        val call = UserInfoRetrofitInstance.retrofit
            .create(GardatixApiInterface::class.java)
            .deleteAccount(
                "Bearer $token",
                url
            )
        // Results go to the generic ApiCallback using NetworkError, and HTTP error codes are
        // translated by the shared errorMessage helper.
        call?.enqueue(object : Callback<MessageModel?> {
            override fun onResponse(call: Call<MessageModel?>, response: Response<MessageModel?>) {
                // Any 2xx counts as success here, including 202, unlike the member operations
                // where 202 is a failure.
                if (response!!.isSuccessful) {
                    logger?.d("UserManagement:: deleteAccount success")
                    apiCallback.onSuccess(response.body())
                } else {
                    // For a failed status, errorMessage logs the failure and narrows it to
                    // TOKENFAILED for 401 or APIFAILED for anything else.
                    apiCallback.onFailure(errorMessage(response.code(), "deleteAccount"))
                }
            }

            // Network-level failures are split into TIMEOUT and APIFAILED, directly with
            // NetworkError, without going through errorMessage.
            override fun onFailure(call: Call<MessageModel?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    logger?.d("UserManagement:: deleteAccount Timeout")
                    apiCallback.onFailure(NetworkError.TIMEOUT)
                } else {
                    logger?.d("UserManagement:: deleteAccount API Failed")
                    apiCallback.onFailure(NetworkError.APIFAILED)
                }
            }
        })
    }

    //    Changes the display name of the user account
    fun editDisplayName(
        url: String,
        token: String,
        newName: String,
        editNameApiCallback: EditNameApiCallback
    ) {
        // The new name is the only body field, via EditDisplayNameInitModel; the account is again
        // identified by the Bearer token.
        val call = UserInfoRetrofitInstance.retrofit
            .create(GardatixApiInterface::class.java)
            .editDisplayName(
                "Bearer $token",
                EditDisplayNameInitModel(newName),
                url
            )
        // Results go to EditNameApiCallback with EditNameError values, and success is decided by
        // exact status code.
        call?.enqueue(object : Callback<MessageModel?> {
            override fun onResponse(call: Call<MessageModel?>, response: Response<MessageModel?>) {
                // Only 200 is success, so a 201 or 204 from this endpoint would be reported as
                // APIFAILED through else.
                when (response!!.code()) {
                    200 -> {
                        logger?.d("UserManagement:: editDisplayName Success")
                        editNameApiCallback.onSuccess(response.body())
                    }
                    // 202 means the user does not exist and is reported as a failure, consistent
                    // with the member endpoints.
                    202 -> {
                        logger?.d("UserManagement:: editDisplayName user does not exist")
                        editNameApiCallback.onFailure(EditNameError.USERDOESNOTEXIST)
                    }
                    401 -> {
                        logger?.d("UserManagement:: editDisplayName Token Failed")
                        editNameApiCallback.onFailure(EditNameError.TOKENFAILED)
                    }
                    else -> {
                        logger?.d("UserManagement:: editDisplayName API Failed")
                        editNameApiCallback.onFailure(EditNameError.APIFAILED)
                    }
                }

            }

            // Timeout detection matches the other methods, but the values come from EditNameError.
            override fun onFailure(call: Call<MessageModel?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    logger?.d("UserManagement:: editDisplayName Timeout ")
                    editNameApiCallback.onFailure(EditNameError.TIMEOUT)
                } else {
                    logger?.d("UserManagement:: editDisplayName API Failed")
                    editNameApiCallback.onFailure(EditNameError.APIFAILED)
                }
            }
        })
    }

    //    Suspends the user token so that all sessions are signed out
    fun signoutFromAllAccounts(
        url: String,
        token: String,
        apiCallback: ApiCallback
    ) {
        // The call is suspendUserToken; it carries only the token and url, and on success the
        // server invalidates that token for every session.
        val call = UserInfoRetrofitInstance.retrofit
            .create(GardatixApiInterface::class.java)
            .suspendUserToken(
                "Bearer $token",
                url
            )
        // Handling follows deleteAccount: any 2xx succeeds, and other statuses pass through
        // errorMessage.
        call?.enqueue(object : Callback<MessageModel?> {
            override fun onResponse(call: Call<MessageModel?>, response: Response<MessageModel?>) {
                // Any 2xx is delivered to onSuccess with the possibly null body.
                if (response!!.isSuccessful) {
                    logger?.d("UserManagement:: signoutFromAllAccounts Success")
                    apiCallback.onSuccess(response.body())
                } else {
                    apiCallback.onFailure(errorMessage(response.code(), "signoutFromAllAccounts"))
                }
            }

            // Both branches log the same text, but the callback still receives distinct values:
            // TIMEOUT for socket timeouts, APIFAILED otherwise.
            override fun onFailure(call: Call<MessageModel?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    logger?.d("UserManagement:: signoutFromAllAccounts API Failed")
                    apiCallback.onFailure(NetworkError.TIMEOUT)
                } else {
                    logger?.d("UserManagement:: signoutFromAllAccounts API Failed")
                    apiCallback.onFailure(NetworkError.APIFAILED)
                }
            }

        })
    }

    //    Signs up the account
    fun initializeAccount(
        url: String,
        token: String,
        initializeAccountApiCallback: InitializeAccountApiCallback
    ) {
        // The signUp call sends no body; the new account is derived from the identity behind the
        // Bearer token.
        val call = UserInfoRetrofitInstance.retrofit
            .create(GardatixApiInterface::class.java)
            .signUp(
                "Bearer $token",
                url
            )
        // Outcomes go to InitializeAccountApiCallback, and each recognised status maps to its own
        // InitializeAccountError value.
        call?.enqueue(object : Callback<MessageModel?> {
            override fun onResponse(call: Call<MessageModel?>, response: Response<MessageModel?>) {
                // The code is compared directly, so only 200 is success; other 2xx codes besides
                // 202 fall to APIFAILED.
                when (response!!.code()) {
                    200 -> {
                        logger?.d("UserManagement:: initializeAccount Success")
                        initializeAccountApiCallback.onSuccess(response.body())
                    }
                    // 202 means the member already exists, so calling this for a registered user
                    // yields MEMBERALREADYEXIST rather than success.
                    202 -> {
                        logger?.d("UserManagement:: initializeAccount Member Already exist ")
                        initializeAccountApiCallback.onFailure(InitializeAccountError.MEMBERALREADYEXIST)
                    }
                    // For this endpoint, 400 is read as no B2C account found rather than as a
                    // missing parameter.
                    400 -> {
                        logger?.d("UserManagement:: initializeAccount No B2C Account Found")
                        initializeAccountApiCallback.onFailure(InitializeAccountError.NOB2CACCOUNTFOUND)
                    }
                    401 -> {
                        logger?.d("UserManagement:: initializeAccount Token Failed")
                        initializeAccountApiCallback.onFailure(InitializeAccountError.TOKENFAILED)
                    }
                    else -> {
                        logger?.d("UserManagement:: initializeAccount API Failed")
                        initializeAccountApiCallback.onFailure(InitializeAccountError.APIFAILED)
                    }
                }

            }

            // Socket timeouts map to TIMEOUT and all other transport errors to APIFAILED.
            override fun onFailure(call: Call<MessageModel?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    logger?.d("UserManagement:: initializeAccount Timeout")
                    initializeAccountApiCallback.onFailure(InitializeAccountError.TIMEOUT)
                } else {
                    logger?.d("UserManagement:: initializeAccount API Failed")
                    initializeAccountApiCallback.onFailure(InitializeAccountError.APIFAILED)
                }
            }

        })
    }

    /**
     * Shared by deleteAccount and signoutFromAllAccounts to turn a non-2xx status into a
     * NetworkError. functionality names the caller in the log line; for example, (403,
     * "deleteAccount") logs "deleteAccount API Failed" and returns APIFAILED.
     */
    fun errorMessage(code: Int, functionality: String): NetworkError {
        // Only 401 is distinguished. Both branches log identical text, so the log does not show
        // which error was chosen; the returned value does.
        return when (code) {
            401 -> {
                logger?.d("UserManagement:: $functionality API Failed")
                NetworkError.TOKENFAILED
            }
            else -> {
                logger?.d("UserManagement:: $functionality API Failed")
                NetworkError.APIFAILED
            }
        }
    }


}
