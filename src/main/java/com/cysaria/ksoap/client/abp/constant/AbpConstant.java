/*
 * Defines five status string constants, each value being the constant's name without its PS_
 * prefix, so PS_BE_DONE holds BE_DONE.
 */
package com.cysaria.ksoap.client.abp.constant;

public class AbpConstant {
    public static final String PS_PRE_BE_TRANSFER = "PRE_BE_TRANSFER";
    public static final String PS_BE_TRANSFER = "BE_TRANSFER";
    public static final String PS_BE_DONE = "BE_DONE";
    public static final String PS_BE_RUNNING = "BE_RUNNING";
    public static final String PS_BE_ERROR = "BE_ERROR";

    public AbpConstant() {
    }
}
