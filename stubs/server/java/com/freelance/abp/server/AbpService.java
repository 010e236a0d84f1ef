/*
 * Operations of the replacement of the hospital's ABP web service (stubs/server), written for this
 * project from the app's callers (ABPWebServiceImpl and the models): each answer is computed from
 * the request and the data, and changes are kept in the data for the life of the server.
 * An operation returns its <return> element(s); null means an empty response element, which the
 * client reads as null.
 */
package com.freelance.abp.server;

import com.freelance.abp.server.AbpData.Area;
import com.freelance.abp.server.AbpData.Doctor;
import com.freelance.abp.server.AbpData.Hospital;
import com.freelance.abp.server.AbpData.Patient;
import com.freelance.abp.server.AbpData.Reading;
import com.freelance.abp.server.AbpData.Sign;
import com.freelance.abp.server.AbpData.Term;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AbpService {
    private AbpData data;
    private int nextId = 1;

    public AbpService(AbpData data) {
        this.data = data;
    }

    public synchronized AbpData data() {
        return data;
    }

    public synchronized void setData(AbpData data) {
        this.data = data;
    }

    /** A request the service refuses: answered with a SOAP Fault. */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    /**
     * @param params each parameter's text, or a Map of an entity parameter's fields; a nil, empty
     *               or missing value is absent
     * @param files  the URL prefix under which the server serves data/files/
     */
    public synchronized String call(String op, Map<String, Object> params, String files) throws Refused {
        switch (op) {
            case "login":
                return login(str(params, "userName"), str(params, "password"), files);
            case "getPageEmrInstanceVO":
                return page(str(params, "doctorId"), obj(params, "condtionInfo"));
            case "loadUpdateInfo":
                return updateInfo(obj(params, "snapshotInfoWs"), files);
            case "doUpdateUsed":
                return ret(disused(params, 0));
            case "doUpdateDisused":
                return ret(disused(params, 1));
            case "snapshotCreate":
                return ret(snapshotCreate(obj(params, "snapshotInfoWs")));
            case "processSetError":
                return ret(setError(str(params, "emrInstanceId"), str(params, "processId"), str(params, "userId")));
            case "processResetBack":
                return ret(resetBack(str(params, "emrInstanceId"), str(params, "processId"), str(params, "userId")));
            case "doTransfer":
                return ret(transfer(str(params, "emrInstanceId"), str(params, "processId"),
                        str(params, "hospitalId"), str(params, "curUserId"), str(params, "curHospitalId")));
            case "cancleTransfer":
                return ret(cancelTransfer(str(params, "emrInstanceId"), str(params, "processId")));
            case "loadLoclHospitalList":
                return localHospitals(str(params, "hospitalId"));
            case "showTree":
                return tree(str(params, "scope"));
            case "addTreeNode":
                return ret(addTerm(obj(params, "expressTerms")));
            case "editTreeNode":
                return ret(editTerm(obj(params, "expressTerms")));
            default:
                throw new Refused("unknown operation " + op);
        }
    }

    // ---------------------------------------------------------------- login

    private String login(String userName, String password, String files) {
        Doctor d = null;
        for (Doctor doctor : data.doctors) {
            if (doctor.userName.equals(userName) && doctor.password.equals(password)) {
                d = doctor;
            }
        }
        if (d == null) {
            return null;
        }
        Hospital h = data.hospitals.get(d.hospitalId);
        Xml x = new Xml().open("return").open("abpUserInfo")
                .el("id", d.id).el("userName", d.userName).el("realName", d.realName)
                .el("hospitalId", d.hospitalId).el("hospitalName", h == null ? null : h.title)
                .el("localDoctor", d.local).el("remoteDoctor", d.remote).close("abpUserInfo");
        // 本院所有医生的签名，供终审时选择
        for (Doctor doctor : data.doctors) {
            if (doctor.hospitalId.equals(d.hospitalId)) {
                for (Sign s : doctor.signs) {
                    x.open("hospitalUserSigns").el("id", s.id).el("directory", files)
                            .el("originalName", s.image).el("serialName", files + s.image)
                            .el("signName", s.name).el("suffix", s.image.substring(s.image.lastIndexOf('.') + 1))
                            .el("userId", s.userId).close("hospitalUserSigns");
                }
            }
        }
        if (h != null) {
            hospitalList(x, "localABPHospitalInfos", h.local);
            hospitalList(x, "remoteABPHospitalInfos", h.remote);
        }
        return x.close("return").toString();
    }

    private void hospitalList(Xml x, String name, List<String> ids) {
        for (String id : ids) {
            Hospital h = data.hospitals.get(id);
            if (h != null) {
                x.open(name).el("id", h.id).el("title", h.title).close(name);
            }
        }
    }

    // ---------------------------------------------------------------- patient list

    /** State as the app's JudgePatientState computes it. */
    static int state(Patient p) {
        if (p.beError == 1) {
            return p.beDone == 1 ? 42 : 41;
        }
        if (p.beDone == 1) {
            return p.preBeDone == 1 && p.beTransfer == 1 ? 31 : 32;
        }
        if (p.beTransfer == 1) {
            return 2;
        }
        return p.preBeTransfer == 1 ? 1 : 0;
    }

    private static boolean hasStatus(Patient p, String status) {
        int state = state(p);
        switch (status) {
            case "BE_RUNNING":
                return state == 0;
            case "PRE_BE_TRANSFER":
                return state == 1;
            case "BE_TRANSFER":
                return state == 2;
            case "BE_DONE":
                return state == 31 || state == 32;
            case "BE_ERROR":
                return state == 41 || state == 42;
            default:
                return false;
        }
    }

    private String page(String doctorId, Map<String, String> c) throws Refused {
        Doctor d = doctorId == null ? null : data.doctor(doctorId);
        Date start = time(c.get("startTime"));
        Date end = time(c.get("endTime"));
        String status = c.get("processStatus");
        String name = c.get("humanRealName");
        String ids = c.get("hospitalIdList");
        List<Patient> rows = new ArrayList<>();
        for (Patient p : data.patients) {
            // 本院的记录，以及转诊到本院的记录
            boolean visible = d != null && (p.hospitalId.equals(d.hospitalId)
                    || (p.beTransfer == 1 && d.hospitalId.equals(p.transferTo)));
            if (visible && (start == null || !p.updated.before(start)) && (end == null || !p.updated.after(end))
                    && (status == null || hasStatus(p, status)) && (name == null || p.name.contains(name))
                    && (ids == null || inHospitals(p, ids))) {
                rows.add(p);
            }
        }
        Comparator<Patient> byTime = (a, b) -> b.updated.compareTo(a.updated);
        String orderBy = c.get("orderBy") == null ? "orderByTime" : c.get("orderBy");
        switch (orderBy) {
            case "orderByResult":
                rows.sort(Comparator.comparingInt(AbpService::state).thenComparing(byTime));
                break;
            case "orderByHospital":
                rows.sort(Comparator.comparing((Patient p) -> p.clinicId).thenComparing(byTime));
                break;
            case "orderByTime":
                rows.sort(byTime);
                break;
            default:
                throw new Refused("unknown orderBy " + orderBy);
        }
        int size = integer(c.get("rows"), 10);
        if (size < 1) {
            size = 10;
        }
        int page = Math.max(1, integer(c.get("page"), 1));
        Xml x = new Xml().open("return").el("itemCount", rows.size());
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            record(x.open("data"), rows.get(i)).close("data");
        }
        return x.el("page", page).el("pageCount", (rows.size() + size - 1) / size).el("pageSize", size)
                .close("return").toString();
    }

    /** "0" is every hospital; otherwise a comma list of clinic, area or hospital ids. */
    private boolean inHospitals(Patient p, String ids) {
        Area area = data.areaOf(p.clinicId);
        for (String id : ids.split(",")) {
            id = id.trim();
            if (id.equals("0") || id.equals(p.clinicId) || id.equals(p.hospitalId)
                    || (area != null && id.equals(area.id))) {
                return true;
            }
        }
        return false;
    }

    private Xml record(Xml x, Patient p) {
        Hospital h = data.hospitals.get(p.hospitalId);
        return x.el("id", p.id).el("createTime", p.created).el("updateTime", p.updated)
                .el("infoHospitalId", p.clinicId).el("infoHospitalName", p.clinicName)
                .el("humanId", "M" + p.id).el("humanRealName", p.name).el("humanSex", p.sex)
                .el("humanAge", p.age).el("humanMobile", p.mobile)
                .el("processId", p.processId).el("processHospitalId", p.hospitalId)
                .el("processHospitalName", h == null ? null : h.title)
                .el("processBeWaiting", 0).el("processBeRunning", state(p) == 0 ? 1 : 0)
                .el("processBeDone", p.beDone).el("processBeError", p.beError)
                .el("processCreateTime", p.created).el("processUpdateTime", p.updated)
                .el("processBeTransfer", p.beTransfer).el("processPreBeDone", p.preBeDone)
                .el("processPreBeTransfer", p.preBeTransfer).el("processPreBeError", 0)
                .el("attrLastDiagnosis", p.diagnosis)
                .el("processCreateTimeString", Xml.plain(p.created))
                .el("processUpdateTimeString", Xml.plain(p.updated));
    }

    // ---------------------------------------------------------------- one record

    private Patient record(String emrInstanceId, String processId) {
        Patient p = emrInstanceId == null ? null : data.patient(emrInstanceId);
        return p != null && p.processId.equals(processId) ? p : null;
    }

    private String updateInfo(Map<String, String> s, String files) {
        Patient p = record(s.get("emrInstanceId"), s.get("processId"));
        if (p == null) {
            return null;
        }
        Hospital h = data.hospitals.get(s.get("hospitalId") != null && data.hospitals.containsKey(s.get("hospitalId"))
                ? s.get("hospitalId") : p.hospitalId);
        Xml x = new Xml().open("return").el("lastDiagnosis", p.diagnosis);
        if (p.readings != null) {
            for (int i = 0; i < p.readings.size(); i++) {
                Reading r = p.readings.get(i);
                x.open("dataList").el("startTime", Xml.plain(r.time)).el("maxPress", r.sys)
                        .el("heartRate", r.hr).el("pulseRate", r.hr).el("minPress", r.dia)
                        .el("artery", Math.round(r.dia + (r.sys - r.dia) / 3f)).el("id", i)
                        .el("disused", r.disused).close("dataList");
            }
        }
        if (h != null) {
            hospitalList(x, "hospitalList", h.remote);
        }
        return x.el("disUsedItemId", p.disusedItemId).el("lastSign", p.signImage == null ? null : files + p.signImage)
                .el("beTransfered", p.beTransfer == 1).el("hasTransfered", p.transferTo != null)
                .el("locaMobile", p.mobile).el("localAdvice", p.advice).el("transferedHospitalId", p.transferTo)
                .close("return").toString();
    }

    /** Shows (0) or hides (1) the reading at index; answers the record's hidden-items id, or "error". */
    private String disused(Map<String, Object> params, int disused) {
        Patient p = record(str(params, "emrInstanceId"), str(params, "processId"));
        String itemId = str(params, "disused_ItemDataId");
        int index = integer(str(params, "index"), -1);
        if (p == null || p.readings == null || index < 0 || index >= p.readings.size()
                || (itemId != null && !itemId.equals(p.disusedItemId))) {
            return "error";
        }
        if (p.disusedItemId == null) {
            p.disusedItemId = "D" + p.id;
        }
        p.readings.get(index).disused = disused;
        return p.disusedItemId;
    }

    /** 1, or -1 record, -2 process, -3 user, -4 signature, -5 hospital. */
    private int snapshotCreate(Map<String, String> s) {
        Patient p = s.get("emrInstanceId") == null ? null : data.patient(s.get("emrInstanceId"));
        if (p == null) {
            return -1;
        }
        if (!p.processId.equals(s.get("processId"))) {
            return -2;
        }
        Doctor d = s.get("userId") == null ? null : data.doctor(s.get("userId"));
        if (d == null) {
            return -3;
        }
        Sign sign = null;
        for (Sign each : d.signs) {
            if (each.id.equals(s.get("userSignId"))) {
                sign = each;
            }
        }
        if (sign == null) {
            return -4;
        }
        String hospitalId = s.get("hospitalId");
        if (hospitalId == null || !(hospitalId.equals(p.hospitalId) || hospitalId.equals(p.transferTo))) {
            return -5;
        }
        p.beDone = 1;
        p.preBeDone = p.beTransfer;
        p.diagnosis = s.get("conclusion");
        p.signImage = sign.image;
        p.updated = new Date();
        return 1;
    }

    private int setError(String emrInstanceId, String processId, String userId) {
        Patient p = record(emrInstanceId, processId);
        if (p == null || userId == null || data.doctor(userId) == null) {
            return 0;
        }
        p.beError = 1;
        p.updated = new Date();
        return 1;
    }

    private int resetBack(String emrInstanceId, String processId, String userId) {
        Patient p = record(emrInstanceId, processId);
        if (p == null || userId == null || data.doctor(userId) == null) {
            return 0;
        }
        p.beDone = 0;
        p.beError = 0;
        p.preBeDone = 0;
        p.updated = new Date();
        return 1;
    }

    private int transfer(String emrInstanceId, String processId, String hospitalId, String curUserId, String curHospitalId) {
        Patient p = record(emrInstanceId, processId);
        Hospital from = curHospitalId == null ? null : data.hospitals.get(curHospitalId);
        if (p == null || from == null || curUserId == null || data.doctor(curUserId) == null
                || !from.remote.contains(hospitalId)) {
            return 0;
        }
        p.beTransfer = 1;
        p.preBeTransfer = 0;
        p.transferTo = hospitalId;
        p.updated = new Date();
        return 1;
    }

    private int cancelTransfer(String emrInstanceId, String processId) {
        Patient p = record(emrInstanceId, processId);
        if (p == null || p.beTransfer != 1) {
            return 0;
        }
        p.beTransfer = 0;
        p.transferTo = null;
        p.updated = new Date();
        return 1;
    }

    // ---------------------------------------------------------------- hospitals and comments

    /** Each area of the hospital (beArea "1"), followed by its clinics. */
    private String localHospitals(String hospitalId) {
        Xml x = new Xml();
        for (Area a : data.areas) {
            if (a.hospitalId.equals(hospitalId)) {
                x.open("return").el("id", a.id).el("pId", a.hospitalId).el("name", a.name)
                        .el("beArea", "1").el("beHospital", "0").close("return");
                for (String[] c : a.clinics) {
                    x.open("return").el("id", c[0]).el("pId", a.id).el("name", c[1])
                            .el("beArea", "0").el("beHospital", "1").close("return");
                }
            }
        }
        return x.toString();
    }

    /** Folders (with a scope) of the given scope, or all when none, and the comments under them. */
    private String tree(String scope) {
        Xml x = new Xml();
        for (Term t : data.terms) {
            Term folder = t.scope != null ? t : data.term(t.parentId);
            if (scope == null || (folder != null && scope.equals(folder.scope))) {
                x.open("return").el("id", t.id).el("parentId", t.parentId).el("expression", t.expression)
                        .el("scope", t.scope).el("createTime", t.created).close("return");
            }
        }
        return x.toString();
    }

    /** A folder needs a scope, a comment a folder as parent; answers the new id. */
    private String addTerm(Map<String, String> e) {
        Term parent = e.get("parentId") == null ? null : data.term(e.get("parentId"));
        if (e.get("expression") == null || (e.get("scope") == null && (parent == null || parent.scope == null))) {
            return null;
        }
        Term t = new Term();
        t.id = "N" + nextId++;
        t.parentId = e.get("parentId");
        t.scope = e.get("scope");
        t.expression = e.get("expression");
        t.created = new Date();
        data.terms.add(t);
        return t.id;
    }

    private boolean editTerm(Map<String, String> e) {
        Term t = e.get("id") == null ? null : data.term(e.get("id"));
        if (t == null) {
            return false;
        }
        if (e.get("expression") != null) {
            t.expression = e.get("expression");
        }
        if (e.get("scope") != null) {
            t.scope = e.get("scope");
        }
        if (e.get("parentId") != null) {
            t.parentId = e.get("parentId");
        }
        return true;
    }

    /** A plain value as the one {@code <return>}; null as none. */
    private static String ret(Object value) {
        return value == null ? null : new Xml().el("return", value).toString();
    }

    // ---------------------------------------------------------------- request values

    private static String str(Map<String, Object> params, String name) {
        Object value = params.get(name);
        return value instanceof String ? (String) value : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> obj(Map<String, Object> params, String name) throws Refused {
        Object value = params.get(name);
        if (!(value instanceof Map)) {
            throw new Refused("missing " + name);
        }
        return (Map<String, String>) value;
    }

    private static int integer(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The app's "yyyy-M-d HH:mm:ss" (unpadded), or a date alone. */
    private static Date time(String value) throws Refused {
        if (value == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-M-d HH:mm:ss", "yyyy-M-d"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(value.trim());
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        throw new Refused("bad time " + value);
    }
}
