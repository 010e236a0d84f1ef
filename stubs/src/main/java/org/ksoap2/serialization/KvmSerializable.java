/*
 * Replacement of kSOAP2's KvmSerializable, written for this project (no registry serves kSOAP2).
 * Only the members the project's entities implement.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * An object the envelope reads and writes property by property: index i has the name and type
 * that getPropertyInfo puts into the PropertyInfo it is given.
 */
public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
