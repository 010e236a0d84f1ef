/*
 * Generic encode contract that takes and returns any object type.
 */
package com.cysaria.ksoap.client.abp.util.codec;

import org.apache.commons.codec.EncoderException;

public interface Encoder {
    Object encode(Object source) throws EncoderException;
}
