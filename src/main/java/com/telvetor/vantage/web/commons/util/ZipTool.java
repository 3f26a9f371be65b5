package com.telvetor.vantage.web.commons.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips an archive into a folder.
 */
public class ZipTool {

    /** writes the archive's entries under destDir; false when it is not a zip archive, cannot be read or names a file outside destDir */
    public boolean unzip(String zipFile, String destDir) {
        try {
            String dest = new File(destDir).getCanonicalPath() + File.separator;
            ZipFile zip = new ZipFile(zipFile);
            try {
                for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    File file = new File(destDir, entry.getName());
                    if (!file.getCanonicalPath().startsWith(dest)) {
                        throw new IOException("outside " + destDir + ": " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    InputStream in = zip.getInputStream(entry);
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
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
