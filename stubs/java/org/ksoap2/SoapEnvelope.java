// Stand-in for the ksoap2-android library: a small SOAP 1.1 client with only the members this app calls.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A SOAP 1.1 envelope: bodyOut is what is sent, bodyIn what came back (a SoapFault when the
 * service answered with a fault). write() gives the request text, parse() reads the answer.
 */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;

    /** version is VER11, the only one spoken. */
    public SoapEnvelope(int version) {
    }

    /** The whole request envelope as XML text. */
    public String write() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header />");
        sb.append("<v:Body>");
        writeBody(sb);
        sb.append("</v:Body>");
        sb.append("</v:Envelope>");
        return sb.toString();
    }

    /** Writes the content of the Body. */
    protected abstract void writeBody(StringBuilder sb);

    /**
     * Reads an answer envelope positioned at its start: moves to the Body and reads what is in it
     * into bodyIn. An answer without an Envelope and Body is an XmlPullParserException.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (!"Envelope".equals(parser.getName())) {
            throw new XmlPullParserException("not a SOAP envelope: " + parser.getName(), parser, null);
        }
        int type = parser.nextTag();
        if ("Header".equals(parser.getName())) {
            skip(parser);
            type = parser.nextTag();
        }
        if (type != XmlPullParser.START_TAG || !"Body".equals(parser.getName())) {
            throw new XmlPullParserException("SOAP Body expected", parser, null);
        }
        parseBody(parser);
    }

    /**
     * Reads the Body's content; the parser is on the Body start tag. A Fault becomes a SoapFault
     * in bodyIn, any other element goes through readBodyElement.
     */
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        int type = parser.nextTag();
        if (type == XmlPullParser.START_TAG && "Fault".equals(parser.getName())) {
            SoapFault fault = new SoapFault();
            fault.parse(parser);
            bodyIn = fault;
        } else if (type == XmlPullParser.START_TAG) {
            bodyIn = readBodyElement(parser);
        }
    }

    /** Reads the Body's element the parser is on, up to its end tag. */
    protected abstract Object readBodyElement(XmlPullParser parser) throws IOException, XmlPullParserException;

    /** Skips the element whose start tag the parser is on, with everything inside it. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of answer", parser, null);
            }
        }
    }

    /** Escapes text for XML content and attribute values. */
    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
