/*
 * Replacement of kSOAP2's PropertyInfo, written for this project (no registry serves kSOAP2).
 * Only the members the project calls.
 */
package org.ksoap2.serialization;

/**
 * Name, namespace, type and value of one property or request parameter.
 */
public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;
    public static final Class VECTOR_CLASS = java.util.Vector.class;

    public String name;
    public String namespace;
    /** A Class (the ones above, an entity class or java.util.Date) */
    public Object type;

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
