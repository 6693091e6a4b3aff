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
 * Usage: Aapt MANIFEST RES ASSETS AARS GEN_DIR APK TEST_RES_DIR PACKAGES(comma separated)
 */
public class Aapt {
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
        Set<String> packages = new LinkedHashSet<>();
        for (String name : args[7].split("[,\\s]+")) {
            if (!name.isEmpty()) {
                packages.add(name);
            }
        }

        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString()));
        if (Files.isDirectory(res)) {
            command.addAll(List.of("-S", res.toString()));
        }
        if (Files.isDirectory(assets)) {
            command.addAll(List.of("-A", assets.toString()));
        }
        List<Path> libraries;
        try (Stream<Path> list = Files.list(aars)) {
            libraries = list.sorted().collect(Collectors.toList());
        }
        for (Path library : libraries) {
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
            command.addAll(List.of("--extra-packages", String.join(":", packages)));
        }
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Path config = testRes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        String properties = "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.zensavo.cookeat\n";
        Files.write(config, properties.getBytes(StandardCharsets.UTF_8));
    }
}
