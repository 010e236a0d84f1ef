/*
 * Holds the twelve fields below and exposes them by index to ksoap2 SOAP serialization, with
 * register mapping the snapshotInfoWs element name to this class. getProperty, getPropertyInfo and
 * setProperty share one index order, from emrInstanceId at 0 to updateView at 11, and
 * getPropertyCount returns its length of 12. setProperty converts incoming values slot by slot:
 * most through toString, one Boolean by parsing text, and the Integer and the two other Booleans
 * by direct casts, so those three need values of the right type already.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SnapshotInfoWs extends BaseObject {
	private String emrInstanceId;
	private String processId;
	private String userId;
	private String userSignId;
	private String hospitalId;
	private Boolean beTransfered;
	private String finding;
	private String conclusion;
	private Integer beTest;
	private String remoteSignItemId;
	private Boolean beRegenerate;
	/**
	 * The only field with a default: it holds false rather than null when never set.
	 */
	private Boolean updateView=false;
	
	public Boolean getUpdateView() {
		return updateView;
	}
	public void setUpdateView(Boolean updateView) {
		this.updateView = updateView;
	}
	public Boolean getBeRegenerate() {
		return beRegenerate;
	}
	public void setBeRegenerate(Boolean beRegenerate) {
		this.beRegenerate = beRegenerate;
	}
	public String getRemoteSignItemId() {
		return remoteSignItemId;
	}
	public void setRemoteSignItemId(String remoteSignItemId) {
		this.remoteSignItemId = remoteSignItemId;
	}
	public Integer getBeTest() {
		return beTest;
	}
	public void setBeTest(Integer beTest) {
		this.beTest = beTest;
	}
	public String getUserSignId() {
		return userSignId;
	}
	public void setUserSignId(String userSignId) {
		this.userSignId = userSignId;
	}
	public String getConclusion() {
		return conclusion;
	}
	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}
	public String getEmrInstanceId() {
		return emrInstanceId;
	}
	public void setEmrInstanceId(String emrInstanceId) {
		this.emrInstanceId = emrInstanceId;
	}
	public String getFinding() {
		return finding;
	}
	public void setFinding(String finding) {
		this.finding = finding;
	}
	public String getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public Boolean getBeTransfered() {
		return beTransfered;
	}
	public void setBeTransfered(Boolean beTransfered) {
		this.beTransfered = beTransfered;
	}
	public String getProcessId() {
		return processId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://ws.service.example", "snapshotInfoWs", getClass());

	}

	/**
	 * Returns the slot's value through its getter, and null for any index outside 0 to 11. Boolean
	 * and Integer slots come back as wrapper objects, which may be null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch(index){
		case 0:
			result = this.getEmrInstanceId();
			break;
		case 1:
			result = this.getProcessId();
			break;
		case 2:
			result = this.getUserId();
			break;
		case 3:
			result = this.getUserSignId();
			break;
		case 4:
			result = this.getHospitalId();
			break;
		case 5:
			result = this.getBeTransfered();
			break;
		case 6:
			result = this.getFinding();
			break;
		case 7:
			result = this.getConclusion();
			break;
		case 8:
			result = this.getBeTest();
			break;
		case 9:
			result = this.getRemoteSignItemId();
			break;
		case 10:
			result = this.getBeRegenerate();
			break;
		case 11:
			result = this.getUpdateView();
			break;
		
		}
		return result;
	}

	/**
	 * Must match the twelve cases shared by the three switches.
	 */
	@Override
	public int getPropertyCount() {
		return 12;
	}
	/**
	 * String slots use toString, so a null props throws NullPointerException there; indexes
	 * outside 0 to 11 are ignored.
	 */
	@Override
	public void setProperty(int index, Object props) {

		switch(index){
		case 0:
			setEmrInstanceId(props.toString());
			break;
		case 1:
			setProcessId(props.toString());
			break;
		case 2:
			setUserId(props.toString());
			break;
		case 3:
			setUserSignId(props.toString());
			break;
		case 4:
			setHospitalId(props.toString());
			break;
		case 5:
			// Parsed from text: only "true", in any letter case, gives true. Any other text, such
			// as "1" or "yes", gives false.
			setBeTransfered(Boolean.parseBoolean(props.toString()));
			break;
		case 6:
			setFinding(props.toString());
			break;
		case 7:
			setConclusion(props.toString());
			break;
		case 8:
			// Cast rather than parsed, so the value must already be an Integer; a string such as
			// "1" throws ClassCastException.
			setBeTest((Integer)props);
			break;
		case 9:
			setRemoteSignItemId(props.toString());
			break;
		case 10:
			// These Boolean slots are cast too. Unlike index 5, they accept only a Boolean object,
			// and a null props stores null instead of throwing.
			setBeRegenerate((Boolean)props);
			break;
		case 11:
			setUpdateView((Boolean)props);
			break;
		}
	}

	/**
	 * String is the default type; only beTest as Integer and beRegenerate and updateView as
	 * Boolean override it, so beTransfered at index 5 is described as a string. The properties
	 * table is unused, and an out-of-range index leaves the name as it was.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.type = PropertyInfo.STRING_CLASS;
		switch(index){
		case 0:
			info.name = "emrInstanceId";
			break;
		case 1:
			info.name = "processId";
			break;
		case 2:
			info.name = "userId";
			break;
		case 3:
			info.name = "userSignId";
			break;
		case 4:
			info.name = "hospitalId";
			break;
		case 5:
			info.name = "beTransfered";
			break;
		case 6:
			info.name = "finding";
			break;
		case 7:
			info.name = "conclusion";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "beTest";
			break;
		case 9:
			info.name = "remoteSignItemId";
			break;
		case 10:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "beRegenerate";
			break;
		case 11:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "updateView";
			break;
		}
	}
}
