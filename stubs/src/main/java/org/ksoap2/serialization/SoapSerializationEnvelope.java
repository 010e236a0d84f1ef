/*
 * Replacement of kSOAP2's SoapSerializationEnvelope, written for this project (no registry serves
 * kSOAP2). SOAP 1.1 only: it writes one request (the header elements and one body element holding
 * the parameters in order) and reads the response body. Only the members the project calls, plus
 * setRequest/write/parse/getResponse for com.cysaria.ksoap.client.abp.BaseService.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writing: a KvmSerializable value becomes one child element per property (unqualified, named by
 * getPropertyInfo; a List becomes repeated elements), a value with a Marshal for its class is
 * written by it, a Date as xsd:dateTime, anything else as its text, null as xsi:nil.
 * <p>
 * Reading: an element mapped to a Marshal is read by it; one mapped (or expected) as a
 * KvmSerializable class is created and filled by property name (unknown names are skipped); a
 * property's value follows its declared type (String, Integer, Boolean, a Marshal'd class such as
 * Date, an entity class), else it is a SoapPrimitive. An unmapped body element is read as a plain
 * object whose properties are its children.
 */
public class SoapSerializationEnvelope {
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** 请求头元素 */
    public Element[] headerOut;

    private String requestNamespace;
    private String requestName;
    private List<PropertyInfo> requestParams;
    private Object bodyIn;

    private final Map<String, Class> classByName = new HashMap<String, Class>();
    private final Map<String, Marshal> marshalByName = new HashMap<String, Marshal>();
    private final Map<Class, Marshal> marshalByClass = new HashMap<Class, Marshal>();

    public void addMapping(String namespace, String name, Class clazz) {
        classByName.put(key(namespace, name), clazz);
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        classByName.put(key(namespace, name), clazz);
        marshalByName.put(key(namespace, name), marshal);
        marshalByClass.put(clazz, marshal);
    }

    /** The body element of the request and its parameters, written in list order. */
    public void setRequest(String namespace, String name, List<PropertyInfo> params) {
        requestNamespace = namespace;
        requestName = name;
        requestParams = params;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.startDocument("UTF-8", null);
        writer.setPrefix("i", XSI);
        writer.setPrefix("d", XSD);
        writer.setPrefix("v", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element element : headerOut) {
                element.write(writer);
            }
        }
        writer.endTag(ENV, "Header");
        writer.startTag(ENV, "Body");
        writer.setPrefix("n0", requestNamespace);
        writer.startTag(requestNamespace, requestName);
        if (requestParams != null) {
            for (PropertyInfo param : requestParams) {
                writeElement(writer, param.namespace, param.name, param.getValue());
            }
        }
        writer.endTag(requestNamespace, requestName);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
        writer.endDocument();
    }

    /**
     * Writes no xsi:type attribute on any element, unlike kSOAP2's envelope, which types each
     * value unless implicitTypes is set.
     */
    private void writeElement(XmlSerializer writer, String namespace, String name, Object value) throws IOException {
        String ns = namespace == null ? "" : namespace;
        writer.startTag(ns, name);
        if (value == null) {
            writer.attribute(XSI, "nil", "true");
        } else if (marshalByClass.containsKey(value.getClass())) {
            marshalByClass.get(value.getClass()).writeInstance(writer, value);
        } else if (value instanceof KvmSerializable) {
            writeObject(writer, (KvmSerializable) value);
        } else if (value instanceof Date) {
            writer.text(MarshalDate.format((Date) value));
        } else {
            writer.text(value.toString());
        }
        writer.endTag(ns, name);
    }

    private void writeObject(XmlSerializer writer, KvmSerializable object) throws IOException {
        Hashtable properties = new Hashtable();
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            object.getPropertyInfo(i, properties, info);
            if (info.name == null) {
                continue;
            }
            Object value = object.getProperty(i);
            if (value instanceof List) {
                for (Object item : (List) value) {
                    writeElement(writer, "", info.name, item);
                }
            } else {
                writeElement(writer, "", info.name, value);
            }
        }
    }

    /**
     * Reads a whole envelope; the first body element becomes the response. A Fault becomes an
     * IOException carrying its faultstring.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if ("Header".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
            skip(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        bodyIn = null;
        boolean first = true;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
                // A Fault is thrown from parse as a plain IOException; kSOAP2 keeps it in bodyIn
                // as a SoapFault, an IOException subclass, and getResponse throws it.
                throw readFault(parser);
            }
            Object value;
            if (marshalByName.containsKey(key(parser.getNamespace(), parser.getName()))
                    || classByName.containsKey(key(parser.getNamespace(), parser.getName()))) {
                value = readInstance(parser, parser.getNamespace(), parser.getName(), null);
            } else {
                value = readObject(parser);
            }
            if (first) {
                bodyIn = value;
                first = false;
            }
        }
        parser.require(XmlPullParser.END_TAG, ENV, "Body");
    }

    /** The response's first property (null when it has none), or the body element itself. */
    public Object getResponse() {
        if (bodyIn instanceof KvmSerializable) {
            KvmSerializable body = (KvmSerializable) bodyIn;
            return body.getPropertyCount() == 0 ? null : body.getProperty(0);
        }
        return bodyIn;
    }

    /**
     * Reads the element the parser is on (START_TAG) up to its END_TAG, as the class mapped to
     * (namespace, name), else as expected.type. Returns null (having skipped the element) when
     * neither is known.
     */
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        String key = key(namespace, name);
        Marshal marshal = marshalByName.get(key);
        if (marshal != null) {
            return marshal.readInstance(parser, namespace, name, expected);
        }
        Object type = classByName.get(key);
        if (type == null && expected != null) {
            type = expected.type;
        }
        if (type instanceof Class && KvmSerializable.class.isAssignableFrom((Class) type)) {
            if (isNil(parser)) {
                skip(parser);
                return null;
            }
            return readSerializable(parser, (Class) type);
        }
        skip(parser);
        return null;
    }

    private KvmSerializable readSerializable(XmlPullParser parser, Class type)
            throws IOException, XmlPullParserException {
        KvmSerializable object;
        try {
            object = (KvmSerializable) type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IOException("cannot create " + type.getName(), e);
        }
        Hashtable properties = new Hashtable();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            int index = -1;
            PropertyInfo info = null;
            for (int i = 0; i < object.getPropertyCount() && index < 0; i++) {
                info = new PropertyInfo();
                object.getPropertyInfo(i, properties, info);
                if (name.equals(info.name)) {
                    index = i;
                }
            }
            if (index < 0) {
                skip(parser);
            } else {
                object.setProperty(index, readProperty(parser, info));
            }
        }
        return object;
    }

    private Object readProperty(XmlPullParser parser, PropertyInfo info) throws IOException, XmlPullParserException {
        if (isNil(parser)) {
            skip(parser);
            return null;
        }
        Object type = info.type;
        if (type == PropertyInfo.STRING_CLASS) {
            return readText(parser);
        }
        if (type == PropertyInfo.INTEGER_CLASS) {
            return Integer.valueOf(readText(parser).trim());
        }
        if (type == PropertyInfo.BOOLEAN_CLASS) {
            return Boolean.valueOf(readText(parser).trim());
        }
        if (type instanceof Class) {
            Marshal marshal = marshalByClass.get(type);
            if (marshal != null) {
                return marshal.readInstance(parser, parser.getNamespace(), parser.getName(), info);
            }
            if (KvmSerializable.class.isAssignableFrom((Class) type)) {
                return readSerializable(parser, (Class) type);
            }
        }
        return new SoapPrimitive(readText(parser));
    }

    /** An unmapped element: a SoapPrimitive when it holds only text, else a plain object. */
    private Object readUnknown(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (isNil(parser)) {
            skip(parser);
            return null;
        }
        StringBuilder text = new StringBuilder();
        Node node = null;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                if (node == null) {
                    node = new Node();
                }
                node.add(parser.getName(), readChild(parser));
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        return node != null ? node : new SoapPrimitive(text.toString());
    }

    private Object readObject(XmlPullParser parser) throws IOException, XmlPullParserException {
        Node node = new Node();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            node.add(parser.getName(), readChild(parser));
        }
        return node;
    }

    private Object readChild(XmlPullParser parser) throws IOException, XmlPullParserException {
        String key = key(parser.getNamespace(), parser.getName());
        if (marshalByName.containsKey(key) || classByName.containsKey(key)) {
            return readInstance(parser, parser.getNamespace(), parser.getName(), null);
        }
        return readUnknown(parser);
    }

    private IOException readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = null;
        String message = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("faultcode".equals(parser.getName())) {
                code = readText(parser);
            } else if ("faultstring".equals(parser.getName())) {
                message = readText(parser);
            } else {
                skip(parser);
            }
        }
        return new IOException("SOAP Fault " + code + ": " + message);
    }

    /** The element's own text; nested elements are skipped. Ends on its END_TAG. */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                skip(parser);
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        return text.toString();
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }

    private static boolean isNil(XmlPullParser parser) {
        String nil = parser.getAttributeValue(XSI, "nil");
        return "true".equals(nil) || "1".equals(nil);
    }

    private static String key(String namespace, String name) {
        return (namespace == null ? "" : namespace) + "|" + name;
    }

    /** A body element of no mapped type: its children, in order, as properties. */
    static class Node implements KvmSerializable {
        private final List<String> names = new ArrayList<String>();
        private final List<Object> values = new ArrayList<Object>();

        void add(String name, Object value) {
            names.add(name);
            values.add(value);
        }

        @Override
        public Object getProperty(int index) {
            return values.get(index);
        }

        @Override
        public int getPropertyCount() {
            return values.size();
        }

        @Override
        public void setProperty(int index, Object value) {
            values.set(index, value);
        }

        @Override
        public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
            info.name = names.get(index);
        }
    }
}
