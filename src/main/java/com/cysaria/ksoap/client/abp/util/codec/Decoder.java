/*
 * Generic decode contract that takes and returns any object type.
 */
package com.cysaria.ksoap.client.abp.util.codec;

import org.apache.commons.codec.DecoderException;

public interface Decoder {
    Object decode(Object source) throws DecoderException;
}
