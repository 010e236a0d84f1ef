/*
 * Encoder specialised to turn one byte array into another.
 */
package com.cysaria.ksoap.client.abp.util.codec;

import org.apache.commons.codec.EncoderException;

public interface BinaryEncoder extends Encoder {
    byte[] encode(byte[] source) throws EncoderException;
}
