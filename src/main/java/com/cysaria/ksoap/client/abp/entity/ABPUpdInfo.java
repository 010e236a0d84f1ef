/*
 * Carries an update record as the kSOAP2 type abpUpdInfo. It holds plain strings, two Boolean
 * flags, a list of BloodEntity readings and a list of ABPHospitalInfo entries. Eleven indexed
 * properties are read by getProperty, named and typed by getPropertyInfo, and written back by
 * setProperty during parsing, so all three must keep the same index order. register maps this
 * class together with both nested element types, and it has to run on the envelope before a
 * response containing them is parsed. The class also declares Serializable alongside the kSOAP2
 * interface.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ABPUpdInfo extends BaseObject implements Serializable{

	private String lastDiagnosis;
	private String remoteSignItemId;
	private String disUsedItemId;
	private String lastSign;
	private List<BloodEntity> dataList;
	private List<ABPHospitalInfo> hospitalList;
	/**
	 * The Boolean wrapper type lets these flags be null when unset. getPropertyInfo declares both
	 * as BOOLEAN_CLASS for the envelope.
	 */
	private Boolean beTransfered;
	private Boolean hasTransfered;
	private String locaMobile;
	private String localAdvice;
	private String transferedHospitalId;


	public String getTransferedHospitalId() {
		return transferedHospitalId;
	}

	public void setTransferedHospitalId(String transferedHospitalId) {
		this.transferedHospitalId = transferedHospitalId;
	}

	public String getLocaMobile() {
		return locaMobile;
	}

	public void setLocaMobile(String locaMobile) {
		this.locaMobile = locaMobile;
	}

	public String getLocalAdvice() {
		return localAdvice;
	}

	public void setLocalAdvice(String localAdvice) {
		this.localAdvice = localAdvice;
	}

	public Boolean getBeTransfered() {
		return beTransfered;
	}

	public void setBeTransfered(Boolean beTransfered) {
		this.beTransfered = beTransfered;
	}

	public Boolean getHasTransfered() {
		return hasTransfered;
	}

	public void setHasTransfered(Boolean hasTransfered) {
		this.hasTransfered = hasTransfered;
	}
	public String getLastSign() {
		return lastSign;
	}

	public void setLastSign(String lastSign) {
		this.lastSign = lastSign;
	}

	public String getDisUsedItemId() {
		return disUsedItemId;
	}

	public void setDisUsedItemId(String disUsedItemId) {
		this.disUsedItemId = disUsedItemId;
	}

	public String getRemoteSignItemId() {
		return remoteSignItemId;
	}

	public void setRemoteSignItemId(String remoteSignItemId) {
		this.remoteSignItemId = remoteSignItemId;
	}

	public String getLastDiagnosis() {
		return lastDiagnosis;
	}

	public void setLastDiagnosis(String lastDiagnosis) {
		this.lastDiagnosis = lastDiagnosis;
	}

	public List<ABPHospitalInfo> getHospitalList() {
		return hospitalList;
	}

	public void setHospitalList(List<ABPHospitalInfo> hospitalList) {
		this.hospitalList = hospitalList;
	}

	public List<BloodEntity> getDataList() {
		return dataList;
	}

	public void setDataList(List<BloodEntity> dataList) {
		this.dataList = dataList;
	}

	/**
	 * The list is created on the first add, so setProperty can be called once per repeated
	 * dataList element and each call adds one reading.
	 */
	public void addDataListEntity(BloodEntity value) {
		if (dataList == null) {
			dataList = new ArrayList<BloodEntity>();
		}
		dataList.add(value);
	}

	/**
	 * Uses the same lazy-create-and-append rule for hospital entries.
	 */
	public void addHospitalList(ABPHospitalInfo value) {
		if (hospitalList == null) {
			hospitalList = new ArrayList<ABPHospitalInfo>();
		}
		hospitalList.add(value);
	}

	@Override
	public void register(SoapSerializationEnvelope envelope) {
		// Registers the nested element types after this one, so that dataList and hospitalList
		// items are built as their own classes.
		envelope.addMapping(NAMESPACE, "abpUpdInfo", getClass());
		new BloodEntity().register(envelope);
		new ABPHospitalInfo().register(envelope);
	}

	@Override
	public Object getProperty(int index) {
		// The order here must match setProperty and getPropertyInfo; for example, index 6 is
		// beTransfered in all three. Any other index returns null.
		switch (index) {
			case 0:
				return getLastDiagnosis();
			case 1:
				return getDataList();
			case 2:
				return getHospitalList();
			case 3:
				return getRemoteSignItemId();
			case 4:
				return getDisUsedItemId();
			case 5:
				return getLastSign();
			case 6:
				return getBeTransfered();
			case 7:
				return getHasTransfered();
			case 8:
				return getLocaMobile();
			case 9:
				return getLocalAdvice();
			case 10:
				return getTransferedHospitalId();
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Covers indexes 0 to 10.
		return 11;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Index 0 casts to String, while indexes 3 to 10 call toString, which accepts any value
		// object the envelope delivers. A null value is stored at index 0 but throws
		// NullPointerException at 3 to 10. Indexes 1 and 2 append rather than replace.
		switch (index) {
			case 0:
				setLastDiagnosis((String) value);
				break;
			case 1:
				addDataListEntity((BloodEntity) value);
				break;
			case 2:
				addHospitalList((ABPHospitalInfo) value);
				break;
			case 3:
				setRemoteSignItemId(value.toString());
				break;
			case 4:
				setDisUsedItemId(value.toString());
				break;
			case 5:
				setLastSign(value.toString());
				break;
			case 6:
				// parseBoolean gives true only for the text true in any letter case, so "TRUE"
				// becomes true while "1" or "yes" becomes false.
				setBeTransfered(Boolean.parseBoolean(value.toString()));
				break;
			case 7:
				setHasTransfered(Boolean.parseBoolean(value.toString()));
				break;
			case 8:
				setLocaMobile(value.toString());
				break;
			case 9:
				setLocalAdvice(value.toString());
				break;
			case 10:
				setTransferedHospitalId(value.toString());
				break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// STRING_CLASS is set first as the default, and only the list and flag cases override it.
		// An index outside 0 to 10 keeps the string type and gets no name.
		info.type = PropertyInfo.STRING_CLASS;
		switch (index) {
			case 0:
				info.name = "lastDiagnosis";
				break;
			case 1:
				info.name = "dataList";
				info.type = BloodEntity.class;
				break;
			case 2:
				info.name = "hospitalList";
				info.type = ABPHospitalInfo.class;
				break;
			case 3:
				info.name = "remoteSignItemId";
				break;
			case 4:
				info.name = "disUsedItemId";
				break;
			case 5:
				info.name = "lastSign";
				break;
			case 6:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "beTransfered";
				break;
			case 7:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "hasTransfered";
				break;
			case 8:
				info.name = "locaMobile";
				break;
			case 9:
				info.name = "localAdvice";
				break;
			case 10:
				info.name = "transferedHospitalId";
				break;
		}
	}
}
