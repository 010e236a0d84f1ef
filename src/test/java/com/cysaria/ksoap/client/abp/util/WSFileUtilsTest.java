/*
 * Checks that WSFileUtils.transformToFile writes Base64 data to a file given only by a bare name
 * in the working directory. It also checks that a directory as the target makes it throw
 * IOException.
 */
package com.cysaria.ksoap.client.abp.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Saving a web-service file's Base64 data (transformToFile).
 */
public class WSFileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesToABareFileName() throws IOException {
        // 只有文件名，没有目录部分
        File file = new File("wsfile-test.txt");
        try {
            WSFileUtils.transformToFile("aGk=", file);
            assertEquals("hi", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            // The file is deleted in finally because it is created in the working directory, not
            // in the temporary folder that the rule cleans up.
            file.delete();
        }
    }

    @Test(expected = IOException.class)
    public void failedWriteIsThrown() throws IOException {
        // 目标是目录，写不进去
        WSFileUtils.transformToFile("aGk=", folder.getRoot());
    }
}
