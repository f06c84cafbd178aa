/*
 * Describes a call to the GetPersonalChannelContents method of ChannelService for one extension,
 * with the response read as a list of personal channel contents. Only the session constructor sets
 * the path, method, query parameter, priority and retry policy.
 */
package com.melvero.mca.gvpclient.request.uniapi.channel

import com.melvero.mca.gvpclient.Session
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest
import com.melvero.mca.gvpclient.request.retry.ChannelRetryPolicy
import com.melvero.mca.gvpclient.model.PersonalChannelContents
import java.lang.reflect.Type

class GetPersonalChannelContentsRequest : UniapiRequest<List<PersonalChannelContents>> {

    /**
     * Constructor.
     */
    constructor() : super()

    /**
     * Constructor.
     */
    constructor(session: Session?, extensionId: Long) : super(session) {
        servicePath = "ChannelService.svc/"
        methodName = "GetPersonalChannelContents"

        // The id is sent as a decimal string, for example 42 becomes extensionId=42.
        mQueryStringParams["extensionId"] = extensionId.toString()

        priority = 0
        retryPolicy = ChannelRetryPolicy()
    }

    /** @see [UniapiRequest.getType]
     */
    override fun getType(): Type {
        // Returns the full generic list type so the response can be parsed into typed elements.
        return PersonalChannelContentsTypeReference().type
    }
}
