/*
 * Serializable record mapped as emrExpressTerms in BaseObject's NAMESPACE, with five indexed
 * properties. Index 0 is id, 1 parentId, 2 expression and 3 scope, all strings, and index 4 is
 * createTime as a Date. getProperty, setProperty and getPropertyInfo share this order, and
 * getPropertyCount returns its length.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 评语树节点：scope不为null的是文件夹，为null的是parentId下的评语
 */
public class EmrExpressTerms extends BaseObject {
    private String id;
    private String parentId;
    private String expression;
    private String scope;
    private Date createTime;

    public EmrExpressTerms() {
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getExpression() {
        return expression;
    }

    public String getScope() {
        return scope;
    }

    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "emrExpressTerms", getClass());
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return id;
            case 1:
                return parentId;
            case 2:
                return expression;
            case 3:
                return scope;
            case 4:
                return createTime;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // toString on each string property means a null value throws NullPointerException.
                id = value.toString();
                break;
            case 1:
                parentId = value.toString();
                break;
            case 2:
                expression = value.toString();
                break;
            case 3:
                scope = value.toString();
                break;
            case 4:
                // The cast needs the envelope to deliver a java.util.Date for this element, as
                // declared in getPropertyInfo. Any other type throws ClassCastException.
                createTime = (Date) value;
                break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.type = PropertyInfo.STRING_CLASS;
        switch (index) {
            case 0:
                info.name = "id";
                break;
            case 1:
                info.name = "parentId";
                break;
            case 2:
                info.name = "expression";
                break;
            case 3:
                info.name = "scope";
                break;
            case 4:
                // Declared as Date.class rather than a PropertyInfo constant, so decoding this
                // element depends on the envelope knowing how to read a Date.
                info.type = Date.class;
                info.name = "createTime";
                break;
        }
    }
}
