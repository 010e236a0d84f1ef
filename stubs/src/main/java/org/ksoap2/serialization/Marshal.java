/*
 * Replacement of kSOAP2's Marshal, written for this project (no registry serves kSOAP2).
 * Only the members the project calls.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads and writes one kind of value itself. readInstance starts on the element's START_TAG and
 * ends on its END_TAG; writeInstance writes the element's content only.
 */
public interface Marshal {

    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException;

    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    void register(SoapSerializationEnvelope envelope);
}
