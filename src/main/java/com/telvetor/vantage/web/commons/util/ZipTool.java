package com.telvetor.vantage.web.commons.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips an archive into a folder.
 */
public class ZipTool {

    /** writes the archive's entries under destDir; false when it is not a zip archive or cannot be read */
    public boolean unzip(String zipFile, String destDir) {
        try {
            ZipFile zip = new ZipFile(zipFile);
            try {
                for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    File file = new File(destDir, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    InputStream in = zip.getInputStream(entry);
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                }
            } finally {
                zip.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
