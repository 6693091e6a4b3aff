/*
 * Builds one aapt package command from the arguments, runs it, then adjusts its output and writes
 * Robolectric's config. When res has a navigation folder, copyTree makes a fresh res-staged copy
 * beside GEN_DIR, the graphs move into its xml folder with their names kept in graphs, and that
 * copy stands in for res. Each AAR with a res folder adds a -S after the app's, and its manifest
 * package joins the extra packages. addNavigationClass patches the R.java files only after aapt
 * exits with 0, since they must exist first.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs Debian's aapt over the app's resources and those of each unpacked AAR: R.java for the app,
 * for each package the code takes R from and for each AAR package, and the packed resources that
 * Robolectric reads, named in com/android/tools/test_config.properties.
 * This aapt knows no res/navigation: the graphs are packed as xml resources (NavInflater reads any
 * XML resource) from a copy of res, and each R gets a navigation class giving them their ids.
 * Usage: Aapt MANIFEST RES ASSETS AARS GEN_DIR APK TEST_RES_DIR PACKAGES(comma separated)
 */
public class Aapt {
    /**
     * Passed with -I so the app's resources can refer to the platform's android: resources; the
     * path is fixed and no argument changes it.
     */
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path manifest = Paths.get(args[0]).toAbsolutePath();
        Path res = Paths.get(args[1]).toAbsolutePath();
        Path assets = Paths.get(args[2]).toAbsolutePath();
        Path aars = Paths.get(args[3]);
        Path gen = Paths.get(args[4]);
        Path apk = Paths.get(args[5]).toAbsolutePath();
        Path testRes = Paths.get(args[6]);
        // Insertion order is kept and duplicates are dropped, so a package given in PACKAGES and
        // again by an AAR manifest goes into --extra-packages once; empty pieces from a leading
        // separator or a blank argument are skipped.
        Set<String> packages = new LinkedHashSet<>();
        for (String name : args[7].split("[,\\s]+")) {
            if (!name.isEmpty()) {
                packages.add(name);
            }
        }

        // -f overwrites earlier output and -m writes R.java under package folders in GEN_DIR; aapt
        // prefers the first of several -S folders, so the app's res, added before any AAR's, wins
        // a name clash, and --auto-add-overlay lets later folders add names it lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString()));
        List<String> graphs = new ArrayList<>();
        if (Files.isDirectory(res.resolve("navigation"))) {
            Path staged = gen.toAbsolutePath().getParent().resolve("res-staged");
            copyTree(res, staged);
            Path navigation = staged.resolve("navigation");
            Files.createDirectories(staged.resolve("xml"));
            try (Stream<Path> list = Files.list(navigation)) {
                for (Path graph : list.sorted().collect(Collectors.toList())) {
                    // Strips only a final .xml: main_graph.xml becomes main_graph, the field name
                    // aapt gives it under R.xml.
                    graphs.add(graph.getFileName().toString().replaceFirst("\\.xml$", ""));
                    // No replace option is given, so a res/xml file named like a graph makes the
                    // move throw.
                    Files.move(graph, staged.resolve("xml").resolve(graph.getFileName()));
                }
            }
            Files.delete(navigation);
            res = staged;
        }
        if (Files.isDirectory(res)) {
            command.addAll(List.of("-S", res.toString()));
        }
        if (Files.isDirectory(assets)) {
            command.addAll(List.of("-A", assets.toString()));
        }
        List<Path> libraries;
        // AARS must exist, as Files.list throws otherwise; sorting fixes the order of the -S
        // folders, and so which AAR wins when two define the same resource.
        try (Stream<Path> list = Files.list(aars)) {
            libraries = list.sorted().collect(Collectors.toList());
        }
        for (Path library : libraries) {
            // Such an AAR must also have AndroidManifest.xml, as readAllBytes throws if it is
            // missing; one with no package attribute adds a -S but no package.
            if (Files.isDirectory(library.resolve("res"))) {
                command.addAll(List.of("-S", library.resolve("res").toString()));
                Matcher matcher = PACKAGE.matcher(new String(Files.readAllBytes(library.resolve("AndroidManifest.xml")),
                        StandardCharsets.UTF_8));
                if (matcher.find()) {
                    packages.add(matcher.group(1));
                }
            }
        }
        if (!packages.isEmpty()) {
            // aapt takes the packages joined with colons, e.g. a.b and c.d as a.b:c.d, and writes
            // an R.java for each.
            command.addAll(List.of("--extra-packages", String.join(":", packages)));
        }
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        Process process = new ProcessBuilder(command).inheritIO().start();
        // Throwing here skips both the navigation class and the config file.
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        if (!graphs.isEmpty()) {
            addNavigationClass(gen, graphs);
        }

        Path config = testRes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        String properties = "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.zensavo.cookeat\n";
        Files.write(config, properties.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Empties TO first, deleting in reverse path order so a/b goes before a and each folder is
     * empty when deleted; Files.walk then yields each folder before its contents, so folders exist
     * before their files are copied, and FROM itself relativizes to the empty path and becomes TO.
     */
    private static void copyTree(Path from, Path to) throws IOException {
        if (Files.exists(to)) {
            try (Stream<Path> walk = Files.walk(to)) {
                for (Path path : walk.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
                    Files.delete(path);
                }
            }
        }
        Files.createDirectories(to.getParent());
        try (Stream<Path> walk = Files.walk(from)) {
            for (Path path : walk.collect(Collectors.toList())) {
                Files.copy(path, to.resolve(from.relativize(path).toString()));
            }
        }
    }

    /** Adds to each R.java a navigation class holding the ids of the graphs packed as xml. */
    private static void addNavigationClass(Path gen, List<String> graphs) throws IOException {
        List<Path> rFiles;
        try (Stream<Path> walk = Files.walk(gen)) {
            // Every R.java under GEN_DIR gets the class: the app's and one per extra package.
            rFiles = walk.filter(path -> path.getFileName().toString().equals("R.java")).collect(Collectors.toList());
        }
        for (Path rFile : rFiles) {
            String r = new String(Files.readAllBytes(rFile), StandardCharsets.UTF_8);
            StringBuilder navigation = new StringBuilder("    public static final class navigation {\n");
            for (String graph : graphs) {
                // Searching from R's xml class keeps a same-named field of another class, such as
                // id, from matching; R must have that class, or indexOf gives -1 and substring
                // throws. The = after the name keeps nav from matching nav_main.
                Matcher id = Pattern.compile("public static final int " + graph + "=(0x[0-9a-f]+);").matcher(
                        r.substring(r.indexOf("public static final class xml {")));
                // A graph with no xml field in this R is left out without error.
                if (id.find()) {
                    navigation.append("        public static final int ").append(graph).append("=").append(id.group(1)).append(";\n");
                }
            }
            navigation.append("    }\n");
            // The last closing brace ends class R, so inserting before it makes navigation a
            // nested class of R.
            int end = r.lastIndexOf('}');
            Files.write(rFile, (r.substring(0, end) + navigation + r.substring(end)).getBytes(StandardCharsets.UTF_8));
        }
    }
}
