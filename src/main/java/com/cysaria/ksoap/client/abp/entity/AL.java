/*
 * Wraps one list as a single-property kSOAP2 object named list and declared as a vector. Every
 * index reads or writes the same field, and getPropertyCount reports 1.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AL<T> implements KvmSerializable {
	private List<T> list;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	@Override
	public Object getProperty(int index) {

		return list;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void setProperty(int index, Object value) {
			// The cast is unchecked, so element types are not verified here. The reference is
			// stored as given.
			this.list = (List<T>) value;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
			info.name = "list";
			info.type = PropertyInfo.VECTOR_CLASS;
	}
	 
}
