/*
 * Root of the kSOAP2 entity classes: it fixes their shared XML namespace and requires each
 * subclass to register its type mappings on an envelope.
 */
package com.cysaria.ksoap.client.abp.entity;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public abstract class BaseObject implements KvmSerializable {
	public static final String NAMESPACE = "http://ws.service.cysaria.com";

	protected BaseObject() {
	}

	public abstract void register(SoapSerializationEnvelope envelope);

}
