/*
 * Runs each model's SOAP job against TestServer. A test builds the model and gives it an anonymous
 * listener whose callbacks append their argument, or a marker string, to the shared results list.
 * It then calls TestServer.idleUntil with the size the list should reach, and asserts on the
 * listener values and on the server's patient records read through TestServer.data().
 * TestServer.start runs once for the class and TestServer.reset before each test, so every test
 * begins from the same server data. Tests that need an account call loginAsZhangWei first, so App
 * holds one before the model runs.
 */
package com.cysaria.abp.mvp.model;

import static com.cysaria.abp.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cysaria.abp.TestServer;
import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.PatientXmlBean;
import com.cysaria.abp.retrofit_version.response.VersionResponse;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.cysaria.ksoap.client.abp.entity.SnapshotInfoWs;
import com.freelance.abp.server.AbpData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The models' SOAP jobs against the replacement server (TestServer), each through App's web
 * service; results come back on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapModelsTest {
    /**
     * Holds callback arguments in arrival order. Its size is the step counter the waits use: a
     * test's second request waits for size 2, not 1. JUnit makes a new instance for each test, so
     * the count starts at zero every time.
     */
    private final List<Object> results = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // Started only once for the whole class; the per-test reset below handles isolation, not a
        // restart.
        TestServer.start();
    }

    @Before
    public void freshData() {
        // Tests write to server records (E001's done and transfer fields, E011's error flag,
        // reading 5's disused flag), so the data is restored before each one.
        TestServer.reset();
    }

    /**
     * Skips LoginActivityModel and its listener. The web-service call returns its result directly
     * on the test thread, and that result goes straight into App.
     */
    private static void loginAsZhangWei() {
        App.getInstance().setAbpInfos(App.getInstance().getWebService().login("zhangwei", "abp123"));
    }

    /**
     * Fills only the two ids these models are given. The process id is the id with its first
     * character replaced by "P", so "E011" gives "P011". The id must be non-empty, or substring(1)
     * throws.
     */
    private static EmrInstanceBO record(String id) {
        EmrInstanceBO bo = new EmrInstanceBO();
        bo.setId(id);
        bo.setProcessId("P" + id.substring(1));
        return bo;
    }

    /**
     * Reads the record as the server holds it, so assertions see what was stored rather than what
     * a callback reported.
     */
    private static AbpData.Patient patient(String id) {
        return TestServer.data().patient(id);
    }

    @Test
    public void loginStoresAccountInApp_wrongPasswordDoesNot() throws Exception {
        LoginActivityModel model = new LoginActivityModel();
        LoginActivityModel.OnLoginResultListener listener = new LoginActivityModel.OnLoginResultListener() {
            public void loginSuccess(ABPInfos abpInfos) { results.add(abpInfos); }
            public void loginFailure(Throwable e) { results.add(e); }
            public void noVerify() { }
            public void waitingVerify() { }
            public void verifyFailure() { }
        };
        // The wrong password goes first so the null check below can show that the failed login
        // stored no account in App.
        model.login("zhangwei", "wrong", listener);
        // Both listener methods that can fire here add one entry, so the type check below tells
        // failure from success.
        idleUntil(() -> results.size() == 1);
        assertTrue(results.get(0) instanceof Throwable);
        assertNull(App.getInstance().getAbpInfos());

        model.login("zhangwei", "abp123", listener);
        idleUntil(() -> results.size() == 2);
        ABPInfos infos = App.getInstance().getAbpInfos();
        // The object passed to loginSuccess equals the one App now holds, so the model both stores
        // the account and reports it.
        assertEquals(results.get(1), infos);
        assertEquals("张伟", infos.getAbpUserInfo().getRealName());
        assertTrue(infos.getAbpUserInfo().getLocalDoctor());
        assertEquals(2, infos.getRemoteABPHospitalInfos().size());
        // 本院两位医生的签名
        assertEquals("李娜", infos.getHospitalUserSigns().get(1).getSignName());
    }

    @Test
    public void createReportSetsRecordDone_wrongSignatureIsRefused() {
        loginAsZhangWei();
        DiagnosisAndSignatureActivityMode model = new DiagnosisAndSignatureActivityMode();
        DiagnosisAndSignatureActivityMode.OnCreateReportListener listener = new DiagnosisAndSignatureActivityMode.OnCreateReportListener() {
            public void createReportSuccess(int flag) { results.add(flag); }
            public void createReportFaild(Throwable throwable) { results.add(throwable); }
        };
        SnapshotInfoWs report = new SnapshotInfoWs();
        report.setEmrInstanceId("E001");
        report.setProcessId("P001");
        report.setUserId("U01");
        report.setUserSignId("S02"); // 李娜的签名，不是U01的
        report.setHospitalId("H01");
        report.setBeTransfered(false);
        report.setBeRegenerate(true);
        report.setConclusion("血压正常。");
        // The first attempt uses a signature id that belongs to another user. The model reports
        // this as flag -4 through createReportSuccess, not through the failure callback, and the
        // record stays not done.
        model.createReport(report, listener);
        idleUntil(() -> results.size() == 1);
        assertEquals(-4, results.get(0));
        assertEquals(0, patient("E001").beDone);

        // Only the signature id changes; the same report object is sent again, so every other
        // field matches the refused attempt.
        report.setUserSignId("S01");
        model.createReport(report, listener);
        idleUntil(() -> results.size() == 2);
        assertEquals(1, results.get(1));
        assertEquals(1, patient("E001").beDone);
        // On success the server keeps the conclusion as the record's diagnosis and attaches the
        // signature's image file name.
        assertEquals("血压正常。", patient("E001").diagnosis);
        assertEquals("sign-zhangwei.png", patient("E001").signImage);
    }

    @Test
    public void referralThenCancel() {
        loginAsZhangWei();
        // referralHospital and cancleReferral take no record argument, so the record has to be set
        // in App first.
        App.getInstance().setEmrInstanceBO(record("E001"));
        DiagnosisAndSignatureActivityMode model = new DiagnosisAndSignatureActivityMode();
        model.referralHospital("H10", new DiagnosisAndSignatureActivityMode.OnReferralListener() {
            public void referralSuccess() { results.add("referred"); }
            public void referralFaild(int code) { results.add(code); }
            public void referralFaild(Throwable throwable) { results.add(throwable); }
        });
        idleUntil(() -> results.size() == 1);
        assertEquals("referred", results.get(0));
        assertEquals("H10", patient("E001").transferTo);

        model.cancleReferral(new DiagnosisAndSignatureActivityMode.OnCancleReferralListener() {
            public void cancleReferralSuccess() { results.add("cancelled"); }
            public void cancleReferralFaild(int code) { results.add(code); }
            public void cancleReferralFaild(Throwable throwable) { results.add(throwable); }
        });
        idleUntil(() -> results.size() == 2);
        assertEquals("cancelled", results.get(1));
        // Only the transfer flag is checked after cancelling; transferTo is not asserted here.
        assertEquals(0, patient("E001").beTransfer);
    }

    @Test
    public void invalidDataThenResetBack() {
        loginAsZhangWei();
        DialogsisActivityMode model = new DialogsisActivityMode();
        // Marking the record invalid reports process 1 through invalidDataSuccess and sets the
        // server's error flag to 1.
        model.processInvalidData(record("E011"), new DialogsisActivityMode.OnInvalidListener() {
            public void invalidDataSuccess(Integer process) { results.add(process); }
            public void incalidDataFailure() { results.add("failure"); }
        });
        idleUntil(() -> results.size() == 1);
        assertEquals(1, results.get(0));
        assertEquals(1, patient("E011").beError);

        model.processResetBackToDiagnosis(record("E011"), new DialogsisActivityMode.OnProcessResultListener() {
            public void processDataSuccess(Integer process) { results.add(process); }
            public void processDataFailure() { results.add("failure"); }
        });
        idleUntil(() -> results.size() == 2);
        assertEquals(1, results.get(1));
        // One assertion covers both flags: after going back to diagnosis, the error and done flags
        // must add up to zero.
        assertEquals(0, patient("E011").beError + patient("E011").beDone);
    }

    @Test
    public void hideThenShowReadingKeepsTheHiddenItemsId() {
        loginAsZhangWei();
        App.getInstance().setEmrInstanceBO(record("E001"));
        App.getInstance().setAbpUpInfo(new ABPUpdInfo()); // E001 还没有隐藏项记录
        DiagnosisResultModel model = new DiagnosisResultModel();
        DiagnosisResultModel.OnChangeItemDataListener listener = new DiagnosisResultModel.OnChangeItemDataListener() {
            public void changeItemDataSuccess(String msg) { results.add(msg); }
            public void changeItemDataFailed() { results.add("failed"); }
        };
        // The first argument picks reading 5 and the second the action. Action 2 sets that
        // reading's disused flag to 1 on the server; action 1 below sets it back to 0.
        model.addOrRemoveHiddenItemData(5, 2, listener);
        idleUntil(() -> results.size() == 1);
        assertEquals(1, patient("E001").readings.get(5).disused);

        // 第二次请求带上第一次返回的id
        model.addOrRemoveHiddenItemData(5, 1, listener);
        idleUntil(() -> results.size() == 2);
        // The two success messages must be equal; this is how the test sees that the id from the
        // first call was kept for the second.
        assertEquals(results.get(0), results.get(1));
        assertEquals(0, patient("E001").readings.get(5).disused);
    }

    @Test
    public void versionCheckGivesServersVersionAndPackage() throws Exception {
        // Runs without logging in first.
        new SplashActivityMode().checkVersion(new SplashActivityMode.OnCheckNewVersionListener() {
            public void hasVersionData(VersionResponse versionResponse) { results.add(versionResponse); }
            public void hasNotVersionData(Throwable throwable) { results.add(throwable); }
            public void checkVersionErr(Throwable throwable) { results.add(throwable); }
        });
        idleUntil(() -> results.size() == 1);
        VersionResponse version = (VersionResponse) results.get(0);
        assertEquals("1.0", version.getVersion());
        // Only the package file name at the end of the URL is pinned.
        assertTrue(version.getUrl().endsWith("abp-1.0.apk"));
    }

    @Test
    public void patientXmlFromAssetsGivesOneBeanPerDataElement() throws Exception {
        // A zip written with a ".apk" suffix serves as an extra asset source holding
        // assets/patient.xml.
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/patient.xml"));
            // The XML has exactly one data element, so the returned list should start with exactly
            // that bean.
            zip.write(("<list><data><startTime>2026-12-01 08:00:00</startTime><maxPress>130</maxPress>"
                    + "<minPress>70</minPress><pulseRate>66</pulseRate></data></list>").getBytes(StandardCharsets.UTF_8));
        }
        // Registers the temporary archive with App's assets, so getPatientListData can open the
        // file by its asset name alone.
        App.getInstance().getAssets().addAssetPath(apk.getPath());
        new BloodDiagnosisDetailsMode().getPatientListData("patient.xml", new BloodDiagnosisDetailsMode.OnDiaqnosisResultListener() {
            public void loadPatientDataSuccess(List<PatientXmlBean> patientList) { results.add(patientList); }
            public void loadPatientDataFailed() { results.add("failed"); }
        });
        idleUntil(() -> results.size() == 1);
        // An unchecked cast: the list arrives as an Object from results.
        PatientXmlBean bean = ((List<PatientXmlBean>) results.get(0)).get(0);
        assertEquals("2026-12-01 08:00:00", bean.getStartTime());
        assertEquals(130, bean.getMaxPress());
        assertEquals(66, bean.getPulseRate());
        // The XML has no heart-rate element, so this 90 is computed from the two pressures, not
        // parsed.
        assertEquals(90, bean.getHeartRate()); // 平均压 70 + (130 - 70) / 3
    }
}
