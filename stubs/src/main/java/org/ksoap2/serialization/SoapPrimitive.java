/*
 * Replacement of kSOAP2's SoapPrimitive, written for this project (no registry serves kSOAP2).
 * Only the members the project calls.
 */
package org.ksoap2.serialization;

/**
 * The text of a leaf element whose type the envelope does not know.
 */
public class SoapPrimitive {
    private final String value;

    /**
     * kSOAP2's constructor also takes a namespace and a name; this one keeps only the text.
     */
    public SoapPrimitive(String value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
