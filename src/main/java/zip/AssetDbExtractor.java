package zip;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips the content database bundled as an asset. Entries keep their paths and are written
 * under extractionPath, so an entry "pkg/pkg.db" becomes extractionPath + "pkg/pkg.db", the same
 * layout ZipExtractTask gives downloaded packages.
 */
public final class AssetDbExtractor {
    public final InputStream inputStream;
    public final String extractionPath;
    public final String zipName;

    public AssetDbExtractor(InputStream inputStream, String extractionPath, String zipName) {
        this.inputStream = inputStream;
        this.extractionPath = extractionPath;
        this.zipName = zipName;
    }

    public void extract() throws IOException {
        byte[] buffer = new byte[8192];
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(inputStream));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(extractionPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        while ((len = zis.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                }
                zis.closeEntry();
            }
            System.out.println("extracted " + zipName + " to " + extractionPath);
        } finally {
            zis.close();
        }
    }
}
