/*
 * Holds the qualified names of every ABP request and its response element, all in one namespace
 * that is also used for the service QName in ABPWSFactory. It also registers the ksoap2 mappings a
 * request's reply needs. ABPWebServiceImpl sends each call under a request QName from here and
 * forwards the same name from its registerObjects override to registerObjects. Only five requests
 * get mappings: login, loadUpdateInfo, loadLoclHospitalList, getPageEmrInstanceVO and showTree.
 * For the rest nothing is registered, and ABPWebServiceImpl reads their replies as SoapPrimitive
 * text or through toString(). The names in each request and response pair differ only in the local
 * part, where the response adds Response to the request name.
 */
package com.cysaria.ksoap.client.abp.abp;

import com.cysaria.ksoap.client.abp.entity.abp.GetPageEmrInstanceVOResponse;
import com.cysaria.ksoap.client.abp.entity.abp.LoadLoclHospitalListResponse;
import com.cysaria.ksoap.client.abp.entity.abp.LoadUpdateInfoResponse;
import com.cysaria.ksoap.client.abp.entity.abp.LoginResponse;
import com.cysaria.ksoap.client.abp.entity.abp.ShowTreetResponse;

import javax.xml.namespace.QName;

import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Only static members, so the constants and registerObjects are used without creating an instance.
 */
public class ObjectFactory {

    /**
     * The response QNames sit beside each request, but registerObjects matches on request QNames
     * only.
     */
    public final static QName LoginResponse_QNAME = new QName(
            "http://abp.freelance.com",
            "loginResponse");

    public final static QName Login_QNAME = new QName(
            "http://abp.freelance.com",
            "login");

    public final static QName GetPageEmrInstanceVOResponse_QNAME = new QName(
            "http://abp.freelance.com",
            "getPageEmrInstanceVOResponse");

    public final static QName GetPageEmrInstanceVO_QNAME = new QName(
            "http://abp.freelance.com",
            "getPageEmrInstanceVO");

    public final static QName SnapshotCreateResponse_QNAME = new QName(
            "http://abp.freelance.com",
            "snapshotCreateResponse");

    public final static QName SnapshotCreate_QNAME = new QName(
            "http://abp.freelance.com",
            "snapshotCreate");

    public final static QName LoadUpdateInfo_QNAME = new QName(
            "http://abp.freelance.com",
            "loadUpdateInfo");

    public final static QName LoadUpdateInfoResponse_QNAME = new QName(
            "http://abp.freelance.com",
            "loadUpdateInfoResponse");

    public final static QName DoUpdateDisused_QNAME = new QName(
            "http://abp.freelance.com",
            "doUpdateDisused");

    public final static QName DoUpdateDisusedResponse_QNAME = new QName(
            "http://abp.freelance.com",
            "doUpdateDisusedResponse");

    public final static QName DoUpdateUsed_QNAME = new QName(
            "http://abp.freelance.com",
            "doUpdateUsed");

    public final static QName DoUpdateUsedResponse_QNAME = new QName(
            "http://abp.freelance.com",
            "doUpdateUsedResponse");

    /**
     * Local names must stay spelled exactly as here, for example loadLoclHospitalList and
     * cancleTransfer, since ABPWebServiceImpl sends its requests under these QNames.
     */
    public final static QName LoadLoclHospitalList_QNAME = new QName("http://abp.freelance.com",
            "loadLoclHospitalList");

    public final static QName LoadLoclHospitalListResponse_QNAME = new QName("http://abp.freelance.com",
            "loadLoclHospitalListResponse");

    public final static QName ProcessResetBack_QNAME = new QName("http://abp.freelance.com",
            "processResetBack");

    public final static QName ProcessResetBackResponse_QNAME = new QName("http://abp.freelance.com",
            "processResetBackResponse");

    public final static QName ProcessSetError_QNAME = new QName("http://abp.freelance.com",
            "processSetError");

    public final static QName ProcessSetErrorResponse_QNAME = new QName("http://abp.freelance.com",
            "processSetErrorResponse");

    public final static QName ShowTree_QNAME = new QName("http://abp.freelance.com",
            "showTree");

    public final static QName ShowTreeResponse_QNAME = new QName("http://abp.freelance.com",
            "showTreeResponse");

    public final static QName AddTreeNode_QNAME = new QName("http://abp.freelance.com",
            "addTreeNode");

    public final static QName AddTreeNodeResponse_QNAME = new QName("http://abp.freelance.com",
            "addTreeNodeResponse");

    public final static QName EditTreeNode_QNAME = new QName("http://abp.freelance.com",
            "editTreeNode");

    public final static QName EditTreeNodeResponse_QNAME = new QName("http://abp.freelance.com",
            "editTreeNodeResponse");

    public final static QName DoTransfer_QNAME = new  QName("http://abp.freelance.com","doTransfer");

    public final static QName DoTransferResponse_QNAME = new  QName("http://abp.freelance.com","doTransferResponse");

    public final static QName CancleTransfer_QNAME = new  QName("http://abp.freelance.com","cancleTransfer");

    public final static QName CancleTransferResponse_QNAME = new  QName("http://abp.freelance.com","cancleTransferResponse");

    /**
     * Registers the marshal/unmarshal mappings for the custom complex types
     * and complex type lists returned by the given request.
     *
     * @param envelope
     * @param requestName
     */
    public static void registerObjects(SoapSerializationEnvelope envelope,
            QName requestName) {
        // QName.equals compares both namespace URI and local part, so only these exact request
        // names match. A null requestName, or a request such as snapshotCreate or doTransfer,
        // matches no branch and registers nothing.
        if (Login_QNAME.equals(requestName)) {
            new LoginResponse().register(envelope);
        } else if (LoadUpdateInfo_QNAME.equals(requestName)) {
            new LoadUpdateInfoResponse().register(envelope);
        } else if (LoadLoclHospitalList_QNAME.equals(requestName)) {
            // ABPWebServiceImpl's unchecked cast of the loadLoclHospitalList reply to a list
            // relies on this mapping.
            new LoadLoclHospitalListResponse().register(envelope);
        } else if(GetPageEmrInstanceVO_QNAME.equals(requestName)){
            new GetPageEmrInstanceVOResponse().register(envelope);
            // MarshalDate is registered as well, adding ksoap2's date handling for this reply next
            // to its own mapping.
            new MarshalDate().register(envelope);
        } else if (ShowTree_QNAME.equals(requestName)) {
            // Same two registrations as getPageEmrInstanceVO, made in the opposite order.
            new MarshalDate().register(envelope);
            new ShowTreetResponse().register(envelope);
        }
    }
}
