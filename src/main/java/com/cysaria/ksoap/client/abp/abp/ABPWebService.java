/*
 * Declares the client-side operations of the ABP SOAP service: login, paging EMR instances,
 * snapshot creation and update loading, marking items used or disused, process error, reset and
 * transfer, local hospital lookup, and an expression-term tree that can be shown, added to and
 * edited. Each method has one remote request whose local name in ObjectFactory is the same as the
 * method name. ABPWSFactory hands out ABPWebServiceImpl as the implementation. That implementation
 * prints a transport or XML parse failure and returns null for object results or 0 for numeric
 * ones, so callers cannot tell a failed call from a zero reply.
 */
package com.cysaria.ksoap.client.abp.abp;

import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;
import com.cysaria.ksoap.client.abp.entity.EmrExpressTerms;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.PageEmrInstanceVO;
import com.cysaria.ksoap.client.abp.entity.SnapshotInfoWs;

import java.util.List;

public interface ABPWebService {

    public ABPInfos login(String userName, String password);

    public PageEmrInstanceVO getPageEmrInstanceVO(String doctorId,
                                                  CondtionInfo condtionInfo);

    public int snapshotCreate(SnapshotInfoWs snapshotInfoWs);

    public String doUpdateUsed(String emrInstanceId, String processId,
                               String disused_ItemDataId, Integer index);

    public String doUpdateDisused(String emrInstanceId, String processId,
                                  String disused_ItemDataId, Integer index);

    public ABPUpdInfo loadUpdateInfo(SnapshotInfoWs snapshotInfoWs);

    public Integer processSetError(String emrInstanceId, String processId,
                                   String userId);

    public Integer doTransfer(String processId, String emrInstanceId,
                              String hospitalId, String curUserId,
                              String curHospitalId);

    public Integer cancleTransfer(String processId, String emrInstanceId);

    public Integer processResetBack(String processId, String userId,
                                    String emrInstanceId);

    public List<LocalHospitalInfo> loadLoclHospitalList(String hospitalId);

    public String addTreeNode(EmrExpressTerms expressTerms);

    public Boolean editTreeNode(EmrExpressTerms expressTerms);

    public List<EmrExpressTerms> showTree(String scope);
}
