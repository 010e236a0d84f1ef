/*
 * Base for SOAP clients. A subclass supplies the endpoint, the outgoing header elements, a cookie
 * store and the type mappings, and doServiceWithCookie makes one blocking call with them. The call
 * builds and registers the envelope, serializes the body in memory, strips any ?wsdl part from the
 * address and POSTs with a quoted SOAPAction. It stores the first name=value part of Set-Cookie
 * and parses the reply into the same envelope. Once opened, the connection is disconnected whether
 * the call returns or throws.
 */
package com.cysaria.ksoap.client.abp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * SOAP 1.1 调用的基类：组装请求信封（头 + 按顺序的参数），HTTP POST 到 getWSDL()，
 * 带上/保存Cookie，解析应答。Fault、HTTP错误和无法解析的应答都作为IOException抛出。
 */
public abstract class BaseService {
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    public abstract String getWSDL();

    public abstract Element[] getHeaderOut();

    public abstract String getHeaderCookie();

    public abstract void setHeaderCookie(String cookie);

    public abstract void registerObjects(SoapSerializationEnvelope envelope, QName requestName);

    /**
     * Builds one request parameter. The order of the list passed to doServiceWithCookie is the
     * order of the child elements in the request.
     */
    protected PropertyInfo createPropertyInfo(String name, Object value, String namespace, Object type) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.namespace = namespace;
        info.type = type;
        info.setValue(value);
        return info;
    }

    /**
     * With withCookie false, the stored cookie is neither sent nor updated. Returns the envelope's
     * response object after a successful parse of a reply with status below 400.
     */
    protected Object doServiceWithCookie(QName request, List<PropertyInfo> params, boolean withCookie)
            throws IOException, XmlPullParserException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
        envelope.headerOut = getHeaderOut();
        envelope.setRequest(request.getNamespaceURI(), request.getLocalPart(), params);
        // Runs after setRequest and before the body is written or the reply is parsed, so the
        // subclass's mappings apply to both directions.
        registerObjects(envelope, request);

        // Serializing to memory first means any serialization error is thrown before a connection
        // is opened.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        KXmlSerializer serializer = new KXmlSerializer();
        serializer.setOutput(body, "UTF-8");
        envelope.write(serializer);
        serializer.flush();

        // 地址去掉末尾的 ?wsdl
        String address = getWSDL();
        // The check ignores case and cuts everything from the match on, so an address ending in
        // "Service?WSDL" becomes one ending in "Service".
        int query = address.toLowerCase().indexOf("?wsdl");
        if (query >= 0) {
            address = address.substring(0, query);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // For namespace ns and operation op, the header value is "ns/op", including the double
            // quotes.
            connection.setRequestProperty("SOAPAction", "\"" + request.getNamespaceURI() + "/" + request.getLocalPart() + "\"");
            if (withCookie && getHeaderCookie() != null) {
                connection.setRequestProperty("Cookie", getHeaderCookie());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.toByteArray());
            out.close();

            int code = connection.getResponseCode();
            String setCookie = connection.getHeaderField("Set-Cookie");
            // Only the text before the first ';' is kept, so "SID=abc; Path=/" is stored as
            // "SID=abc". It is saved before the status is checked, so error replies also update
            // it.
            if (withCookie && setCookie != null) {
                int end = setCookie.indexOf(';');
                setHeaderCookie(end < 0 ? setCookie : setCookie.substring(0, end));
            }
            // Statuses of 400 and above read the error stream, which may carry a SOAP Fault.
            // getErrorStream returns null when there is no error body, and that case becomes a
            // bare HTTP error.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            try {
                XmlPullParser parser = new KXmlParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, "UTF-8");
                // 应答里的Fault在这里变成IOException
                envelope.parse(parser);
            } catch (XmlPullParserException e) {
                // A non-XML error page is reported as its HTTP status, with the parse error as the
                // cause. For statuses below 400 the parse exception propagates unchanged.
                if (code >= 400) {
                    throw new IOException("HTTP " + code, e);
                }
                throw e;
            } catch (RuntimeException e) {
                // 应答与实体不符（缺值、非数字等）
                throw new IOException("bad response to " + request.getLocalPart(), e);
            } finally {
                // The stream is closed whether parsing succeeds or throws.
                in.close();
            }
            // An error status whose body parsed without a Fault still fails here, so no result is
            // ever returned from a 4xx or 5xx reply.
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            return envelope.getResponse();
        } finally {
            connection.disconnect();
        }
    }
}
