// Stand-in for the ksoap2-android library: a small SOAP 1.1 client with only the members this app calls.
package org.ksoap2.serialization;

/**
 * Lets an envelope send byte[] property values as Base64 text (xsd:base64Binary).
 */
public class MarshalBase64 {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = true;
    }
}
