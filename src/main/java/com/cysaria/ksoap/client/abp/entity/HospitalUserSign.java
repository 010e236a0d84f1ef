/*
 * Carries seven string fields and exposes them to ksoap2 SOAP serialization by index, with
 * register mapping the hospitalUserSign element name to this class. getProperty, getPropertyInfo
 * and setProperty share one index order: id at 0, then directory, originalName, serialName,
 * signName, suffix and userId. That order differs from the field declaration order, and
 * getPropertyCount returns its length of 7, so a new field needs a case in all three switches plus
 * a higher count.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HospitalUserSign extends BaseObject {
	private String directory;
	private String originalName;
	private String serialName;
	private String suffix;
	private String id;
	private String signName;
	private String userId;
	
	public String getDirectory() {
		return directory;
	}
	public void setDirectory(String directory) {
		this.directory = directory;
	}
	public String getOriginalName() {
		return originalName;
	}
	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}
	public String getSerialName() {
		return serialName;
	}
	public void setSerialName(String serialName) {
		this.serialName = serialName;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSignName() {
		return signName;
	}
	public void setSignName(String signName) {
		this.signName = signName;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://ws.service.example", "hospitalUserSign", getClass());

	}

	/**
	 * Returns the slot's value through its getter; any index outside 0 to 6 gives null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch(index){
		case 0:
			result = this.getId();
			break;
		case 1:
			result = this.getDirectory();
			break;
		case 2:
			result = this.getOriginalName();
			break;
		case 3:
			result = this.getSerialName();
			break;
		case 4:
			result = this.getSignName();
			break;
		case 5:
			result = this.getSuffix();
			break;
		case 6:
			result = this.getUserId();
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	/**
	 * Every slot is described as a string. The properties table is unused, and an out-of-range
	 * index leaves the name as it was.
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.type = PropertyInfo.STRING_CLASS;
		switch(index){
		case 0:
			info.name = "id";
			break;
		case 1:
			info.name = "directory";
			break;
		case 2:
			info.name = "originalName";
			break;
		case 3:
			info.name = "serialName";
			break;
		case 4:
			info.name = "signName";
			break;
		case 5:
			info.name = "suffix";
			break;
		case 6:
			info.name = "userId";
			break;
		}
	}

	/**
	 * Converts each incoming value with toString, so a null value throws NullPointerException;
	 * indexes outside 0 to 6 are ignored.
	 */
	@Override
	public void setProperty(int index, Object props) {
		
		switch(index){
		case 0:
			setId(props.toString());
			break;
		case 1:
			setDirectory(props.toString());
			break;
		case 2:
			setOriginalName(props.toString());
			break;
		case 3:
			setSerialName(props.toString());
			break;
		case 4:
			setSignName(props.toString());
			break;
		case 5:
			setSuffix(props.toString());
			break;
		case 6:
			setUserId(props.toString());
			break;
		}
	}

}
