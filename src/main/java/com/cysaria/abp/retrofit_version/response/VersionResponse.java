/*
 * Gson fills version and url from the check response by field name; there are no setters or
 * constructors, and toString prints both fields.
 */
package com.cysaria.abp.retrofit_version.response;

/**
 * 版本检查的应答：服务器上的版本名和安装包地址
 */
public class VersionResponse {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "VersionResponse{version='" + version + "', url='" + url + "'}";
    }
}
