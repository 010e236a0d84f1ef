/*
 * Reads an XML asset with a SAX parser and turns each data element into a PatientXmlBean, returned
 * as a list. saxXmlToList opens the stream and runs the parser. The inner handler fills the outer
 * list and xmlBean fields as events arrive, collecting element text in a buffer that is cleared at
 * every start tag. Child tags of a data element set fields on the current bean, and its end tag
 * derives a mean pressure and appends the bean.
 */
package com.cysaria.abp.utils;

import android.content.Context;

import com.cysaria.abp.entity.PatientXmlBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 类描述：解析assets目录中的xml文件，返回格式为List
 * */

public class ParseXmlFromAssets {
     Context context;
     String xmlName;
    /**
     * Shared with the handler and recreated in startDocument, so each parse starts from an empty
     * list.
     */
    List<PatientXmlBean> list=null;
    PatientXmlBean xmlBean=null;
    InputStream is;

    public ParseXmlFromAssets(Context context,String xmlName){
        this.context=context;
        this.xmlName=xmlName;
    }
    /**
     * Returns null if the asset can't be opened or if parsing throws, including from a bad number,
     * so callers must handle null.
     */
    public List<PatientXmlBean> saxXmlToList(){

        try {
            //1.获取assets目录下xml文件
            is=context.getAssets().open(xmlName);


            SAXParserFactory factory=SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            //禁止解析外部实体，不支持时忽略
            try {
                // Turns off loading of external general and parameter entities where the parser
                // supports these features. An unsupported feature throws, the exception is
                // ignored, and parsing goes on with defaults.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            //2.获取解析器
            SAXParser parser= factory.newSAXParser();

            //3.得到解读器
            Myhandler handler=new Myhandler();

            //4.解析xml
            parser.parse(is, handler);
            handler.showMessage();

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        } finally {
            // Closes the asset stream on both the success and the failure path.
            try {
                if (is != null) is.close();
            } catch (Exception ignored) {
            }
        }

return list;
    }

    /**
     * Matches on localName, which the parser fills in because the factory is namespace-aware.
     */
    class Myhandler extends DefaultHandler{
        StringBuffer sb=null;
        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            list = new ArrayList<PatientXmlBean>();
            sb=new StringBuffer();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // A data start tag begins a new bean. A field tag that ends before any data tag would
            // find xmlBean null and throw, which ends the parse with a null result.
            if(localName.equals("data")){
                xmlBean=new PatientXmlBean();
            }

            //清空StringBuffer里面的数据
            sb.setLength(0);//每标签名前进行初始化


        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            super.characters(ch, start, length);
            // characters may fire several times for one text node, so text is appended rather than
            // replaced.
            sb.append(ch, start, length);

        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            super.endElement(uri, localName, qName);
            if(localName.equals("startTime")){
                xmlBean.setStartTime(sb.toString());
            }else if (localName.equals("maxPress")){
                // parseInt is strict: surrounding whitespace or a decimal such as 120.5 throws,
                // which makes saxXmlToList return null.
                xmlBean.setMaxPress(Integer.parseInt(sb.toString()));
            }else if (localName.equals("minPress")){
                xmlBean.setMinPress(Integer.parseInt(sb.toString()));
            }else if (localName.equals("heartRate")){
                xmlBean.setHeartRate(Integer.parseInt(sb.toString()));
            }else if (localName.equals("pulseRate")){
                xmlBean.setPulseRate(Integer.parseInt(sb.toString()));
            }else if (localName.equals("data")){
                //赋值：根据收缩压和舒张压
                int averagePress=xmlBean.getMinPress()+(xmlBean.getMaxPress()-xmlBean.getMinPress())/3;
                // Mean pressure is min + (max − min)/3 with integer division, so 120/80 gives 80 +
                // 13 = 93. The value is stored through setHeartRate before the bean is added to
                // the list.
                xmlBean.setHeartRate(averagePress);
                list.add(xmlBean);
            }

        }

        public void showMessage(){
            for (PatientXmlBean bean:list) {
            }
        }

    }
}
