package com.melvero.mca.gvpclient.request.uniapi.channel;

import com.melvero.mca.gvpclient.model.PersonalChannelContents;

import org.codehaus.jackson.type.TypeReference;

import java.util.List;

/**
 * Keeps the element type of the personal channel contents list available at runtime.
 */
final class PersonalChannelContentsTypeReference extends TypeReference<List<PersonalChannelContents>> {
}
