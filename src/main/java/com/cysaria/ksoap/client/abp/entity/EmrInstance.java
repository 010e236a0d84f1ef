/*
 * Holds one record of the fields below and exposes it to ksoap2 SOAP serialization through an
 * index-based property table. register maps the emrInstance element name in the service namespace
 * to this class, so the envelope can build instances of it while parsing. getProperty,
 * getPropertyInfo and setProperty then read, describe and write the same 19 slots by index, and
 * getPropertyCount bounds that range. The three switches must keep one shared index order, which
 * is not the field declaration order: remoteDiagnosis sits at index 7. Incoming values reach
 * setProperty as plain objects and become strings, Integers or Dates depending on the slot.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class EmrInstance extends BaseObject {
 private String id;
 private String emrInfoId;
 private String localComplain;
 private String localTouch;
 private String remoteComplain;
 private String remoteTouch;
 private String remoteOffer;
 private String remoteAdvice;
 private String remoteRecipe;
 private String remoteDiagnosis; //远程诊断
 /**
  * Integer rather than int, so an absent value stays null; setProperty fills it by parsing text.
  */
 private Integer beComplete;
 private Integer state;
 /**
  * Serialized at index 12 as a Date. The text at index 18 is derived from it whenever that text
  * was not set directly.
  */
 private Date createTime;
 private Date updateTime;
 private String createUser;
 private String updateUser;
 private String comeFrom;
 private String emrInfoSystemCode;
 /**
  * Optional preformatted text. When it is null, getCreateTimeString formats createTime instead.
  */
 private String createTimeString;
			  
	public String getId() {
	        return id;
	}

	public void setId(String id) {
	        this.id = id;
	}

	public String getEmrInfoId() {
	        return emrInfoId;
	}

	public void setEmrInfoId(String emrInfoId) {
	        this.emrInfoId = emrInfoId;
	}

	public String getLocalComplain() {
	        return localComplain;
	}

	public void setLocalComplain(String localComplain) {
	        this.localComplain = localComplain;
	}

	public String getLocalTouch() {
	        return localTouch;
	}

	public void setLocalTouch(String localTouch) {
	        this.localTouch = localTouch;
	}

	public String getRemoteComplain() {
	        return remoteComplain;
	}

	public void setRemoteComplain(String remoteComplain) {
	        this.remoteComplain = remoteComplain;
	}

	public String getRemoteTouch() {
	        return remoteTouch;
	}
	
	public void setRemoteTouch(String remoteTouch) {
	        this.remoteTouch = remoteTouch;
	}

	public String getRemoteOffer() {
	        return remoteOffer;
	}

	public void setRemoteOffer(String remoteOffer) {
	        this.remoteOffer = remoteOffer;
	}

	public String getRemoteAdvice() {
	        return remoteAdvice;
	}

	public void setRemoteAdvice(String remoteAdvice) {
	        this.remoteAdvice = remoteAdvice;
	}

	public String getRemoteRecipe() {
	        return remoteRecipe;
	}

	public void setRemoteRecipe(String remoteRecipe) {
	        this.remoteRecipe = remoteRecipe;
	}

	public Integer getBeComplete() {
	        return beComplete;
	}

	public void setBeComplete(Integer beComplete) {
	        this.beComplete = beComplete;
	}

	public Integer getState() {
	        return state;
	}

	public void setState(Integer state) {
	        this.state = state;
	}

	public Date getCreateTime() {
	        return createTime;
	}

	public void setCreateTime(Date createTime) {
	        this.createTime = createTime;
	}
		
	public Date getUpdateTime() {
	        return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
	        this.updateTime = updateTime;
	}

	public String getCreateUser() {
	        return createUser;
	}

	public void setCreateUser(String createUser) {
	        this.createUser = createUser;
	}

	public String getUpdateUser() {
	        return updateUser;
	}

	public void setUpdateUser(String updateUser) {
	        this.updateUser = updateUser;
	}

	public String getComeFrom() {
	        return comeFrom;
	}

	public void setComeFrom(String comeFrom) {
	        this.comeFrom = comeFrom;
	}

	public String getEmrInfoSystemCode() {
	        return emrInfoSystemCode;
	}

	public void setEmrInfoSystemCode(String emrInfoSystemCode) {
	        this.emrInfoSystemCode = emrInfoSystemCode;
	}

	public String getRemoteDiagnosis() {
	        return remoteDiagnosis;
	}

	public void setRemoteDiagnosis(String remoteDiagnosis) {
	        this.remoteDiagnosis = remoteDiagnosis;
	}	
	
	/**
	 * Returns the stored string if one was set. Otherwise, when createTime is present, formats it
	 * as four-digit year, month and day, then 24-hour hour, minutes and seconds. The formatted
	 * text is not stored, so each call builds a new formatter and formats again, and a later
	 * change to createTime shows up at once. If both fields are null, the result is null.
	 */
	public String getCreateTimeString() {
			if(createTimeString == null && createTime!=null){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				return sdf.format(createTime);
			}
        return createTimeString;
	}

	public void setCreateTimeString(String createTimeString) {
	        this.createTimeString = createTimeString;
	}
	
	/**
	 * Maps the emrInstance element in the service namespace to this class on the given envelope.
	 * Run it before parsing a response that contains that element, so the envelope can build this
	 * class for it.
	 */
	@Override
	public void register(SoapSerializationEnvelope envelope) {
	        envelope.addMapping("http://ws.service.example", "emrInstance", getClass());
	}

	/**
	 * Reads slot index through the matching getter, and gives null for any index outside 0 to 18.
	 * Index 18 goes through getCreateTimeString, so a record with only createTime set still sends
	 * formatted text in that slot.
	 */
	@Override
	public Object getProperty(int index) {
	        Object result;
	        switch(index){
	        case 0 : 
	                result = getId();
	                break;
	        case 1 : 
	                result = getEmrInfoId();
	                break;
	        case 2 : 
	                result = getLocalComplain();
	                break;
	        case 3 : 
	                result = getLocalTouch();
	                break;
	        case 4 : 
	                result = getRemoteComplain();
	                break;
	        case 5 : 
	                result = getRemoteTouch();
	                break;
	        case 6 : 
	                result = getRemoteOffer();
	                break;
	        // remoteDiagnosis sits at 7, between remoteOffer and remoteAdvice, in all three
	        // switches. Moving it in one switch alone would shift names against values for indexes
	        // 7 to 9.
	        case 7 :
	        		result = getRemoteDiagnosis();
	        		break;
	        case 8 : 
	                result = getRemoteAdvice();
	                break;
	        case 9 : 
	                result = getRemoteRecipe();
	                break;
	        case 10 : 
	                result = getBeComplete();
	                break;
	        case 11 : 
	                result = getState();
	                break;
	        case 12 : 
	                result = getCreateTime();
	                break;
	        case 13 : 
	                result = getUpdateTime();
	                break;
	        case 14 : 
	                result = getCreateUser();
	                break;
	        case 15 : 
	                result = getUpdateUser();
	                break;
	        case 16 : 
	                result = getComeFrom();
	                break;
	        case 17 : 
	                result = getEmrInfoSystemCode();
	                break;
	        case 18 : 
	                result = getCreateTimeString();
	                break;
	        default: 
	                result = null;
	                break;
	        }
	        return result;
	}

	
	/**
	 * Must equal the number of cases the three switches share; the serializer walks indexes 0 up
	 * to this count minus one.
	 */
	@Override
	public int getPropertyCount() {
	        return 19;
	}

	/**
	 * Describes slot index by setting its wire name and type on info. The properties table is not
	 * used. An index outside 0 to 18 leaves the name as it was and the type as string.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	        // String is the default, so only the four slots that differ override it: 10 and 11 as
	        // Integer, 12 and 13 as Date. The other 15 slots stay strings.
	        info.type = PropertyInfo.STRING_CLASS;
	        switch(index){
	        case 0:
	                info.name = "id";
	                break;
	        case 1:
	                info.name = "emrInfoId";
	                break;
	        case 2:
	                info.name = "localComplain";
	                break;
	        case 3:
	                info.name = "localTouch";
	                break;
	        case 4:
	                info.name = "remoteComplain";
	                break;
	        case 5:
	                info.name = "remoteTouch";
	                break;
	        case 6:
	                info.name = "remoteOffer";
	                break;
	        case 7:
	                info.name = "remoteDiagnosis";
	                break;
	        case 8:
	                info.name = "remoteAdvice";
	                break;
	        case 9:
	                info.name = "remoteRecipe";
	                break;
	        case 10:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "beComplete";
	                break;
	        case 11:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "state";
	                break;
	        case 12:
	                info.type = Date.class;
	                info.name = "createTime";
	                break;
	        case 13:
	                info.type = Date.class;
	                info.name = "updateTime";
	                break;
	        case 14:
	                info.name = "createUser";
	                break;
	        case 15:
	                info.name = "updateUser";
	                break;
	        case 16:
	                info.name = "comeFrom";
	                break;
	        case 17:
	                info.name = "emrInfoSystemCode";
	                break;
	        case 18:
	                info.name = "createTimeString";
	                break;
	        }
	}

	/**
	 * Stores an incoming value into slot index; indexes outside 0 to 18 are ignored. Text slots
	 * take prop.toString(), so a null prop throws NullPointerException.
	 */
	@Override
	public void setProperty(int index, Object prop) {
	        switch(index){
	        case 0 : 
	                setId(prop.toString());
	                break;
	        case 1 : 
	                setEmrInfoId(prop.toString());
	                break;
	        case 2 : 
	                setLocalComplain(prop.toString());
	                break;
	        case 3 : 
	                setLocalTouch(prop.toString());
	                break;
	        case 4 : 
	                setRemoteComplain(prop.toString());
	                break;
	        case 5 : 
	                setRemoteTouch(prop.toString());
	                break;
	        case 6 : 
	                setRemoteOffer(prop.toString());
	                break;
	        case 7 : 
	        		setRemoteDiagnosis(prop.toString());
	                break;
	        case 8 : 
	                setRemoteAdvice(prop.toString());
	                break;
	        case 9 : 
	                setRemoteRecipe(prop.toString());
	                break;
	        // Integer slots parse the text form, for example "1" becomes 1. Text that is not a
	        // whole number throws NumberFormatException.
	        case 10 : 
	                setBeComplete(Integer.valueOf(prop.toString()));
	                break;
	        case 11 : 
	                setState(Integer.valueOf(prop.toString()));
	                break;
	        // Date slots are cast, not parsed, so the value must already be a Date object. A
	        // string here throws ClassCastException.
	        case 12 : 
	                setCreateTime((Date)prop);
	                break;
	        case 13 : 
	                setUpdateTime((Date)prop);
	                break;
	        case 14 : 
	                setCreateUser(prop.toString());
	                break;
	        case 15 : 
	                setUpdateUser(prop.toString());
	                break;
	        case 16 : 
	                setComeFrom(prop.toString());
	                break;
	        case 17 : 
	                setEmrInfoSystemCode(prop.toString());
	                break;
	        // Setting text here makes getCreateTimeString return it in place of the formatted
	        // createTime.
	        case 18 : 
	                setCreateTimeString(prop.toString());
	                break;
	        }
	}

}
