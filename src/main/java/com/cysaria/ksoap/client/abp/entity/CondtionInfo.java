/*
 * Holds paging and filter values as the kSOAP2 type condtionInfo. page and rows are primitive ints
 * sent as integers, and the other nine fields are strings. getProperty, getPropertyInfo and
 * setProperty share one index order that differs from the field declarations: 0 page, 1 rows, then
 * humanRealName, humanSex, humanAge, signName, hospitalIdList, startTime, endTime, processStatus,
 * orderBy. register maps only this class, since it has no nested types.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CondtionInfo extends BaseObject{
	/**
	 * As primitives, page and rows default to 0 rather than null, so they are always sent as
	 * numbers even when never set.
	 */
	private int page;
	private int rows;
	private String hospitalIdList;
	private String signName;
	private String startTime;
	private String endTime;
	private String orderBy;
	private String processStatus;
	private String humanRealName;
	private String humanAge;
	private String humanSex;
	
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getHospitalIdList() {
		return hospitalIdList;
	}
	public void setHospitalIdList(String hospitalIdList) {
		this.hospitalIdList = hospitalIdList;
	}
	public String getHumanAge() {
		return humanAge;
	}
	public void setHumanAge(String humanAge) {
		this.humanAge = humanAge;
	}
	public String getHumanRealName() {
		return humanRealName;
	}
	public void setHumanRealName(String humanRealName) {
		this.humanRealName = humanRealName;
	}
	public String getHumanSex() {
		return humanSex;
	}
	public void setHumanSex(String humanSex) {
		this.humanSex = humanSex;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getProcessStatus() {
		return processStatus;
	}
	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public String getSignName() {
		return signName;
	}
	public void setSignName(String signName) {
		this.signName = signName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "condtionInfo", getClass());
	}
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// The int result is autoboxed to an Integer for the envelope.
			return getPage();
		case 1:
			return getRows();
		case 2:
			return getHumanRealName();
		case 3:
			return getHumanSex();
		case 4:
			return getHumanAge();
		case 5:
			return getSignName();
		case 6:
			return getHospitalIdList();
		case 7:
			return getStartTime();
		case 8:
			return getEndTime();
		case 9:
			return getProcessStatus();
		case 10:
			return getOrderBy();
		}
		// Any index outside 0 to 10 returns null.
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 11;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// STRING_CLASS is the default, and only the two paging cases switch to INTEGER_CLASS. An
		// unknown index keeps the string type with no name.
		info.type = PropertyInfo.STRING_CLASS;
		switch (index) {

		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "page";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "rows";
			break;
		case 2:
			info.name = "humanRealName";
			break;
		case 3:
			info.name = "humanSex";
			break;
		case 4:
			info.name = "humanAge";
			break;
		case 5:
			info.name = "signName";
			break;
		case 6:
			info.name = "hospitalIdList";
			break;
		case 7:
			info.name = "startTime";
			break;
		case 8:
			info.name = "endTime";
			break;
		case 9:
			info.name = "processStatus";
			break;
		case 10:
			info.name = "orderBy";
			break;
		}		
	}
	@Override
	public void setProperty(int index, Object value) {
		// Every case calls toString, so a null value throws NullPointerException at any index.
		// Indexes 0 and 1 then parse the text, so "20" becomes 20 while "abc" or "2.5" throws
		// NumberFormatException.
		switch (index) {
		case 0:
			setPage(Integer.parseInt(value.toString()));
			break;
		case 1:
			setRows(Integer.parseInt(value.toString()));
			break;
		case 2:
			setHumanRealName(value.toString());
			break;
		case 3:
			setHumanSex(value.toString());
			break;
		case 4:
			setHumanAge(value.toString());
			break;
		case 5:
			setSignName(value.toString());
			break;
		case 6:
			setHospitalIdList(value.toString());
			break;
		case 7:
			setStartTime(value.toString());
			break;
		case 8:
			setEndTime(value.toString());
			break;
		case 9:
			setProcessStatus(value.toString());
			break;
		case 10:
			setOrderBy(value.toString());
			break;
		}			
	}	
}
