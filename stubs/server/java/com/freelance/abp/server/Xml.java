/*
 * Response writer of the replacement of the hospital's ABP web service (stubs/server), written for
 * this project: unqualified elements, no xsi:type, null values left out (the app's entities cannot
 * take nil), ints in decimal, booleans as true/false, dates as xsd:dateTime with an offset.
 */
package com.freelance.abp.server;

import java.text.SimpleDateFormat;
import java.util.Date;

class Xml {
    private final StringBuilder out = new StringBuilder();

    Xml open(String name) {
        out.append('<').append(name).append('>');
        return this;
    }

    Xml close(String name) {
        out.append("</").append(name).append('>');
        return this;
    }

    Xml el(String name, Object value) {
        if (value == null) {
            return this;
        }
        String text = value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format((Date) value)
                : value.toString();
        return open(name).text(text).close(name);
    }

    Xml text(String text) {
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                default:
                    out.append(c);
            }
        }
        return this;
    }

    /** "yyyy-MM-dd HH:mm:ss", as the app shows and parses times. */
    static String plain(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
