/*
 * Starts the local test server once for the class, then sends patient queries built by one helper
 * and checks the returned pages by record id, item count, state and update time. A second test
 * checks that a request the server rejects gives null.
 */
package com.cysaria.ksoap.client.abp.abp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cysaria.abp.TestServer;
import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.cysaria.ksoap.client.abp.entity.PageEmrInstanceVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The patient query (getPageEmrInstanceVO) through App's ABPWebServiceImpl → BaseService → the
 * envelope → the replacement server: the CondtionInfo goes out, the page comes back typed.
 */
@RunWith(RobolectricTestRunner.class)
public class ABPWebServiceImplTest {
    @BeforeClass
    public static void server() {
        // @BeforeClass runs once before all tests, so both tests share the one server.
        TestServer.start();
    }

    /**
     * Builds a one-day window for today plus dayOffset, asking for page 1 with 10 rows; null
     * filters are passed as they are. With offset -1 the window runs from yesterday's unpadded
     * yyyy-M-d date at 00:00:00 to the same date at 23:59:59.
     */
    private static PageEmrInstanceVO query(int dayOffset, String status, String hospitals, String name, String orderBy) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        String date = new SimpleDateFormat("yyyy-M-d").format(day.getTime());
        CondtionInfo c = new CondtionInfo();
        c.setPage(1);
        c.setRows(10);
        c.setStartTime(date + " 00:00:00");
        c.setEndTime(date + " 23:59:59");
        c.setProcessStatus(status);
        c.setHospitalIdList(hospitals);
        c.setHumanRealName(name);
        c.setOrderBy(orderBy);
        return App.getInstance().getWebService().getPageEmrInstanceVO("U01", c);
    }

    /**
     * Collects the record ids in page order, so comparing the list's string form also checks the
     * sort order.
     */
    private static List<String> ids(PageEmrInstanceVO page) {
        List<String> ids = new ArrayList<>();
        for (EmrInstanceBO bo : page.getData()) {
            ids.add(bo.getId());
        }
        return ids;
    }

    @Test
    public void patientQueryFiltersByStateHospitalNameAndDay() {
        TestServer.reset();
        // 完成：今天的三条，最新的在前；状态标志和时间按类型读回
        PageEmrInstanceVO done = query(0, "BE_DONE", null, null, "orderByTime");
        assertEquals("[E012, E011, E010]", ids(done).toString());
        // The third record, E010, is expected to be judged as state 31 from the flags read back.
        assertEquals(31, JudgePatientState.judgeState(done.getData().get(2)));
        // Checks that the first record was updated after the second, the newest-first order that
        // orderByTime gives.
        assertTrue(done.getData().get(0).getProcessUpdateTime().after(done.getData().get(1).getProcessUpdateTime()));
        // 地区 A02（西城区）的医院、姓名包含
        assertEquals(7, query(0, null, "A02", null, "orderByTime").getItemCount());
        assertEquals("[E002]", ids(query(0, null, "0", "秀", "orderByTime")).toString());
        // 昨天的记录；"none" 没有匹配的医院
        assertEquals("[E016, E015, E019]", ids(query(-1, null, null, null, "orderByTime")).toString());
        // When nothing matches, the page's data is null rather than an empty list, which is why
        // ids() is not called on this page.
        assertNull(query(0, null, "none", null, "orderByTime").getData());
    }

    @Test
    public void refusedRequestGivesNull() {
        // 服务器以Fault拒绝（未知的排序方式），客户端得到null而不是异常
        assertNull(query(0, null, null, null, "orderByColour"));
    }
}
