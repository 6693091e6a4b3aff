import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks each AAR of a folder: its res/, R.txt and AndroidManifest.xml into aars/NAME/ for aapt,
 * its classes.jar and libs/*.jar into one classes folder. Usage: UnpackAars AAR_DIR AARS_OUT CLASSES_OUT
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aarDir = Paths.get(args[0]);
        Path aarsOut = Paths.get(args[1]);
        Path classesOut = Paths.get(args[2]);
        Files.createDirectories(classesOut);
        try (Stream<Path> aars = Files.list(aarDir)) {
            for (Path aar : (Iterable<Path>) aars.filter(p -> p.toString().endsWith(".aar"))::iterator) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path out = aarsOut.resolve(name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        String entryName = entry.getName();
                        if (entry.isDirectory()) {
                            continue;
                        }
                        try (InputStream in = zip.getInputStream(entry)) {
                            if (entryName.equals("classes.jar") || (entryName.startsWith("libs/") && entryName.endsWith(".jar"))) {
                                explodeJar(in, classesOut);
                            } else if (entryName.startsWith("res/") || entryName.equals("R.txt") || entryName.equals("AndroidManifest.xml")) {
                                Path target = out.resolve(entryName);
                                Files.createDirectories(target.getParent());
                                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                                if (entryName.startsWith("res/values") && entryName.endsWith(".xml")) {
                                    fixFrameworkAttrFormats(target);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static void explodeJar(InputStream jar, Path classesOut) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            String name = entry.getName();
            if (entry.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                    || name.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)")) {
                continue;
            }
            Path target = classesOut.resolve(name);
            Files.createDirectories(target.getParent());
            Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** aapt refuses a format on an android: attribute inside a styleable (constraintlayout 2.0.4). */
    private static void fixFrameworkAttrFormats(Path values) throws IOException {
        String text = new String(Files.readAllBytes(values), StandardCharsets.UTF_8);
        String fixed = text.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]*)\"/>", "<attr name=\"$1\"/>");
        if (!fixed.equals(text)) {
            Files.write(values, fixed.getBytes(StandardCharsets.UTF_8));
        }
    }
}
