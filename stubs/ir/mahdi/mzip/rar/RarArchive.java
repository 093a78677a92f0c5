// Replacement for the mzip RAR library (not served by the registries here): hands the extraction
// on to the served junrar.
package ir.mahdi.mzip.rar;

import com.github.junrar.Junrar;

public class RarArchive {
    public static void extractArchive(String archive, String destination) {
        try {
            Junrar.extract(archive, destination);
        } catch (Exception e) {
            throw new IllegalStateException("cannot extract " + archive, e);
        }
    }
}
