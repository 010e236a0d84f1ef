/*
 * Custom marshal for one SOAP reply element. register stores the envelope, maps the reply's
 * qualified name (from ObjectFactory) to this instance, and registers PageEmrInstanceVO so the
 * nested value can be decoded. readInstance then reads the children through that stored envelope,
 * so register must run before any parse. Each parse returns a new instance of this class as the
 * decoded value.
 */
package com.cysaria.ksoap.client.abp.entity.abp;

import com.cysaria.ksoap.client.abp.abp.ObjectFactory;
import com.cysaria.ksoap.client.abp.entity.BaseObject;
import com.cysaria.ksoap.client.abp.entity.PageEmrInstanceVO;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 解析 getPageEmrInstanceVOResponse：读取其中的 {@code <return>} 为 PageEmrInstanceVO，返回只含这一个属性的包装对象；
 * 没有 {@code <return>} 时包装对象没有属性（调用方得到null）。只读不写。
 */
public class GetPageEmrInstanceVOResponse implements Marshal, KvmSerializable {
    /**
     * Set only in register. readInstance needs it for nested reads, so it is null until register
     * has been called on this instance.
     */
    SoapSerializationEnvelope envelope;
    private PageEmrInstanceVO _return;

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo propertyInfo) throws IOException, XmlPullParserException {
        GetPageEmrInstanceVOResponse response = new GetPageEmrInstanceVOResponse();
        // Saves the wrapper's name so the closing require can check that the loop stopped at this
        // element's own end tag.
        String endAt = parser.getName();
        PropertyInfo expected = new PropertyInfo();
        expected.type = PageEmrInstanceVO.class;
        // 读取子元素，直到本应答的结束标签
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            if ("return".equals(parser.getName())) {
                // The namespace and the name pageEmrInstanceVO select the mapping registered in
                // register. If more than one return element appears, the last one wins.
                response._return = (PageEmrInstanceVO) envelope.readInstance(parser, BaseObject.NAMESPACE, "pageEmrInstanceVO", expected);
            } else {
                // 未注册的名字：跳过该元素
                envelope.readInstance(parser, null, parser.getName(), null);
            }
        }
        // Throws XmlPullParserException if the loop stopped at an end tag with a different name.
        parser.require(XmlPullParser.END_TAG, null, endAt);
        return response;
    }

    @Override
    public void writeInstance(XmlSerializer xmlSerializer, Object o) throws IOException {

    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        this.envelope = envelope;
        envelope.addMapping(ObjectFactory.GetPageEmrInstanceVOResponse_QNAME.getNamespaceURI(), ObjectFactory.GetPageEmrInstanceVOResponse_QNAME.getLocalPart(), getClass(), this);
        // Registers the nested type on the same envelope. Without it, a return element could not
        // be read as a PageEmrInstanceVO.
        new PageEmrInstanceVO().register(envelope);
    }

    @Override
    public Object getProperty(int index) {
        // The index is ignored because there is at most one property.
        return _return;
    }

    @Override
    public int getPropertyCount() {
        return _return == null ? 0 : 1;
    }

    @Override
    public void setProperty(int index, Object value) {
        // The cast throws ClassCastException for a value that is not a PageEmrInstanceVO.
        _return = (PageEmrInstanceVO) value;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "return";
        info.type = PageEmrInstanceVO.class;
    }
}
