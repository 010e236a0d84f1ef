package com.cysaria.ksoap.client.abp.util.codec;

import org.apache.commons.codec.DecoderException;

/**
 * Narrows Decoder_2 to a byte-array to byte-array decode.
 */
public interface BinaryDecoder extends Decoder_2 {
    byte[] decode(byte[] source) throws DecoderException;
}
