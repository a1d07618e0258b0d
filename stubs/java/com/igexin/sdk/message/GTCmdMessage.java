// Stand-in for the Getui push SDK (com.igexin.sdk): an in-process push service with no network,
// with only the members this app calls.
package com.igexin.sdk.message;

/** The result of a command (set tag, bind alias ...), as handed to onReceiveCommandResult. */
public class GTCmdMessage {

    private final int action;
    private final String clientId;

    public GTCmdMessage(int action, String clientId) {
        this.action = action;
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + ", clientId=" + clientId + "}";
    }
}
