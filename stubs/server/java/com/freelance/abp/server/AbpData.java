/*
 * Data of the replacement of the hospital's ABP web service and version server (stubs/server),
 * written for this project from the app's callers: the real servers cannot be had here. Loaded from
 * an XML file (stubs/server/data/abp-data.xml is the default; its comments describe the format).
 * Times in the file are relative to the day the data is loaded, so the app's default query
 * (today) finds records.
 */
package com.freelance.abp.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AbpData {
    public String versionName;
    public String versionFile;
    public final Map<String, Hospital> hospitals = new LinkedHashMap<>();
    public final List<Area> areas = new ArrayList<>();
    public final List<Doctor> doctors = new ArrayList<>();
    public final List<Patient> patients = new ArrayList<>();
    public final List<Term> terms = new ArrayList<>();
    /** the folder holding files/ (signature images, the installation package) */
    public File dir;

    public static class Hospital {
        public String id, title;
        public List<String> local = new ArrayList<>(), remote = new ArrayList<>();
    }

    public static class Area {
        public String id, hospitalId, name;
        public List<String[]> clinics = new ArrayList<>(); // {id, name}
    }

    public static class Doctor {
        public String id, userName, password, realName, hospitalId;
        public boolean local, remote;
        public List<Sign> signs = new ArrayList<>();
    }

    public static class Sign {
        public String id, userId, name, image;
    }

    public static class Patient {
        public String id, processId, name, sex, age, mobile, clinicId, clinicName, hospitalId;
        public Date created, updated;
        public int beDone, beError, beTransfer, preBeTransfer, preBeDone;
        public String transferTo, diagnosis, signImage, advice, disusedItemId;
        public List<Reading> readings; // null: the record has no readings uploaded
    }

    public static class Reading {
        public Date time;
        public int sys, dia, hr, disused;
    }

    public static class Term {
        public String id, parentId, scope, expression;
        public Date created;
    }

    public Doctor doctor(String id) {
        for (Doctor d : doctors) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    public Patient patient(String id) {
        for (Patient p : patients) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public Term term(String id) {
        for (Term t : terms) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** The area a clinic belongs to, or null. */
    public Area areaOf(String clinicId) {
        for (Area a : areas) {
            for (String[] c : a.clinics) {
                if (c[0].equals(clinicId)) {
                    return a;
                }
            }
        }
        return null;
    }

    public static AbpData load(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document doc = factory.newDocumentBuilder().parse(file);
        AbpData data = new AbpData();
        data.dir = file.getAbsoluteFile().getParentFile();
        Map<String, String> clinicNames = new LinkedHashMap<>();
        for (Element e : children(doc.getDocumentElement())) {
            switch (e.getTagName()) {
                case "version":
                    data.versionName = e.getAttribute("name");
                    data.versionFile = e.getAttribute("file");
                    break;
                case "hospital": {
                    Hospital h = new Hospital();
                    h.id = e.getAttribute("id");
                    h.title = e.getAttribute("title");
                    h.local = list(e.getAttribute("local"));
                    h.remote = list(e.getAttribute("remote"));
                    data.hospitals.put(h.id, h);
                    break;
                }
                case "area": {
                    Area a = new Area();
                    a.id = e.getAttribute("id");
                    a.hospitalId = e.getAttribute("hospital");
                    a.name = e.getAttribute("name");
                    for (Element c : children(e)) {
                        a.clinics.add(new String[]{c.getAttribute("id"), c.getAttribute("name")});
                        clinicNames.put(c.getAttribute("id"), c.getAttribute("name"));
                    }
                    data.areas.add(a);
                    break;
                }
                case "doctor": {
                    Doctor d = new Doctor();
                    d.id = e.getAttribute("id");
                    d.userName = e.getAttribute("userName");
                    d.password = e.getAttribute("password");
                    d.realName = e.getAttribute("realName");
                    d.hospitalId = e.getAttribute("hospital");
                    d.local = Boolean.parseBoolean(e.getAttribute("local"));
                    d.remote = Boolean.parseBoolean(e.getAttribute("remote"));
                    for (Element s : children(e)) {
                        Sign sign = new Sign();
                        sign.id = s.getAttribute("id");
                        sign.userId = d.id;
                        sign.name = s.getAttribute("name");
                        sign.image = s.getAttribute("image");
                        d.signs.add(sign);
                    }
                    data.doctors.add(d);
                    break;
                }
                case "patient":
                    data.patients.add(patient(e, clinicNames));
                    break;
                case "term": {
                    Term t = new Term();
                    t.id = e.getAttribute("id");
                    t.parentId = opt(e, "parent");
                    t.scope = opt(e, "scope");
                    t.expression = e.getAttribute("expression");
                    t.created = at(Integer.parseInt(e.getAttribute("day")), "09:00");
                    data.terms.add(t);
                    break;
                }
                default:
                    throw new IllegalArgumentException("unknown element " + e.getTagName());
            }
        }
        return data;
    }

    private static Patient patient(Element e, Map<String, String> clinicNames) {
        Patient p = new Patient();
        p.id = e.getAttribute("id");
        p.processId = e.getAttribute("process");
        p.name = e.getAttribute("name");
        p.sex = e.getAttribute("sex");
        p.age = e.getAttribute("age");
        p.mobile = opt(e, "mobile");
        p.clinicId = e.getAttribute("clinic");
        p.clinicName = clinicNames.get(p.clinicId);
        p.hospitalId = e.getAttribute("hospital");
        int day = Integer.parseInt(e.getAttribute("day"));
        p.updated = at(day, e.getAttribute("time"));
        p.created = at(day - 1, "07:00");
        // 状态码（同 JudgePatientState）转为流程标志
        switch (e.getAttribute("state")) {
            case "0":
                break;
            case "1":
                p.preBeTransfer = 1;
                break;
            case "2":
                p.beTransfer = 1;
                break;
            case "31":
                p.beDone = 1;
                p.preBeDone = 1;
                p.beTransfer = 1;
                break;
            case "32":
                p.beDone = 1;
                break;
            case "41":
                p.beError = 1;
                break;
            case "42":
                p.beError = 1;
                p.beDone = 1;
                break;
            default:
                throw new IllegalArgumentException("unknown state " + e.getAttribute("state"));
        }
        p.transferTo = opt(e, "transferTo");
        p.diagnosis = opt(e, "diagnosis");
        p.signImage = opt(e, "signImage");
        p.advice = opt(e, "advice");
        p.disusedItemId = opt(e, "disusedItem");
        for (Element r : children(e)) {
            p.readings = readings(p.id, day - 1, Integer.parseInt(r.getAttribute("sys")),
                    Integer.parseInt(r.getAttribute("dia")), Integer.parseInt(r.getAttribute("hr")),
                    list(r.getAttribute("hidden")));
        }
        return p;
    }

    /**
     * A day and a night of readings from 07:00 of the given day: every 30 minutes until 22:30,
     * then hourly from 23:00 to 06:00. Night values dip about 12%; the scatter is seeded by the
     * record id, so the same file always gives the same readings.
     */
    static List<Reading> readings(String id, int day, int sys, int dia, int hr, List<String> hidden) {
        List<Reading> list = new ArrayList<>();
        Random random = new Random(id.hashCode());
        Calendar c = Calendar.getInstance();
        c.setTime(at(day, "07:00"));
        Date end = at(day + 1, "07:00");
        while (c.getTime().before(end)) {
            int hour = c.get(Calendar.HOUR_OF_DAY);
            boolean night = hour >= 23 || hour < 7;
            double f = night ? 0.88 : 1.0;
            Reading r = new Reading();
            r.time = c.getTime();
            r.sys = (int) Math.round(sys * f) + random.nextInt(17) - 8;
            r.dia = (int) Math.round(dia * f) + random.nextInt(11) - 5;
            r.hr = (int) Math.round(hr * (night ? 0.9 : 1.0)) + random.nextInt(9) - 4;
            r.disused = hidden.contains(String.valueOf(list.size())) ? 1 : 0;
            list.add(r);
            c.add(Calendar.MINUTE, night ? 60 : 30);
        }
        return list;
    }

    /** Today plus a number of days, at HH:mm. */
    static Date at(int day, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        String[] hm = time.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static String opt(Element e, String name) {
        String value = e.getAttribute(name);
        return value.isEmpty() ? null : value;
    }

    private static List<String> list(String value) {
        List<String> list = new ArrayList<>();
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
