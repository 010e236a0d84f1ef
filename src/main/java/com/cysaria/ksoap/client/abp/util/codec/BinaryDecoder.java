package com.cysaria.ksoap.client.abp.util.codec;

import org.apache.commons.codec.DecoderException;

/**
 * Narrows Decoder to a byte-array to byte-array decode.
 */
public interface BinaryDecoder extends Decoder {
    byte[] decode(byte[] source) throws DecoderException;
}
