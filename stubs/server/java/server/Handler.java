// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import java.util.Map;

/**
 * One SOAP method of the server replacement. params holds the call's parameters by name (names
 * trimmed, validusercode/validpassword already checked and removed); the returned text is sent as
 * the method's Result (usually JSON; for a method of another service than tempuri, the Result's XML
 * content), null sends no Result element. An exception is answered as a SOAP Fault.
 */
public interface Handler {
    String handle(Map<String, String> params) throws Exception;
}
