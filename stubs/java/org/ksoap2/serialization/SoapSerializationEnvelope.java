// Stand-in for the ksoap2-android library: a small SOAP 1.1 client with only the members this app calls.
package org.ksoap2.serialization;

import android.util.Base64;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Sends bodyOut (a SoapObject) as the method element and reads the answer's element into bodyIn
 * as a SoapObject: child elements with text become SoapPrimitive properties, child elements with
 * elements inside become SoapObject properties, xsi:nil ones null.
 *
 * With dotNet the method element carries its namespace as the default namespace, so its
 * properties are in it too (what a .NET service expects); otherwise the method element is
 * prefixed and its properties have no namespace. Property names are trimmed.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    /** Set by MarshalBase64.register. */
    boolean base64;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        SoapObject request = (SoapObject) bodyOut;
        String tag;
        if (dotNet) {
            tag = request.getName();
            sb.append('<').append(tag).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        } else {
            tag = "n0:" + request.getName();
            sb.append('<').append(tag).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
                    .append(escape(request.getNamespace())).append("\">");
        }
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i).trim();
            Object value = request.getProperty(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:nil=\"true\" />");
            } else if (value instanceof byte[] && base64) {
                sb.append('<').append(name).append(" i:type=\"d:base64Binary\">")
                        .append(Base64.encodeToString((byte[]) value, Base64.NO_WRAP))
                        .append("</").append(name).append('>');
            } else {
                sb.append('<').append(name).append(" i:type=\"d:string\">")
                        .append(escape(value.toString()))
                        .append("</").append(name).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    @Override
    protected Object readBodyElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject answer = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            readChild(parser, answer);
        }
        return answer;
    }

    /** Reads one child element (the parser is on its start tag) into parent. */
    private static void readChild(XmlPullParser parser, SoapObject parent)
            throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        StringBuilder text = new StringBuilder();
        SoapObject nested = null;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                if (nested == null) {
                    nested = new SoapObject(namespace, name);
                }
                readChild(parser, nested);
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of answer", parser, null);
            }
        }
        if (nested != null) {
            parent.addProperty(name, nested);
        } else if (nil) {
            parent.addProperty(name, null);
        } else {
            parent.addProperty(name, new SoapPrimitive(text.toString()));
        }
    }
}
