// Stand-in for the ksoap2-android library: a small SOAP 1.1 client with only the members this app calls.
package org.ksoap2.serialization;

/**
 * A text-only element of the answer, e.g. a method's string result; toString gives the text.
 */
public class SoapPrimitive {
    protected String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
