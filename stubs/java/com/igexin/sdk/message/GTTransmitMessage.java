// Stand-in for the Getui push SDK (com.igexin.sdk): an in-process push service with no network,
// with only the members this app calls.
package com.igexin.sdk.message;

/** A pass-through message, as handed to GTIntentService.onReceiveMessageData; none comes here. */
public class GTTransmitMessage {
}
