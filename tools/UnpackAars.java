/*
 * Reads each AAR straight from its zip and sorts its entries: jars go through explodeJar into one
 * classes folder shared by all AARs, while res, R.txt and the manifest are copied under a folder
 * named after the AAR. Copied values files pass through fixFrameworkAttrFormats and layouts
 * through toAndroidXLayout. ANDROIDX drives both the class remapper TO_ANDROIDX and the layout
 * text rewrite, so one entry changes both bytecode and XML. Entries of the same path from
 * different jars overwrite each other in the classes folder.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Unpacks each AAR of a folder: its res/, R.txt and AndroidManifest.xml into aars/NAME/ for aapt,
 * its classes.jar and libs/*.jar into one classes folder. Usage: UnpackAars AAR_DIR AARS_OUT CLASSES_OUT
 * Classes and layouts that name the pre-AndroidX support library (floatingsearchview 2.1.1 and its
 * viewpropertyobjectanimator 1.2.0, chuck 1.1.0) are
 * pointed at the AndroidX names, as the Android build's jetifier would (ASM on the class path).
 */
public class UnpackAars {
    /** Support library names (prefixes) and their AndroidX names, the most specific first. */
    private static final Map<String, String> ANDROIDX = new LinkedHashMap<>();
    static {
        // LinkedHashMap iterates in put order and the first matching key wins:
        // android/support/v4/app/NotificationCompat$Builder meets NotificationCompat before the
        // general v4/app/ key and becomes androidx/core/app/NotificationCompat$Builder. Keys with
        // no trailing slash also match nested classes, as RecyclerView$Adapter.
        ANDROIDX.put("android/support/annotation/", "androidx/annotation/");
        ANDROIDX.put("android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout");
        ANDROIDX.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        ANDROIDX.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        ANDROIDX.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        ANDROIDX.put("android/support/v4/app/NotificationCompat", "androidx/core/app/NotificationCompat");
        ANDROIDX.put("android/support/v4/app/LoaderManager", "androidx/loader/app/LoaderManager");
        ANDROIDX.put("android/support/v4/app/", "androidx/fragment/app/");
        ANDROIDX.put("android/support/v4/content/CursorLoader", "androidx/loader/content/CursorLoader");
        ANDROIDX.put("android/support/v4/content/Loader", "androidx/loader/content/Loader");
        ANDROIDX.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        ANDROIDX.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        ANDROIDX.put("android/support/v4/widget/CursorAdapter", "androidx/cursoradapter/widget/CursorAdapter");
        ANDROIDX.put("android/support/v7/app/", "androidx/appcompat/app/");
        ANDROIDX.put("android/support/v7/widget/DividerItemDecoration", "androidx/recyclerview/widget/DividerItemDecoration");
        ANDROIDX.put("android/support/v7/widget/SearchView", "androidx/appcompat/widget/SearchView");
        ANDROIDX.put("android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar");
        ANDROIDX.put("android/support/v4/content/", "androidx/core/content/");
        ANDROIDX.put("android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/");
        ANDROIDX.put("android/support/v4/view/", "androidx/core/view/");
        ANDROIDX.put("android/support/v4/widget/DrawerLayout", "androidx/drawerlayout/widget/DrawerLayout");
        ANDROIDX.put("android/support/v7/graphics/drawable/", "androidx/appcompat/graphics/drawable/");
        ANDROIDX.put("android/support/v7/view/", "androidx/appcompat/view/");
        ANDROIDX.put("android/support/v7/widget/CardView", "androidx/cardview/widget/CardView");
        ANDROIDX.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        ANDROIDX.put("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        ANDROIDX.put("android/support/v7/widget/ListPopupWindow", "androidx/appcompat/widget/ListPopupWindow");
        ANDROIDX.put("android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap");
    }

    /**
     * ClassRemapper calls map on each internal class name it meets, including those inside
     * descriptors; a name matching no key, even one under android/support/, comes back unchanged.
     */
    private static final Remapper TO_ANDROIDX = new Remapper() {
        @Override
        public String map(String internalName) {
            for (Map.Entry<String, String> name : ANDROIDX.entrySet()) {
                if (internalName.startsWith(name.getKey())) {
                    return name.getValue() + internalName.substring(name.getKey().length());
                }
            }
            return internalName;
        }
    };

    /**
     * Takes only files ending in .aar directly in AAR_DIR, in no sorted order, so when two jars
     * hold the same class the one listed last is kept.
     */
    public static void main(String[] args) throws IOException {
        Path aarDir = Paths.get(args[0]);
        Path aarsOut = Paths.get(args[1]);
        Path classesOut = Paths.get(args[2]);
        Files.createDirectories(classesOut);
        try (Stream<Path> aars = Files.list(aarDir)) {
            for (Path aar : (Iterable<Path>) aars.filter(p -> p.toString().endsWith(".aar"))::iterator) {
                // For example, foo-1.0.aar unpacks to AARS_OUT/foo-1.0/.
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
                            // classes.jar and any .jar under libs/, at any depth, are exploded
                            // into the same CLASSES_OUT.
                            if (entryName.equals("classes.jar") || (entryName.startsWith("libs/") && entryName.endsWith(".jar"))) {
                                explodeJar(in, classesOut);
                            } else if (entryName.startsWith("res/") || entryName.equals("R.txt") || entryName.equals("AndroidManifest.xml")) {
                                Path target = out.resolve(entryName);
                                Files.createDirectories(target.getParent());
                                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                                // The prefixes also cover qualified folders such as res/values-v21
                                // and res/layout-land; a file gets at most one of the two
                                // rewrites.
                                if (entryName.startsWith("res/values") && entryName.endsWith(".xml")) {
                                    fixFrameworkAttrFormats(target);
                                } else if (entryName.startsWith("res/layout") && entryName.endsWith(".xml")) {
                                    toAndroidXLayout(target);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the nested jar from the AAR entry's stream with no temporary file. The jar manifest,
     * module-info classes and signature files directly under META-INF are skipped, as copies from
     * several jars would overwrite each other in one folder.
     */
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
            if (name.endsWith(".class")) {
                // ZipInputStream ends each read at the current entry, so this holds only one
                // class.
                byte[] bytes = zip.readAllBytes();
                // ISO_8859_1 maps each byte to one char, so the UTF-8 names in the constant pool
                // can be searched as text; classes with no support name are written byte for byte.
                if (new String(bytes, StandardCharsets.ISO_8859_1).contains("android/support/")) {
                    // Flags 0 keep the class's own frames and max values, which ClassRemapper
                    // renames, so no other class has to be loaded to recompute them.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, TO_ANDROIDX), 0);
                    bytes = writer.toByteArray();
                }
                Files.write(target, bytes);
            } else {
                // Copies only the rest of the current entry.
                Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** A layout's support library views under their AndroidX names. */
    private static void toAndroidXLayout(Path layout) throws IOException {
        String text = new String(Files.readAllBytes(layout), StandardCharsets.UTF_8);
        String fixed = text;
        for (Map.Entry<String, String> name : ANDROIDX.entrySet()) {
            // Dots replace slashes so class names match as written in XML:
            // android.support.v7.widget.RecyclerView becomes
            // androidx.recyclerview.widget.RecyclerView everywhere in the file. Replaced text
            // starts with androidx or com.google, so later keys never match it again.
            fixed = fixed.replace(name.getKey().replace('/', '.'), name.getValue().replace('/', '.'));
        }
        if (!fixed.equals(text)) {
            Files.write(layout, fixed.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** aapt refuses a format on an android: attribute inside a styleable (constraintlayout 2.0.4). */
    private static void fixFrameworkAttrFormats(Path values) throws IOException {
        String text = new String(Files.readAllBytes(values), StandardCharsets.UTF_8);
        // Only the shape with format before name and no space before /> matches: <attr
        // format="dimension" name="android:maxWidth"/> becomes <attr name="android:maxWidth"/>.
        // The whole file is rewritten, inside a styleable or not.
        String fixed = text.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]*)\"/>", "<attr name=\"$1\"/>");
        if (!fixed.equals(text)) {
            Files.write(values, fixed.getBytes(StandardCharsets.UTF_8));
        }
    }
}
