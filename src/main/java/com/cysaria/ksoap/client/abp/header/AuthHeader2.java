/*
 * Holds the names and text used to build a SOAP authentication header. The element names key,
 * token, auId and auToken are fixed and have only getters, while qName, content and seed are set
 * by callers.
 */
package com.cysaria.ksoap.client.abp.header;

/**
 * SOAP认证头：元素名、命名空间、子元素名及其内容。
 * 所有getter都不返回null（kxml2的addChild不接受null文本，且头在App启动时就创建）。
 * 令牌值取content（由content和seed如何推导令牌，代码中没有写明）；auId/auToken内容默认为空串。
 */
public class AuthHeader2 {
    /**
     * Empty until setqName is called.
     */
    private String qName = "";
    private String key = "AuthHeader";
    private String token = "token";
    private String auId = "auId";
    private String auToken = "auToken";
    private String content = "";
    private String seed = "";
    /**
     * These two have no setters, so they stay empty strings.
     */
    private String auIdContent = "";
    private String auTokenContent = "";

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public String getAuId() {
        return auId;
    }

    public String getAuToken() {
        return auToken;
    }

    /**
     * Returns whatever setContent stored, or the empty string before that.
     */
    public String getTokenValue() {
        return content;
    }

    public String getAuIdContent() {
        return auIdContent;
    }

    public String getAuTokenContent() {
        return auTokenContent;
    }
}
