/*
 * Builds ABPWebService clients backed by ABPWebServiceImpl. Each client gets the fixed service
 * QName and a header from one call to HeaderUtils.createHeader(), and either the default WSDL
 * location or the one the caller passes.
 */
package com.cysaria.ksoap.client.abp.abp;

import com.cysaria.ksoap.client.abp.util.HeaderUtils;

import java.util.logging.Logger;

import javax.xml.namespace.QName;

public class ABPWSFactory {
    @SuppressWarnings("unused")
    private final static Logger logger = Logger
            .getLogger(ABPWSFactory.class.getName());

    /**
     * Private default endpoint, read only by the no-argument createABPWebService.
     */
    private static String WSDL = "http://192.168.0.84:8214/dynamicblood/services/soap/abp?wsdl";

    //namespace+ service name
    private final static QName Q_NAME = new QName("http://abp.freelance.com",
            "ABPWebService");

    public static ABPWebService createABPWebService() {
        return new ABPWebServiceImpl(WSDL, Q_NAME,
                HeaderUtils.createHeader());
    }

    /**
     * Same as above, except the caller chooses the WSDL location.
     */
    public static ABPWebService createABPWebService(String wsdl) {
        return new ABPWebServiceImpl(wsdl, Q_NAME,
                HeaderUtils.createHeader());
    }
}
