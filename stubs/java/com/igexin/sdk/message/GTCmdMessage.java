// Stand-in for the Getui push SDK (com.igexin.sdk): an in-process push service with no network,
// with only the members this app calls.
package com.igexin.sdk.message;

/**
 * The result of a command (set tag, bind alias ...), as handed to onReceiveCommandResult; none
 * comes here.
 */
public class GTCmdMessage {
}
