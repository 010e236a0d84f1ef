/*
 * Flattens patient info, person, care-process, data-download and search-condition fields on top of
 * EmrInstance, and exposes them to the kSOAP serializer as numbered properties. getPropertyCount
 * reports 74 slots. getProperty, setProperty and getPropertyInfo each handle indexes 19 to 73 here
 * and pass any other index to the parent, so the three switches must agree index by index on
 * field, name and type. register adds this class's type mapping and then the parent's to one
 * envelope. The two process time-string properties fall back to formatting the matching Date when
 * no string has been stored.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Indexes 19 to 73 belong to this class and every other index goes to EmrInstance, so the parent's
 * own properties have to sit below 19; a parent property at 19 or above would be hidden by these
 * switches.
 */
public class EmrInstanceBO extends EmrInstance {
	private String infoHospitalId;// 远程病人基本信息管理基本信息id;
	private String infoHospitalName; // 远程病人基本信息所属机构信息
	private String infoSocialNumber;// 远程病人基本信息管理社保号;
	private Integer infoState;// 远程病人基本信息管理状态;
	/**
	 * Creation and update times are exchanged as Date-typed properties at indexes 23 and 24, and
	 * setProperty casts the incoming value straight to Date.
	 */
	private Date infoCreateTime;
	private Date infoUpdateTime;
	private String infoCreateUser;
	private String infoUpdateUser;

	private String humanId;// 远程病人基本信息管理id;
	private String humanRealName;// 远程病人基本信息管理姓名;
	private String humanSex;// 远程病人基本信息管理性别;
	private String humanBirthday;// 远程病人基本信息管理出生日期;
	private String humanAge;// 远程病人基本信息管理年龄;
	private String humanIdentityCard;// 远程病人基本信息管理身份证号;
	private String humanEmail;// 远程病人基本信息管理电子邮箱;;
	private String humanMobile;// 远程病人基本信息管理手机号;
	private String humanAddress;// 远程病人基本信息管理地址信息;
	private Integer humanState;// 远程病人基本信息管理状态;
	/**
	 * Like the info timestamps, these travel as Date-typed properties (indexes 37 and 38) and are
	 * read back by a direct cast to Date.
	 */
	private Date humanCreateTime;
	private Date humanUpdateTime;
	private String humanCreateUser;
	private String humanUpdateUser;

	private String processId;// 远程病人处理流程id;
	private String processPreId;// 远程病人处理流程上一个id;
	private String processHospitalId; // 当前process所在上级机构id;
	private String processHospitalName;// 上级机构名称
	private String processDictNodeCode;// 远程病人处理流程节点代码;
	private Integer processBeWaiting;// 远程病人处理流程是否等待执行;
	private Integer processBeRunning; // 处理流程是否为正在执行的流程,0否；1是;
	private Integer processBeDone; // 处理流程是否为完成流程,0否；1是;
	private Integer processBeTransfer; // 处理流程是否流转完成,0否；1是;
	private Integer processBeError; // 处理流程是否当前节点出错,0否；1是;
	private Integer processPreBeTransfer;// 上一流程流转是否成功 0否1是
	private Integer processPreBeError;// 上一流程当前流程是否当前节点出错,0否；1是;
	private Integer processPreBeDone; // 处理流程是否为完成流程,0否；1是;
	private Integer processOrderNum;
	private Integer processState;// 远程病人处理流程状态;
	/**
	 * Besides travelling as Date properties at indexes 52 and 53, these two times are what the
	 * time-string getters format when their string fields are null.
	 */
	private Date processCreateTime;
	private Date processUpdateTime;
	private String processCreateUser;
	private String processUpdateUser;

	private String dataDownloadAttachmentId;// 远程病人处理流程数据下载数据包id;
	private String dataDownloadAttachmentDateDir;// 远程病人处理流程数据下载数据包挂载文件路径;
	private Integer dataDownloadStatus;// 远程病人处理流程数据下载状态;

	private Integer sequenceStatus;// process逻辑流程状态,0否；1是;

	private String processPreHospitalId; // process流程前处理机构id;

	/**
	 * Null means "derive from the Date": getProcessCreateTimeString then formats
	 * processCreateTime. Any stored string, including one received through index 71, is returned
	 * as-is and wins over the Date.
	 */
	private String processCreateTimeString;
	private String processUpdateTimeString;

	/**
	 * Exchanged as plain strings at indexes 68 and 69; nothing in this class parses or checks
	 * their format.
	 */
	private String conditionStartTime;// 搜索开始时间
	private String conditionEndTime;// 搜索结束时间
	private String attrLastDiagnosis;
	private String attrClassified;
	private Integer attrBeTest; // 是否需要院内检测
	private Integer remoteDiagnosisDegree;// 远程病人诊断紧急程度;

	/**
	 * Stays null until the first id is added. Over SOAP, index 73 appends one id per received
	 * value instead of replacing the list.
	 */
	private List<String> conditionHospitalIdList;// 搜索willbe处理机构id;

	/**
	 * Public and argument-free, which is the form needed when the class registered in register is
	 * created from a class reference while a response is read.
	 */
	public EmrInstanceBO() {
		super();
	}

	public String getInfoHospitalId() {
		return infoHospitalId;
	}

	public void setInfoHospitalId(String infoHospitalId) {
		this.infoHospitalId = infoHospitalId;
	}

	public String getInfoSocialNumber() {
		return infoSocialNumber;
	}

	public void setInfoSocialNumber(String infoSocialNumber) {
		this.infoSocialNumber = infoSocialNumber;
	}

	public String getProcessPreId() {
		return processPreId;
	}

	public void setProcessPreId(String processPreId) {
		this.processPreId = processPreId;
	}

	public Integer getInfoState() {
		return infoState;
	}

	public void setInfoState(Integer infoState) {
		this.infoState = infoState;
	}

	public Date getInfoCreateTime() {
		return infoCreateTime;
	}

	public void setInfoCreateTime(Date infoCreateTime) {
		this.infoCreateTime = infoCreateTime;
	}

	public Date getInfoUpdateTime() {
		return infoUpdateTime;
	}

	public void setInfoUpdateTime(Date infoUpdateTime) {
		this.infoUpdateTime = infoUpdateTime;
	}

	public String getInfoCreateUser() {
		return infoCreateUser;
	}

	public void setInfoCreateUser(String infoCreateUser) {
		this.infoCreateUser = infoCreateUser;
	}

	public String getInfoUpdateUser() {
		return infoUpdateUser;
	}

	public void setInfoUpdateUser(String infoUpdateUser) {
		this.infoUpdateUser = infoUpdateUser;
	}

	public String getHumanId() {
		return humanId;
	}

	public void setHumanId(String humanId) {
		this.humanId = humanId;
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

	public String getHumanAge() {
		return humanAge;
	}

	public void setHumanAge(String humanAge) {
		this.humanAge = humanAge;
	}

	public Integer getRemoteDiagnosisDegree() {
		return remoteDiagnosisDegree;
	}

	public void setRemoteDiagnosisDegree(Integer remoteDiagnosisDegree) {
		this.remoteDiagnosisDegree = remoteDiagnosisDegree;
	}

	public void setHumanSex(String humanSex) {
		this.humanSex = humanSex;
	}

	public String getHumanBirthday() {
		return humanBirthday;
	}

	public void setHumanBirthday(String humanBirthday) {
		this.humanBirthday = humanBirthday;
	}

	public String getHumanIdentityCard() {
		return humanIdentityCard;
	}

	public void setHumanIdentityCard(String humanIdentityCard) {
		this.humanIdentityCard = humanIdentityCard;
	}

	public String getHumanEmail() {
		return humanEmail;
	}

	public void setHumanEmail(String humanEmail) {
		this.humanEmail = humanEmail;
	}

	public String getHumanMobile() {
		return humanMobile;
	}

	public void setHumanMobile(String humanMobile) {
		this.humanMobile = humanMobile;
	}

	public String getHumanAddress() {
		return humanAddress;
	}

	public void setHumanAddress(String humanAddress) {
		this.humanAddress = humanAddress;
	}

	public Integer getHumanState() {
		return humanState;
	}

	public void setHumanState(Integer humanState) {
		this.humanState = humanState;
	}

	public Date getHumanCreateTime() {
		return humanCreateTime;
	}

	public void setHumanCreateTime(Date humanCreateTime) {
		this.humanCreateTime = humanCreateTime;
	}

	public Date getHumanUpdateTime() {
		return humanUpdateTime;
	}

	public void setHumanUpdateTime(Date humanUpdateTime) {
		this.humanUpdateTime = humanUpdateTime;
	}

	public String getHumanCreateUser() {
		return humanCreateUser;
	}

	public void setHumanCreateUser(String humanCreateUser) {
		this.humanCreateUser = humanCreateUser;
	}

	public String getHumanUpdateUser() {
		return humanUpdateUser;
	}

	public void setHumanUpdateUser(String humanUpdateUser) {
		this.humanUpdateUser = humanUpdateUser;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessDictNodeCode() {
		return processDictNodeCode;
	}

	public void setProcessDictNodeCode(String processDictNodeCode) {
		this.processDictNodeCode = processDictNodeCode;
	}

	public Integer getProcessBeWaiting() {
		return processBeWaiting;
	}

	public void setProcessBeWaiting(Integer processBeWaiting) {
		this.processBeWaiting = processBeWaiting;
	}

	public Integer getProcessBeRunning() {
		return processBeRunning;
	}

	public void setProcessBeRunning(Integer processBeRunning) {
		this.processBeRunning = processBeRunning;
	}

	public Integer getProcessBeDone() {
		return processBeDone;
	}

	public void setProcessBeDone(Integer processBeDone) {
		this.processBeDone = processBeDone;
	}

	public Integer getProcessOrderNum() {
		return processOrderNum;
	}

	public void setProcessOrderNum(Integer processOrderNum) {
		this.processOrderNum = processOrderNum;
	}

	public Integer getProcessState() {
		return processState;
	}

	public void setProcessState(Integer processState) {
		this.processState = processState;
	}

	public Date getProcessCreateTime() {
		return processCreateTime;
	}

	public void setProcessCreateTime(Date processCreateTime) {
		this.processCreateTime = processCreateTime;
	}

	public Date getProcessUpdateTime() {
		return processUpdateTime;
	}

	public void setProcessUpdateTime(Date processUpdateTime) {
		this.processUpdateTime = processUpdateTime;
	}

	public String getProcessCreateUser() {
		return processCreateUser;
	}

	public void setProcessCreateUser(String processCreateUser) {
		this.processCreateUser = processCreateUser;
	}

	public String getProcessUpdateUser() {
		return processUpdateUser;
	}

	public void setProcessUpdateUser(String processUpdateUser) {
		this.processUpdateUser = processUpdateUser;
	}

	public String getDataDownloadAttachmentId() {
		return dataDownloadAttachmentId;
	}

	public void setDataDownloadAttachmentId(String dataDownloadAttachmentId) {
		this.dataDownloadAttachmentId = dataDownloadAttachmentId;
	}

	public String getDataDownloadAttachmentDateDir() {
		return dataDownloadAttachmentDateDir;
	}

	public void setDataDownloadAttachmentDateDir(String dataDownloadAttachmentDateDir) {
		this.dataDownloadAttachmentDateDir = dataDownloadAttachmentDateDir;
	}

	public String getProcessHospitalId() {
		return processHospitalId;
	}

	public void setProcessHospitalId(String processHospitalId) {
		this.processHospitalId = processHospitalId;
	}

	public String getInfoHospitalName() {
		return infoHospitalName;
	}

	public void setInfoHospitalName(String infoHospitalName) {
		this.infoHospitalName = infoHospitalName;
	}

	public String getConditionStartTime() {
		return conditionStartTime;
	}

	public void setConditionStartTime(String conditionStartTime) {
		this.conditionStartTime = conditionStartTime;
	}

	public String getConditionEndTime() {
		return conditionEndTime;
	}

	public void setConditionEndTime(String conditionEndTime) {
		this.conditionEndTime = conditionEndTime;
	}

	public Integer getProcessBeError() {
		return processBeError;
	}

	public void setProcessBeError(Integer processBeError) {
		this.processBeError = processBeError;
	}

	public String getProcessHospitalName() {
		return processHospitalName;
	}

	public void setProcessHospitalName(String processHospitalName) {
		this.processHospitalName = processHospitalName;
	}

	public Integer getDataDownloadStatus() {
		return dataDownloadStatus;
	}

	public void setDataDownloadStatus(Integer dataDownloadStatus) {
		this.dataDownloadStatus = dataDownloadStatus;
	}

	/**
	 * Returns the stored string when there is one. Otherwise it formats processCreateTime, or
	 * returns null when both are null.
	 */
	public String getProcessCreateTimeString() {
		// Only an explicitly stored string beats the Date. The formatted result is not written
		// back, so the field stays null and a later change to processCreateTime shows up on the
		// next call.
		if (this.processCreateTimeString == null && processCreateTime != null) {
			// A fresh formatter per call means no SimpleDateFormat instance is shared across
			// threads. The pattern always gives 19 characters: four-digit year, two-digit month
			// and day, 24-hour hour, minute and second, in the JVM's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(this.processCreateTime);
		}
		return this.processCreateTimeString;
	}

	public void setProcessCreateTimeString(String processCreateTimeString) {
		this.processCreateTimeString = processCreateTimeString;
	}

	/**
	 * Same fallback as the creation-time getter: stored string first, else processUpdateTime
	 * formatted as yyyy-MM-dd HH:mm:ss, else null.
	 */
	public String getProcessUpdateTimeString() {
		if (this.processUpdateTimeString == null && processUpdateTime != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(this.processUpdateTime);
		}
		return this.processUpdateTimeString;
	}

	public void setProcessUpdateTimeString(String processUpdateTimeString) {
		this.processUpdateTimeString = processUpdateTimeString;
	}

	public Integer getProcessPreBeDone() {
		return processPreBeDone;
	}

	public void setProcessPreBeDone(Integer processPreBeDone) {
		this.processPreBeDone = processPreBeDone;
	}

	public Integer getProcessPreBeError() {
		return processPreBeError;
	}

	public void setProcessPreBeError(Integer processPreBeError) {
		this.processPreBeError = processPreBeError;
	}

	public String getProcessPreHospitalId() {
		return processPreHospitalId;
	}

	public void setProcessPreHospitalId(String processPreHospitalId) {
		this.processPreHospitalId = processPreHospitalId;
	}

	public List<String> getConditionHospitalIdList() {
		return conditionHospitalIdList;
	}

	public void setConditionHospitalIdList(List<String> conditionHospitalIdList) {
		this.conditionHospitalIdList = conditionHospitalIdList;
	}

	/**
	 * Creates the list lazily on first use, then appends. Duplicates and null ids are kept, so two
	 * calls with the same id leave two entries. setProperty index 73 uses this method, so each
	 * received value adds one id.
	 */
	public void addConditionHospitalIdList(String hospitalId) {
		if (this.conditionHospitalIdList == null)
			this.conditionHospitalIdList = new ArrayList<String>();
		this.conditionHospitalIdList.add(hospitalId);
	}

	public Integer getSequenceStatus() {
		return sequenceStatus;
	}

	public void setSequenceStatus(Integer sequenceStatus) {
		this.sequenceStatus = sequenceStatus;
	}

	public String getAttrLastDiagnosis() {
		return attrLastDiagnosis;
	}

	public void setAttrLastDiagnosis(String attrLastDiagnosis) {
		this.attrLastDiagnosis = attrLastDiagnosis;
	}

	public String getAttrClassified() {
		return attrClassified;
	}

	public void setAttrClassified(String attrClassified) {
		this.attrClassified = attrClassified;
	}

	public Integer getAttrBeTest() {
		return attrBeTest;
	}

	public void setAttrBeTest(Integer attrBeTest) {
		this.attrBeTest = attrBeTest;
	}

	public Integer getProcessBeTransfer() {
		return processBeTransfer;
	}

	public void setProcessBeTransfer(Integer processBeTransfer) {
		this.processBeTransfer = processBeTransfer;
	}

	public Integer getProcessPreBeTransfer() {
		return processPreBeTransfer;
	}

	public void setProcessPreBeTransfer(Integer processPreBeTransfer) {
		this.processPreBeTransfer = processPreBeTransfer;
	}

	/**
	 * Adds this class's mapping under the emrInstanceBO name, then has a separate EmrInstance
	 * instance register into the same envelope. Whatever the parent's register adds is therefore
	 * present whenever this type is registered.
	 */
	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://ws.service.cysaria.com", "emrInstanceBO", this.getClass());
		// A new EmrInstance instance runs the parent's registration rather than
		// super.register(envelope) on this object.
		new EmrInstance().register(envelope);
	}

	/**
	 * Maps indexes 19 to 73 to getters, grouped as info (19 to 26), human (27 to 40), process (41
	 * to 60), sequence (61), download (62 to 64), attributes (65 to 67), conditions (68, 69),
	 * diagnosis degree (70), time strings (71, 72) and the hospital id list (73). The order
	 * follows these index groups, not the field declaration order.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 19:
			return getInfoHospitalId();
		case 20:
			return getInfoHospitalName();
		case 21:
			return getInfoSocialNumber();
		case 22:
			return getInfoState();
		case 23:
			return getInfoCreateTime();
		case 24:
			return getInfoUpdateTime();
		case 25:
			return getInfoCreateUser();
		case 26:
			return getInfoUpdateUser();
		case 27:
			return getHumanId();
		case 28:
			return getHumanRealName();
		case 29:
			return getHumanSex();
		case 30:
			return getHumanBirthday();
		case 31:
			return getHumanAge();
		case 32:
			return getHumanIdentityCard();
		case 33:
			return getHumanEmail();
		case 34:
			return getHumanMobile();
		case 35:
			return getHumanAddress();
		case 36:
			return getHumanState();
		case 37:
			return getHumanCreateTime();
		case 38:
			return getHumanUpdateTime();
		case 39:
			return getHumanCreateUser();
		case 40:
			return getHumanUpdateUser();

		// Process block from 41 to 60; 56 to 60 were placed after the timestamps and users, so the
		// index order differs from the field order.
		case 41:
			return getProcessId();
		case 42:
			return getProcessPreId();
		case 43:
			return getProcessHospitalId();
		case 44:
			return getProcessHospitalName();
		case 45:
			return getProcessDictNodeCode();
		case 46:
			return getProcessBeWaiting();
		case 47:
			return getProcessBeRunning();
		case 48:
			return getProcessBeDone();
		case 49:
			return getProcessBeError();
		case 50:
			return getProcessOrderNum();
		case 51:
			return getProcessState();
		case 52:
			return getProcessCreateTime();
		case 53:
			return getProcessUpdateTime();
		case 54:
			return getProcessCreateUser();
		case 55:
			return getProcessUpdateUser();
		case 56:
			return getProcessBeTransfer();
		case 57:
			return getProcessPreBeDone();
		case 58:
			return getProcessPreBeTransfer();
		case 59:
			return getProcessPreBeError();
		case 60:
			return getProcessPreHospitalId();

		case 61:
			return getSequenceStatus();

		case 62:
			return getDataDownloadStatus();
		case 63:
			return getDataDownloadAttachmentId();
		case 64:
			return getDataDownloadAttachmentDateDir();

		case 65:
			return getAttrClassified();
		case 66:
			return getAttrLastDiagnosis();
		case 67:
			return getAttrBeTest();

		case 68:
			return getConditionStartTime();

		case 69:
			return getConditionEndTime();
		case 70:
			return getRemoteDiagnosisDegree();
		case 71:
			// Goes through the fallback getter, so a null string field with a set
			// processCreateTime still sends a formatted value.
			return getProcessCreateTimeString();
		case 72:
			return getProcessUpdateTimeString();
		case 73:
			// Returns the list object itself, which is null if no id was ever added.
			return getConditionHospitalIdList();

		// Any index outside 19 to 73, including out-of-range ones, is answered by EmrInstance.
		default:
			return super.getProperty(index);// 父类处理;
		}
	}

	/**
	 * Valid indexes run from 0 to 73. Adding a property means raising this number and adding the
	 * same new index to getProperty, setProperty and getPropertyInfo.
	 */
	@Override
	public int getPropertyCount() {
		return 74;
	}

	/**
	 * Writes an incoming value into the field for its index. Text fields take value.toString(),
	 * integer fields parse that text, and date fields cast the value. A null value fails at
	 * toString() or is stored as null by a Date cast.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 19:
			// toString() on the received object gives the text stored, so any non-null value type
			// is accepted for string fields.
			setInfoHospitalId(value.toString());
			break;
		case 20:
			setInfoHospitalName(value.toString());
			break;
		case 21:
			setInfoSocialNumber(value.toString());
			break;
		case 22:
			// Integer fields need decimal integer text: "3" becomes 3, while "" or "1.0" makes
			// Integer.parseInt throw NumberFormatException, which propagates out of setProperty.
			setInfoState(Integer.parseInt(value.toString()));
			break;
		case 23:
			// Direct cast: the value has to already be a java.util.Date, otherwise a
			// ClassCastException is thrown.
			setInfoCreateTime((Date) value);
			break;
		case 24:
			setInfoUpdateTime((Date) value);
			break;
		case 25:
			setInfoCreateUser(value.toString());
			break;
		case 26:
			setInfoUpdateUser(value.toString());
			break;
		case 27:
			setHumanId(value.toString());
			break;
		case 28:
			setHumanRealName(value.toString());
			break;
		case 29:
			setHumanSex(value.toString());
			break;
		case 30:
			setHumanBirthday(value.toString());
			break;
		case 31:
			setHumanAge(value.toString());
			break;
		case 32:
			setHumanIdentityCard(value.toString());
			break;
		case 33:
			setHumanEmail(value.toString());
			break;
		case 34:
			setHumanMobile(value.toString());
			break;
		case 35:
			setHumanAddress(value.toString());
			break;
		case 36:
			setHumanState(Integer.parseInt(value.toString()));
			break;
		case 37:
			setHumanCreateTime((Date) value);
			break;
		case 38:
			setHumanUpdateTime((Date) value);
			break;
		case 39:
			setHumanCreateUser(value.toString());
			break;
		case 40:
			setHumanUpdateUser(value.toString());
			break;

		case 41:
			setProcessId(value.toString());
			break;
		case 42:
			setProcessPreId(value.toString());
			break;
		case 43:
			setProcessHospitalId(value.toString());
			break;
		case 44:
			setProcessHospitalName(value.toString());
			break;
		case 45:
			setProcessDictNodeCode(value.toString());
			break;
		case 46:
			setProcessBeWaiting(Integer.parseInt(value.toString()));
			break;
		case 47:
			setProcessBeRunning(Integer.parseInt(value.toString()));
			break;
		case 48:
			setProcessBeDone(Integer.parseInt(value.toString()));
			break;
		case 49:
			setProcessBeError(Integer.parseInt(value.toString()));
			break;
		case 50:
			// Order number is parsed the same way as the flag fields, so it must be whole-number
			// text within int range.
			setProcessOrderNum(Integer.parseInt(value.toString()));
			break;
		case 51:
			setProcessState(Integer.parseInt(value.toString()));
			break;
		case 52:
			setProcessCreateTime((Date) value);
			break;
		case 53:
			setProcessUpdateTime((Date) value);
			break;
		case 54:
			setProcessCreateUser(value.toString());
			break;
		case 55:
			setProcessUpdateUser(value.toString());
			break;
		case 56:
			setProcessBeTransfer(Integer.parseInt(value.toString()));
			break;
		case 57:
			setProcessPreBeDone(Integer.parseInt(value.toString()));
			break;
		case 58:
			setProcessPreBeTransfer(Integer.parseInt(value.toString()));
			break;
		case 59:
			setProcessPreBeError(Integer.parseInt(value.toString()));
			break;
		case 60:
			setProcessPreHospitalId(value.toString());
			break;
		case 61:
			setSequenceStatus(Integer.parseInt(value.toString()));
			break;

		case 62:
			setDataDownloadStatus(Integer.parseInt(value.toString()));
			break;
		case 63:
			setDataDownloadAttachmentId(value.toString());
			break;
		case 64:
			setDataDownloadAttachmentDateDir(value.toString());
			break;

		case 65:
			setAttrClassified(value.toString());
			break;
		case 66:
			setAttrLastDiagnosis(value.toString());
			break;
		case 67:
			setAttrBeTest(Integer.parseInt(value.toString()));
			break;

		case 68:
			setConditionStartTime(value.toString());
			break;

		case 69:
			setConditionEndTime(value.toString());
			break;
		case 70:
			setRemoteDiagnosisDegree(Integer.parseInt(value.toString()));
			break;
		case 71:
			// Storing a string here makes the getter return it from then on instead of formatting
			// processCreateTime.
			setProcessCreateTimeString(value.toString());
			break;
		case 72:
			setProcessUpdateTimeString(value.toString());
			break;
		case 73:
			// Appends rather than replaces, so receiving index 73 three times, with ids A, B and
			// A, leaves a list of three entries in that order.
			addConditionHospitalIdList(value.toString());
			break;

		// Any other index, including those below 19, is written by EmrInstance.
		default:
			super.setProperty(index, value);// 父类处理;
		}
	}

	/**
	 * Describes each index's wire name and type. The type starts as String, and only integer and
	 * date cases override it, so a case without a type line is sent as a string.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Set before the switch so that text cases need no type line. The default branch then lets
		// the parent replace it.
		info.type = PropertyInfo.STRING_CLASS;
		switch (index) {
		case 19:
			info.name = "infoHospitalId";
			break;
		case 20:
			info.name = "infoHospitalName";
			break;
		case 21:
			info.name = "infoSocialNumber";
			break;
		case 22:
			// Integer type here must match setProperty parsing index 22 as an integer, and
			// likewise for every other integer case.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "infoState";
			break;
		case 23:
			// Date type matches the Date cast in setProperty and the Date returned by getProperty
			// for the same index.
			info.type = Date.class;
			info.name = "infoCreateTime";
			break;
		case 24:
			info.type = Date.class;
			info.name = "infoUpdateTime";
			break;
		case 25:
			info.name = "infoCreateUser";
			break;
		case 26:
			info.name = "infoUpdateUser";
			break;
		case 27:
			info.name = "humanId";
			break;
		case 28:
			info.name = "humanRealName";
			break;
		case 29:
			info.name = "humanSex";
			break;
		case 30:
			info.name = "humanBirthday";
			break;
		case 31:
			info.name = "humanAge";
			break;
		case 32:
			info.name = "humanIdentityCard";
			break;
		case 33:
			info.name = "humanEmail";
			break;
		case 34:
			info.name = "humanMobile";
			break;
		case 35:
			info.name = "humanAddress";
			break;
		case 36:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "humanState";
			break;
		case 37:
			info.type = Date.class;
			info.name = "humanCreateTime";
			break;
		case 38:
			info.type = Date.class;
			info.name = "humanUpdateTime";
			break;
		case 39:
			info.name = "humanCreateUser";
			break;
		case 40:
			info.name = "humanUpdateUser";
			break;
		case 41:
			info.name = "processId";
			break;
		case 42:
			info.name = "processPreId";
			break;
		case 43:
			info.name = "processHospitalId";
			break;
		case 44:
			info.name = "processHospitalName";
			break;
		case 45:
			info.name = "processDictNodeCode";
			break;
		case 46:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processBeWaiting";
			break;
		case 47:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processBeRunning";
			break;
		case 48:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processBeDone";
			break;
		case 49:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processBeError";
			break;
		case 50:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processOrderNum";
			break;
		case 51:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processState";
			break;
		case 52:
			info.type = Date.class;
			info.name = "processCreateTime";
			break;
		case 53:
			info.type = Date.class;
			info.name = "processUpdateTime";
			break;
		case 54:
			info.name = "processCreateUser";
			break;
		case 55:
			info.name = "processUpdateUser";
			break;
		case 56:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processBeTransfer";
			break;
		case 57:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processPreBeDone";
			break;

		case 58:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processPreBeTransfer";
			break;

		case 59:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "processPreBeError";
			break;
		case 60:
			info.name = "processPreHospitalId";
			break;

		case 61:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sequenceStatus";
			break;

		case 62:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "dataDownloadStatus";
			break;
		case 63:
			info.name = "dataDownloadAttachmentId";
			break;
		case 64:
			info.name = "dataDownloadAttachmentDateDir";
			break;

		case 65:
			info.name = "attrClassified";
			break;
		case 66:
			info.name = "attrLastDiagnosis";
			break;
		case 67:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "attrBeTest";
			break;

		case 68:
			info.name = "conditionStartTime";
			break;

		case 69:
			info.name = "conditionEndTime";
			break;
		case 70:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "remoteDiagnosisDegree";
			break;
		// Time strings are declared as strings even though the getter may derive them from a Date.
		case 71:
			info.name = "processCreateTimeString";
			break;
		case 72:
			info.name = "processUpdateTimeString";
			break;

		// Declared as String, the type of each id, which matches setProperty adding one id per
		// received value. getProperty still returns the whole List for this index.
		case 73:
			info.name = "conditionHospitalIdList";
			info.type = String.class;
			break;

		// Indexes outside 19 to 73 get their name and type from EmrInstance, starting from the
		// String type set above.
		default:
			super.getPropertyInfo(index, properties, info);// 父类处理;
		}
	}
}
