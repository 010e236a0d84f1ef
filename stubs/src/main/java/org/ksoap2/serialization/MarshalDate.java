/*
 * Replacement of kSOAP2's MarshalDate, written for this project (no registry serves kSOAP2).
 * Only the members the project calls.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * java.util.Date as xsd:dateTime: yyyy-MM-dd'T'HH:mm:ss[.fff][Z|+hh:mm|-hh:mm]; no zone means the
 * local time zone. Written with the local offset.
 */
public class MarshalDate implements Marshal {
    private static final Pattern DATE_TIME = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2}):(\\d{2})(?:\\.(\\d+))?(Z|[+-]\\d{2}:?\\d{2})?");

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        String text = parser.nextText().trim();
        Date date = parse(text);
        if (date == null) {
            throw new XmlPullParserException("not an xsd:dateTime: " + text);
        }
        return date;
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        writer.text(format((Date) instance));
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(SoapSerializationEnvelope.XSD, "dateTime", Date.class, this);
    }

    static Date parse(String text) {
        Matcher m = DATE_TIME.matcher(text);
        if (!m.matches()) {
            return null;
        }
        String zone = m.group(8);
        TimeZone tz = zone == null ? TimeZone.getDefault()
                : TimeZone.getTimeZone("GMT" + (zone.equals("Z") ? "" : zone));
        Calendar c = Calendar.getInstance(tz);
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        if (m.group(7) != null) {
            c.set(Calendar.MILLISECOND, Integer.parseInt((m.group(7) + "00").substring(0, 3)));
        }
        return c.getTime();
    }

    static String format(Date date) {
        int offset = TimeZone.getDefault().getOffset(date.getTime()) / 60000;
        String local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(date);
        int abs = Math.abs(offset);
        // Writes local time followed by the local offset, so an offset of 480 minutes ends the
        // text in +08:00; kSOAP2's own MarshalDate writes the time in UTC ending in Z instead.
        return local + String.format(Locale.US, "%s%02d:%02d", offset < 0 ? "-" : "+", abs / 60, abs % 60);
    }
}
