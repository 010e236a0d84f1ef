/*
 * Builds the authentication SOAP header as kxml2 elements. The result is one element, named by the
 * header's key in its qName namespace, holding three text children in this order: token, id and
 * id-token. Their values come either from a given AuthHeader2 or, for the id and id-token text,
 * from the caller. In the caller's case the names still come from the shared AUTH_HEADER.
 */
package com.cysaria.ksoap.client.abp.util;

import com.cysaria.ksoap.client.abp.header.AuthHeader2;

import org.kxml2.kdom.Element;

public class HeaderUtils {

    public static String headerValue = null;

    /**
     * A shared, mutable header, set up once in the static block below; every no-argument
     * createHeader call reads it.
     */
    public static final AuthHeader2 AUTH_HEADER = new AuthHeader2();

    static{
        AUTH_HEADER.setContent("abp");
        AUTH_HEADER.setqName("http://abp.freelance.com/");
        AUTH_HEADER.setSeed("SEED_PLACEHOLDER");
    }

    public static Element[] createHeader(){
        return  createHeader(AUTH_HEADER);
    }

    /**
     * Only the id and token text come from the arguments; the element names, the namespace and the
     * token value still come from AUTH_HEADER.
     */
    public static Element[] createHeader(String auIdContent, String auTokenContent){

        Element[] authElements = new Element[1];

        // Returned as a one-element Element array, the form in which ksoap2 envelopes take their
        // outgoing headers.
        authElements[0] = new Element().createElement(AUTH_HEADER.getqName(), AUTH_HEADER.getKey());

        // Children get an empty namespace, so they are not placed in the header's qName namespace.
        Element tocken = new Element().createElement("", AUTH_HEADER.getToken());
        tocken.addChild(Element.TEXT, AUTH_HEADER.getTokenValue());

        Element eId = new Element().createElement("", AUTH_HEADER.getAuId());
        eId.addChild(Element.TEXT,auIdContent);

        Element eToken = new Element().createElement("", AUTH_HEADER.getAuToken());
        eToken.addChild(Element.TEXT,auTokenContent);

        authElements[0].addChild(Element.ELEMENT, tocken);
        authElements[0].addChild(Element.ELEMENT, eId);
        authElements[0].addChild(Element.ELEMENT, eToken);

        return authElements;

    }

    public static Element[] createHeader(AuthHeader2 authHeader){

        Element[] authElements = new Element[1];

        authElements[0] = new Element().createElement(authHeader.getqName(), authHeader.getKey());

        Element tocken = new Element().createElement("", authHeader.getToken());
        tocken.addChild(Element.TEXT, authHeader.getTokenValue());

        Element eId = new Element().createElement("", authHeader.getAuId());
        eId.addChild(Element.TEXT,authHeader.getAuIdContent());

        Element eToken = new Element().createElement("", authHeader.getAuToken());
        eToken.addChild(Element.TEXT,authHeader.getAuTokenContent());

        // Children are appended in the same order as in the two-argument overload.
        authElements[0].addChild(Element.ELEMENT, tocken);
        authElements[0].addChild(Element.ELEMENT, eId);
        authElements[0].addChild(Element.ELEMENT, eToken);

        return authElements;

    }
}
