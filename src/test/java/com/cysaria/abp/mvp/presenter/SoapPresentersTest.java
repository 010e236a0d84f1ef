/*
 * Tests presenters by giving each one a dynamic-proxy view. The proxy records the arguments of the
 * last call to each view method in calls, and answers the view's queries from the suppliers in
 * answers. A test starts the presenter's action, waits with TestServer.idleUntil until the
 * expected view method name shows up in calls, then inspects that call's first argument through
 * arg. The server starts once for the class, the @Before step stores a logged-in account in App
 * before every test, and two tests also call TestServer.reset.
 */
package com.cysaria.abp.mvp.presenter;

import static com.cysaria.abp.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysaria.abp.TestServer;
import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.HospitalLocalListBean;
import com.cysaria.abp.entity.LocalHospital;
import com.cysaria.abp.mvp.view.BloodPressureActivityView;
import com.cysaria.abp.mvp.view.PatientListFragmentView;
import com.cysaria.abp.mvp.view.TempleNetFragmentView;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.BloodEntity;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.cysaria.ksoap.client.abp.entity.PageEmrInstanceVO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Presenters whose rules sit on SOAP answers, with a recording fake view and the replacement
 * server (TestServer).
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class SoapPresentersTest {
    /** View method name → arguments of its last call. */
    private final Map<String, Object[]> calls = new HashMap<>();
    /**
     * Canned return values for view methods the presenter queries, keyed by method name. A name
     * missing here returns false for a boolean method and null for anything else; a null returned
     * for another primitive type, such as int, makes the proxy throw NullPointerException.
     */
    private final Map<String, Supplier<Object>> answers = new HashMap<>();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void login() {
        App.getInstance().setAbpInfos(App.getInstance().getWebService().login("zhangwei", "abp123"));
    }

    private <V> V fakeView(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // Object's own methods are answered here and never recorded, so a presenter that
            // compares, hashes or prints its view leaves calls untouched. equals is identity,
            // hashCode is 0, and toString is "view".
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "view";
            }
            // Only the last call for each name is kept; a repeated call overwrites the earlier
            // arguments. args is null for a method that takes no arguments.
            calls.put(method.getName(), args);
            Supplier<Object> answer = answers.get(method.getName());
            return answer != null ? answer.get() : method.getReturnType() == boolean.class ? false : null;
        });
    }

    /**
     * Throws NullPointerException if the method was never called or took no arguments.
     */
    private Object arg(String method) {
        return calls.get(method)[0];
    }

    @Test
    public void hospitalListIsGroupedByArea() {
        BloodPressureActivityPresenter search = new BloodPressureActivityPresenter();
        search.onCreate(fakeView(BloodPressureActivityView.class));
        search.selectLocalHospitalList();
        idleUntil(() -> calls.containsKey("updataLocalHospitalSearch"));
        List<LocalHospital> hospitals = (List<LocalHospital>) arg("updataLocalHospitalSearch");
        assertEquals(4, hospitals.size()); // 地区本身不在其中
        // Looking up a hospital by name returns an object whose toString includes its area.
        assertTrue(search.getSearchLocalHospital("示例诊所乙").toString().contains("belongArea='西城区'"));

        PatientListFragmentPresenter filter = new PatientListFragmentPresenter();
        filter.onCreate(fakeView(PatientListFragmentView.class));
        filter.selectLocalHospitalList();
        idleUntil(() -> calls.containsKey("loadListLocalHospotal"));
        List<String> groups = new ArrayList<>();
        for (HospitalLocalListBean group : (List<HospitalLocalListBean>) arg("loadListLocalHospotal")) {
            groups.add(group.getLocalHospitalInfoMenu().getName() + group.getListLocalHospitalDetail().size());
        }
        // The "全部" entry comes first with no hospitals, then one group per area; the two groups of
        // 2 add up to the 4 hospitals above.
        assertEquals("[全部0, 东城区2, 西城区2]", groups.toString());
    }

    @Test
    public void patientListPagesUntilAnEmptyPage() {
        // A one-element array lets the lambda read a page number the test changes between
        // requests; a plain local int would have to stay effectively final.
        int[] page = {1};
        // The presenter asks the view for its filter conditions. This answer covers the whole
        // current day, 10 rows per page, and whatever page the test has set.
        answers.put("getBloodPressureContionInfo", () -> {
            CondtionInfo c = new CondtionInfo();
            String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
            c.setStartTime(today + " 00:00:00");
            c.setEndTime(today + " 23:59:59");
            c.setProcessStatus("");
            c.setOrderBy("orderByTime");
            c.setRows(10);
            c.setPage(page[0]);
            return c;
        });
        TestServer.reset();
        PatientListFragmentPresenter presenter = new PatientListFragmentPresenter();
        presenter.onCreate(fakeView(PatientListFragmentView.class));
        // The argument picks the callback: 1 reports through selectBloodPressureSuccess, 2 through
        // the next-page callbacks. The page itself comes from the answered condition, which is why
        // page[0] is set before each call.
        presenter.selectBloodPressureInfo(1);
        idleUntil(() -> calls.containsKey("selectBloodPressureSuccess"));
        assertEquals(10, ((PageEmrInstanceVO) arg("selectBloodPressureSuccess")).getData().size());

        page[0] = 2;
        presenter.selectBloodPressureInfo(2);
        idleUntil(() -> calls.containsKey("selectNextPagerBloodPressureSuccess"));
        assertEquals(5, ((PageEmrInstanceVO) arg("selectNextPagerBloodPressureSuccess")).getData().size());

        page[0] = 3;
        presenter.selectBloodPressureInfo(2);
        // Page 2 held the last 5 of today's 15 records, so page 3 is empty and the presenter
        // reports the null callback instead of a list.
        idleUntil(() -> calls.containsKey("selectNaxtPagerBloodPressureNull"));
    }

    @Test
    public void openingARecordLoadsItsReadings_withoutReadingsOnlyInfo() {
        TestServer.reset();
        PatientListFragmentPresenter presenter = new PatientListFragmentPresenter();
        presenter.onCreate(fakeView(PatientListFragmentView.class));
        EmrInstanceBO withReadings = new EmrInstanceBO();
        withReadings.setId("E004");
        withReadings.setProcessId("P004");
        // A record with readings ends in jumpToBloodListActivity, after App has been given the
        // record's ABPUpdInfo.
        presenter.jumpToBloodListActivity(withReadings);
        idleUntil(() -> calls.containsKey("jumpToBloodListActivity"));
        ABPUpdInfo info = App.getInstance().getAbpUpdInfo();
        List<BloodEntity> readings = info.getDataList();
        assertEquals(40, readings.size());
        assertEquals(Integer.valueOf(39), readings.get(39).getId()); // id = 位置
        assertEquals(Integer.valueOf(1), readings.get(17).getDisused());
        assertTrue(readings.get(32).getStartTime().endsWith(" 23:00:00"));
        // Here the hidden-items id is "D" followed by the record id.
        assertEquals("DE004", info.getDisUsedItemId());
        assertEquals("示例省心血管病医院", info.getHospitalList().get(0).getTitle());

        EmrInstanceBO noReadings = new EmrInstanceBO();
        noReadings.setId("E005");
        noReadings.setProcessId("P005");
        // A record without readings goes to the simple-data jump, and App keeps the record object
        // itself. That key differs from the first jump's key, so the wait cannot be satisfied by
        // the earlier call.
        presenter.jumpToBloodListActivity(noReadings);
        idleUntil(() -> calls.containsKey("jumpToBloodListActivityForSimpleData"));
        assertEquals(noReadings, App.getInstance().getEmrInstanceBO());
    }

    @Test
    public void commentTreeIsGroupedIntoFolders() {
        TempleNetFragmentPresenter presenter = new TempleNetFragmentPresenter();
        presenter.onCreate(fakeView(TempleNetFragmentView.class));
        presenter.loadNetTemple();
        idleUntil(() -> calls.containsKey("loadTempleDataSuccess"));
        List<String> folders = new ArrayList<>();
        for (TempleNetFragmentPresenter.TelGroud group : (List<TempleNetFragmentPresenter.TelGroud>) arg("loadTempleDataSuccess")) {
            // Each folder is written as its expression followed by its child count, so "随访1" is a
            // folder with one comment.
            folders.add(group.groud.getExpression() + group.child.size());
        }
        assertEquals("[血压正常2, 高血压2, 随访1]", folders.toString());
    }
}
