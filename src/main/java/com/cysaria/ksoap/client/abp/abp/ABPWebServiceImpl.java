/*
 * Implements every ABP operation with the same steps. It gathers the arguments as ksoap2
 * PropertyInfo entries in the request's namespace, hands them to BaseService.doServiceWithCookie
 * under the request QName from ObjectFactory, then converts the returned object. Complex replies
 * are cast to entity types, relying on the mappings that ObjectFactory.registerObjects adds for
 * that request name, which the registerObjects override at the end forwards. Scalar replies are
 * cast to SoapPrimitive and read from their text. The WSDL location and header elements belong to
 * each instance, while the cookie is kept in HeaderUtils.
 */
package com.cysaria.ksoap.client.abp.abp;

import com.cysaria.ksoap.client.abp.BaseService;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;
import com.cysaria.ksoap.client.abp.entity.EmrExpressTerms;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.PageEmrInstanceVO;
import com.cysaria.ksoap.client.abp.entity.SnapshotInfoWs;
import com.cysaria.ksoap.client.abp.util.HeaderUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Extends BaseService for the SOAP call machinery; the overrides at the end of the class supply it
 * with endpoint, header, cookie and type mappings.
 */
public class ABPWebServiceImpl extends BaseService implements ABPWebService {
    /**
     * Header elements handed back by getHeaderOut; assigned only in the constructor.
     */
    private Element[] header = null;

    /**
     * Endpoint handed back by getWSDL, either ABPWSFactory's default or the caller's string.
     */
    private String wsdlLocation;
    private QName serviceName;

    /**
     * Stores the three arguments as given, with no checks; ABPWSFactory passes a header built by
     * HeaderUtils.createHeader().
     */
    public ABPWebServiceImpl(String wsdlLocation, QName serviceName,
            Element[] header) {
        this.wsdlLocation = wsdlLocation;
        this.serviceName = serviceName;
        this.header = header;
    }

    @Override
    public ABPInfos login(String userName, String password) {
        // The list is kept in the operation's parameter order, userName then password, as every
        // method here does with its own parameters.
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();
        ABPInfos abpInfos = null;
        try {
            list.add(createPropertyInfo("userName", userName,
                    ObjectFactory.Login_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo("password", password,
                    ObjectFactory.Login_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));

            Object response = doServiceWithCookie(ObjectFactory.Login_QNAME, list,
                    true);

            // A null reply leaves abpInfos null; a reply of another type throws
            // ClassCastException, which the two catch blocks do not handle.
            if (response != null) {
                abpInfos = (ABPInfos) response;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return abpInfos;
    }

    @Override
    public PageEmrInstanceVO getPageEmrInstanceVO(String doctorId,
            CondtionInfo condtionInfo) {
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();
        PageEmrInstanceVO pageEmrInstanceVO = null;
        try {
            // NOTE: there is a property order for two parameter
            list.add(createPropertyInfo(
                    "doctorId",
                    doctorId,
                    ObjectFactory.GetPageEmrInstanceVO_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            // The runtime class of condtionInfo is used as the property type, so a null
            // condtionInfo throws NullPointerException here before any request goes out, and it
            // escapes the catch blocks.
            list.add(createPropertyInfo(
                    "condtionInfo",
                    condtionInfo,
                    ObjectFactory.GetPageEmrInstanceVO_QNAME.getNamespaceURI(),
                    condtionInfo.getClass()));

            Object response = doServiceWithCookie(
                    ObjectFactory.GetPageEmrInstanceVO_QNAME, list, true);

            // The cast relies on the mappings ObjectFactory registers for getPageEmrInstanceVO,
            // GetPageEmrInstanceVOResponse plus MarshalDate.
            if (response != null) {
                pageEmrInstanceVO = (PageEmrInstanceVO) response;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return pageEmrInstanceVO;
    }

    @Override
    public int snapshotCreate(SnapshotInfoWs snapshotInfoWs) {
        // Zero comes back both after a caught failure and when the server answers 0, so it does
        // not by itself show that the call failed.
        int result = 0;

        List<PropertyInfo> list = new ArrayList<PropertyInfo>();

        try {

            // A null snapshotInfoWs fails at getClass() with NullPointerException, which is not
            // one of the caught exception types.
            list.add(createPropertyInfo(
                    "snapshotInfoWs",
                    snapshotInfoWs,
                    ObjectFactory.SnapshotCreate_QNAME.getNamespaceURI(),
                    snapshotInfoWs.getClass()));
            Object response = doServiceWithCookie(
                    ObjectFactory.SnapshotCreate_QNAME, list, true);
            if (response != null) {
                // The reply's text is parsed as a decimal int, for example text 3 gives 3;
                // non-numeric text throws NumberFormatException, which is not caught.
                result = Integer.parseInt(((SoapPrimitive) response).getValue()
                        .toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String doUpdateUsed(String emrInstanceId, String processId,
            String disused_ItemDataId, Integer index) {
        // Null after a caught failure or a null reply, otherwise the reply's text as is.
        String result = null;
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();

        try {
            list.add(createPropertyInfo(
                    "emrInstanceId",
                    emrInstanceId,
                    ObjectFactory.DoUpdateUsed_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo(
                    "processId",
                    processId,
                    ObjectFactory.DoUpdateUsed_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo(
                    "disused_ItemDataId",
                    disused_ItemDataId,
                    ObjectFactory.DoUpdateUsed_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            // index is declared with ksoap2's INTEGER_CLASS type while the three other parameters
            // are strings.
            list.add(createPropertyInfo(
                    "index",
                    index,
                    ObjectFactory.DoUpdateUsed_QNAME.getNamespaceURI(),
                    PropertyInfo.INTEGER_CLASS));
            Object response = doServiceWithCookie(
                    ObjectFactory.DoUpdateUsed_QNAME, list, true);

            if (response != null) {
                result = ((SoapPrimitive) response).getValue().toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String doUpdateDisused(String emrInstanceId, String processId,
            String disused_ItemDataId, Integer index) {
        String result = null;

        List<PropertyInfo> list = new ArrayList<PropertyInfo>();

        try {

            // Builds the same four parameters in the same order as doUpdateUsed and reads the
            // reply the same way; only the request QName differs.
            list.add(createPropertyInfo(
                    "emrInstanceId",
                    emrInstanceId,
                    ObjectFactory.DoUpdateDisused_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo(
                    "processId",
                    processId,
                    ObjectFactory.DoUpdateDisused_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo(
                    "disused_ItemDataId",
                    disused_ItemDataId,
                    ObjectFactory.DoUpdateDisused_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo(
                    "index",
                    index,
                    ObjectFactory.DoUpdateDisused_QNAME.getNamespaceURI(),
                    PropertyInfo.INTEGER_CLASS));

            Object response = doServiceWithCookie(
                    ObjectFactory.DoUpdateDisused_QNAME, list, true);

            if (response != null) {
                result = ((SoapPrimitive) response).getValue().toString();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public ABPUpdInfo loadUpdateInfo(SnapshotInfoWs snapshotInfoWs) {
        ABPUpdInfo abpUpdInfo = null;
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();

        try {

            // As in snapshotCreate, the property type comes from snapshotInfoWs.getClass(), so the
            // argument must not be null.
            list.add(createPropertyInfo(
                    "snapshotInfoWs",
                    snapshotInfoWs,
                    ObjectFactory.LoadUpdateInfo_QNAME.getNamespaceURI(),
                    snapshotInfoWs.getClass()));
            Object response = doServiceWithCookie(
                    ObjectFactory.LoadUpdateInfo_QNAME, list, true);

            if (response != null) {
                // The cast relies on ObjectFactory registering LoadUpdateInfoResponse for this
                // request name.
                abpUpdInfo = (ABPUpdInfo) response;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return abpUpdInfo;
    }

    @Override
    public Integer processSetError(String emrInstanceId, String processId,
            String userId) {
        // Held as int and auto-boxed on return, so the result is never null; 0 again stands for
        // both a caught failure and a zero reply.
        int result = 0;
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();
        try {

            list.add(createPropertyInfo(
                    "emrInstanceId",
                    emrInstanceId,
                    ObjectFactory.ProcessSetError_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo(
                    "processId",
                    processId,
                    ObjectFactory.ProcessSetError_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo(
                    "userId",
                    userId,
                    ObjectFactory.ProcessSetError_QNAME.getNamespaceURI(),
                    PropertyInfo.STRING_CLASS));

            Object response = doServiceWithCookie(
                    ObjectFactory.ProcessSetError_QNAME, list, true);

            if (response != null) {
                // Parsed the same way as in snapshotCreate, with the same uncaught
                // NumberFormatException on non-numeric text.
                result = Integer.parseInt(((SoapPrimitive) response).getValue()
                        .toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public Integer doTransfer(String processId, String emrInstanceId,
            String hospitalId, String curUserId, String curHospitalId) {
        // Boxed 0 is returned when the call fails or the reply is null.
        Integer result = 0;
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();
        try {
            // List order follows this signature, processId first, unlike processSetError where
            // emrInstanceId leads; keep it matching the remote operation when editing.
            list.add(createPropertyInfo("processId", processId, ObjectFactory.DoTransfer_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo("emrInstanceId", emrInstanceId, ObjectFactory.DoTransfer_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo("hospitalId", hospitalId, ObjectFactory.DoTransfer_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo("curUserId", curUserId, ObjectFactory.DoTransfer_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo("curHospitalId", curHospitalId, ObjectFactory.DoTransfer_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            Object response = doServiceWithCookie(ObjectFactory.DoTransfer_QNAME, list, true);
            if(response != null){
                result = Integer.parseInt(((SoapPrimitive)response).getValue().toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Integer cancleTransfer(String processId, String emrInstanceId) {
        // Two parameters, processId then emrInstanceId; the numeric reply is parsed as in
        // doTransfer.
        Integer result = 0;
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();
        try{
            list.add(createPropertyInfo("processId", processId, ObjectFactory.CancleTransfer_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo("emrInstanceId", emrInstanceId, ObjectFactory.CancleTransfer_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            Object response = doServiceWithCookie(ObjectFactory.CancleTransfer_QNAME, list, true);
            if(response != null){
                result = Integer.parseInt(((SoapPrimitive)response).getValue().toString());
            }
        }catch(IOException e){
            e.printStackTrace();
        }catch (XmlPullParserException e){
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public Integer processResetBack(String processId, String userId,
            String emrInstanceId) {
        Integer result = 0;
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();
        try{
            // Order here is processId, userId, emrInstanceId, which differs from processSetError's
            // emrInstanceId, processId, userId even though both take the same three values.
            list.add(createPropertyInfo("processId", processId, ObjectFactory.ProcessResetBack_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo("userId", userId, ObjectFactory.ProcessResetBack_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            list.add(createPropertyInfo("emrInstanceId", emrInstanceId, ObjectFactory.ProcessResetBack_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            Object response = doServiceWithCookie(ObjectFactory.ProcessResetBack_QNAME, list, true);
            if(response  != null){
                result = Integer.parseInt(((SoapPrimitive)response).getValue().toString());
            }
        }catch (IOException e){
            e.printStackTrace();
        }catch (XmlPullParserException e){
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public List<LocalHospitalInfo> loadLoclHospitalList(String hospitalId) {
        // Null rather than an empty list when the call fails or the reply is null.
        List<LocalHospitalInfo> list = null;
        List<PropertyInfo> propertyInfos = new ArrayList<PropertyInfo>();
        try{
            propertyInfos.add(createPropertyInfo("hospitalId", hospitalId,ObjectFactory.LoadLoclHospitalList_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            Object response = doServiceWithCookie(ObjectFactory.LoadLoclHospitalList_QNAME, propertyInfos, true);
            if(response != null){
                // Unchecked cast: only the outer type is checked at runtime, so an element that is
                // not a LocalHospitalInfo fails with ClassCastException only where the caller
                // reads it; ObjectFactory registers LoadLoclHospitalListResponse for this request.
                list = (List<LocalHospitalInfo>)response;
            }
        }catch (IOException e){
            e.printStackTrace();
        }catch (XmlPullParserException e){
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public String addTreeNode(EmrExpressTerms expressTerms) {
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();
        String returnString = null;
        try {
            // The property type is the declared EmrExpressTerms class, so unlike snapshotCreate no
            // getClass() call is made on the argument.
            list.add(createPropertyInfo("expressTerms",expressTerms,ObjectFactory.AddTreeNode_QNAME.getNamespaceURI(),EmrExpressTerms.class));
            Object response = doServiceWithCookie(ObjectFactory.AddTreeNode_QNAME, list, true);
            if(response!=null){
                // ObjectFactory registers no mapping for addTreeNode, and the reply is turned into
                // a string with toString() instead of being cast.
                returnString=response.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return returnString;

    }

    @Override
    public Boolean editTreeNode(EmrExpressTerms expressTerms) {
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();
        Boolean returnBoolean = null;
        try {
            list.add(createPropertyInfo("expressTerms", expressTerms, ObjectFactory.EditTreeNode_QNAME.getNamespaceURI(), EmrExpressTerms.class));
            Object response = doServiceWithCookie(ObjectFactory.EditTreeNode_QNAME,list,true);
            // Boolean.parseBoolean gives true only for the text true in any letter case; other
            // text such as 1 or yes gives false, and a null reply gives null.
            returnBoolean = response != null ? Boolean.parseBoolean(response.toString()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return returnBoolean;

    }

    @Override
    public List<EmrExpressTerms> showTree(String scope) {
        List<PropertyInfo> list = new ArrayList<PropertyInfo>();
        List<EmrExpressTerms> emrExpressTermsList = null;
        try{
            list.add(createPropertyInfo("scope", scope, ObjectFactory.ShowTree_QNAME.getNamespaceURI(), PropertyInfo.STRING_CLASS));
            Object response = doServiceWithCookie(ObjectFactory.ShowTree_QNAME, list, true);
            if(response != null){
                // Unchecked cast as in loadLoclHospitalList; ObjectFactory registers MarshalDate
                // and ShowTreetResponse for this request.
                emrExpressTermsList= (List<EmrExpressTerms>) response;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return emrExpressTermsList;
    }

    /**
     * Hands BaseService the endpoint passed to the constructor.
     */
    @Override
    public String getWSDL() {
        return this.wsdlLocation;
    }

    /**
     * Hands back the array itself, not a copy, so a caller that changes its elements affects later
     * calls made with this header.
     */
    @Override
    public Element[] getHeaderOut() {
        return this.header;
    }

    @Override
    public String getHeaderCookie() {
        // Reads the static HeaderUtils.headerValue rather than a field of this object, so every
        // client sees the same cookie.
        return HeaderUtils.headerValue;
    }

    @Override
    public void setHeaderCookie(String val) {
        // Writing the static field replaces the cookie for every ABPWebServiceImpl at once,
        // including clients created earlier by ABPWSFactory.
        HeaderUtils.headerValue = val;
    }

    @Override
    public void registerObjects(SoapSerializationEnvelope envelope,
            QName requestName) {
        // Passes the request name through, so which mappings are added depends on the operation
        // being sent, not on the reply.
        ObjectFactory.registerObjects(envelope, requestName);
    }

}
