/*
 * Converts between Base64 text, as exchanged with the web service, and files on disk.
 * transformToFile decodes the text and writes the bytes to a file, creating the file and its
 * parent directories if needed. toWsFileData reads a whole file into memory and encodes it.
 */
package com.cysaria.ksoap.client.abp.util;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

public class WSFileUtils {
    private final static Logger logger = Logger.getLogger(WSFileUtils.class.getName());

    /**
     * 将 Base64 的 WsFileData 转换为 File
     */
    public static void transformToFile(String wsFileData,File file) throws IOException{

        // A null string writes nothing and leaves the file untouched.
        if(wsFileData!=null){
            if (file!=null && !file.exists()){
                // Missing parent directories are created first; a file with no parent path has none.
                if(file.getParentFile()!=null && !file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }

            OutputStream os = null;
            try {
                byte[] datas= Base64.decodeBase64(wsFileData.getBytes());
                // An existing file is truncated and overwritten.
                os = new FileOutputStream(file);
                os.write(datas);
            }catch (Exception e){
                logger.warning("Failed to save");
                logger.warning(e.getMessage());
                // The error is logged and rethrown, and the finally block still closes the stream.
                // A null file reaches this point as an exception from FileOutputStream.
                throw e;
            }finally {
                if(os!=null) os.close();
            }
        }

    }

    /**
     * 将 File 转换为 Base64 的 WsFileData
     */
    public static String toWsFileData(File file){
        String wsFileData = null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = new FileInputStream(file)) {
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = is.read(b)) != -1) {
                out.write(b, 0, len);
            }
            // Read errors are logged rather than thrown and leave null as the result, so callers
            // must check for null.
            wsFileData = Base64.encodeBase64String(out.toByteArray());
        } catch (FileNotFoundException e) {
            logger.warning(e.getMessage());
        } catch (IOException e) {
            logger.warning(e.getMessage());
        }

        return wsFileData;
    }
}
