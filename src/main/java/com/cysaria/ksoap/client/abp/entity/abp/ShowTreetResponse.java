/*
 * Decodes a tree SOAP response into an AL that holds EmrExpressTerms entries, acting as a ksoap2
 * Marshal. register binds this marshal to ObjectFactory's ShowTreeResponse name and registers
 * EmrExpressTerms. It must run before readInstance, which reads each child element through the
 * stored envelope and then checks the closing tag.
 */
package com.cysaria.ksoap.client.abp.entity.abp;

import com.cysaria.ksoap.client.abp.abp.ObjectFactory;
import com.cysaria.ksoap.client.abp.entity.AL;
import com.cysaria.ksoap.client.abp.entity.EmrExpressTerms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ShowTreetResponse implements Marshal {
    SoapSerializationEnvelope envelope;

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo propertyInfo) throws IOException, XmlPullParserException {
        AL<EmrExpressTerms> _return = new AL<EmrExpressTerms>();
        List<EmrExpressTerms> list = new ArrayList<EmrExpressTerms>();
        String endAt =  parser.getName();
        propertyInfo = new PropertyInfo();
        propertyInfo.type = EmrExpressTerms.class;
        // read child elements until the closing tag of this response
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            // Each child is read as emrExpressTerms in the service namespace, and the cast throws
            // ClassCastException if the envelope returns any other type.
            list.add((EmrExpressTerms) envelope.readInstance(parser, "http://ws.service.cysaria.com", "emrExpressTerms", null));
        }
        _return.setList(list);
        // The loop stops at the first END_TAG, and this check rejects it unless it closes the
        // response element; no children give an empty list.
        parser.require(XmlPullParser.END_TAG, null, endAt);
        return _return;
    }

    @Override
    public void writeInstance(XmlSerializer xmlSerializer, Object o) throws IOException {

    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        this.envelope = envelope;
        envelope.addMapping(ObjectFactory.ShowTreeResponse_QNAME.getNamespaceURI(), ObjectFactory.ShowTreeResponse_QNAME.getLocalPart(),getClass(),this);

        new EmrExpressTerms().register(envelope);

    }

}
