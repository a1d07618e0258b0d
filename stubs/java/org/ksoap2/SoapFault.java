// Stand-in for the ksoap2-android library: a small SOAP 1.1 client with only the members this app calls.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A SOAP Fault answered by the service. The transport leaves it in envelope.bodyIn.
 */
public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;
    public String detail;

    /** Reads the Fault element the parser is on, up to its end tag. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("detail".equals(name)) {
                StringBuilder sb = new StringBuilder();
                int depth = 1;
                while (depth > 0) {
                    int type = parser.next();
                    if (type == XmlPullParser.START_TAG) {
                        depth++;
                    } else if (type == XmlPullParser.END_TAG) {
                        depth--;
                    } else if (type == XmlPullParser.TEXT) {
                        sb.append(parser.getText());
                    } else if (type == XmlPullParser.END_DOCUMENT) {
                        throw new XmlPullParserException("unexpected end of fault", parser, null);
                    }
                }
                detail = sb.toString().trim();
            } else {
                String text = parser.nextText();
                if ("faultcode".equals(name)) {
                    faultcode = text;
                } else if ("faultstring".equals(name)) {
                    faultstring = text;
                } else if ("faultactor".equals(name)) {
                    faultactor = text;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "' detail: " + detail;
    }
}
