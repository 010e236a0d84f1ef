/*
 * Decodes a hospital-list SOAP response into an AL that wraps a list of LocalHospitalInfo objects,
 * acting as a ksoap2 Marshal. register must be called first: it keeps the envelope, maps the
 * response name from ObjectFactory to this marshal, and registers LocalHospitalInfo so that child
 * elements can be decoded. readInstance then hands each child element back to the envelope and
 * checks that parsing stops on its own closing tag.
 */
package com.cysaria.ksoap.client.abp.entity.abp;

import com.cysaria.ksoap.client.abp.abp.ObjectFactory;
import com.cysaria.ksoap.client.abp.entity.AL;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LoadLoclHospitalListResponse implements Marshal {
    /**
     * Set only by register; readInstance needs it to be non-null.
     */
    SoapSerializationEnvelope envelope;
    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo propertyInfo) throws IOException, XmlPullParserException {
        AL<LocalHospitalInfo> _return = new AL<LocalHospitalInfo>();
        List<LocalHospitalInfo> list = new ArrayList<LocalHospitalInfo>();
        String endAt =  parser.getName();
        propertyInfo = new PropertyInfo();
        propertyInfo.type = LocalHospitalInfo.class;
        // read child elements until the closing tag of this response
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            list.add((LocalHospitalInfo) envelope.readInstance(parser, "http://ws.service.cysaria.com", "localHospitalInfo", null));
        }
        _return.setList(list);
        // The loop leaves the parser on the first end tag it meets, and this throws
        // XmlPullParserException unless that tag closes the element that was open on entry. A
        // response with no children yields an empty list.
        parser.require(XmlPullParser.END_TAG, null, endAt);
        return _return;
    }

    @Override
    public void writeInstance(XmlSerializer xmlSerializer, Object o) throws IOException {

    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        this.envelope = envelope;
        envelope.addMapping(ObjectFactory.LoadLoclHospitalListResponse_QNAME.getNamespaceURI(), ObjectFactory.LoadLoclHospitalListResponse_QNAME.getLocalPart(),getClass(),this);

        new LocalHospitalInfo().register(envelope);

    }
}
