/*
 * Rebuilds OUT from nothing on each run and then makes one symbolic link per part, so a part
 * dropped from the list vanishes from OUT. underLink skips a part when a folder above it is
 * already linked, since deleteIfExists through that link would remove the source file itself.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Lays the parts of the source tree that are in the build (folders or files, relative to SRC) as
 * links under OUT, keeping their package paths, so that OUT is one source root for kotlinc and javac.
 * Usage: LinkParts SRC OUT PARTS(comma or white-space separated)
 */
public class LinkParts {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]).toAbsolutePath().normalize();
        Path out = Paths.get(args[1]).toAbsolutePath().normalize();
        if (Files.exists(out)) {
            // Links are removed, never followed: the sources they point at stay.
            try (Stream<Path> old = Files.walk(out)) {
                for (Path path : (Iterable<Path>) old.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(path);
                }
            }
        }
        for (String part : args[2].split("[,\\s]+")) {
            if (part.isEmpty()) {
                continue;
            }
            Path link = out.resolve(part);
            // Order matters: a folder listed before a file inside it covers the file, but listed
            // after it meets a real folder already holding the file's link, and deleteIfExists
            // throws DirectoryNotEmptyException.
            if (underLink(out, link)) {
                continue; // already in the build through a linked folder
            }
            Files.createDirectories(link.getParent());
            // A part listed twice has its link replaced rather than failing in createSymbolicLink.
            Files.deleteIfExists(link);
            Files.createSymbolicLink(link, src.resolve(part));
        }
    }

    /**
     * Checks the parents between the link and OUT, neither included: for part a/b/C.kt with a
     * linked, out/a/b is no link itself but out/a is, so it returns true.
     */
    private static boolean underLink(Path out, Path link) {
        for (Path parent = link.getParent(); parent != null && parent.startsWith(out) && !parent.equals(out); parent = parent.getParent()) {
            if (Files.isSymbolicLink(parent)) {
                return true;
            }
        }
        return false;
    }
}
