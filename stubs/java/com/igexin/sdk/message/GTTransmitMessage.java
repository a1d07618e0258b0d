// Stand-in for the Getui push SDK (com.igexin.sdk): an in-process push service with no network,
// with only the members this app calls.
package com.igexin.sdk.message;

import java.nio.charset.Charset;

/** A pass-through message for the app, as handed to GTIntentService.onReceiveMessageData. */
public class GTTransmitMessage {

    private final String clientId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String clientId, String messageId, byte[] payload) {
        this.clientId = clientId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "GTTransmitMessage{clientId=" + clientId + ", messageId=" + messageId + ", payload="
                + (payload == null ? null : new String(payload, Charset.forName("UTF-8"))) + "}";
    }
}
