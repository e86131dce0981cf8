/*
 * Unpacks each AAR in target/aars into its own folder under target/aar, merging its jars' entries
 * into target/classes, then hands the app's res folder and every unpacked library res folder to
 * one aapt run. That run writes the app's R.java under generated-sources/r and writes R.txt into
 * target, which main reads back as a name-to-value map. Each library whose manifest names a
 * package other than the app's then gets an R class from that map. The steps must run in this
 * order, because library R classes need the app's R.txt and the Robolectric config points at the
 * resources.apk that aapt produced.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (antrun) before compiling: unpacks the library AARs copied to
 * target/aars (classes into target/classes, res/ kept for aapt), compiles the app's and the
 * libraries' resources with Debian's aapt into R.java and target/resources.apk, writes an R class
 * for each library package from the ids aapt gave the app, and writes the config Robolectric reads.
 * Usage: java tools/AndroidBuild.java BASEDIR TARGETDIR FRAMEWORK_RES_APK
 */
public class AndroidBuild {
    /**
     * Passed to Robolectric as the custom package; a library declaring this same package gets no R
     * class of its own.
     */
    static final String APP_PACKAGE = "tormetra.mobile.apps.titape.thirdparty";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path classes = target.resolve("classes"), unpacked = target.resolve("aar");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(gen);

        List<Path> libs = new ArrayList<>();
        try (Stream<Path> aars = Files.list(target.resolve("aars"))) {
            // Sorting fixes the order of the later -S arguments, so it is the same on every run.
            for (Path aar : aars.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                // For example "lib-1.2.aar" gives the folder target/aar/lib-1.2.
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path dir = unpacked.resolve(name);
                // An existing folder is taken as already done, so its resources are not rewritten
                // again and its classes are not copied again, but it is still passed to aapt.
                if (!Files.exists(dir)) {
                    unzip(aar, dir);
                    fixResources(dir.resolve("res"));
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                    if (Files.isDirectory(dir.resolve("libs"))) {
                        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                            s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                        }
                    }
                    // All jars unpack into one shared folder, so a later jar's entry replaces an
                    // earlier one with the same path.
                    for (Path jar : jars) unzipClasses(jar, classes);
                }
                libs.add(dir);
            }
        }

        // -m makes package folders under -J, and --output-text-symbols writes the R.txt that is
        // read just below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-J", gen.toString(),
                "-F", target.resolve("resources.apk").toString(),
                "--output-text-symbols", target.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res"))) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // A limit of 4 keeps spaced array values whole: "int[] styleable Foo { 0x7f010001,
            // 0x7f010002 }" gives the key "styleable Foo" and the value "{ 0x7f010001, 0x7f010002
            // }".
            String[] p = line.split(" ", 4);
            appSymbols.put(p[1] + " " + p[2], p[3]);
        }
        for (Path lib : libs) {
            Path symbols = lib.resolve("R.txt");
            Path manifest = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(symbols) || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            // aapt has already written the R class for the app's own package, so a second one is
            // not generated.
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            writeLibraryR(m.group(1), Files.readAllLines(symbols), appSymbols, gen);
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + target.resolve("resources.apk") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** An R class for a library package, holding the library's own names with the app's values. */
    static void writeLibraryR(String pkg, List<String> symbols, Map<String, String> appSymbols, Path gen) throws IOException {
        // A TreeMap writes the inner classes sorted by type name, such as attr before id.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            String value = appSymbols.get(p[1] + " " + p[2]);
            // A library name that has no entry in the app's table is left out of the library's R.
            if (value == null) continue;
            // Fields are written without final, and an array value is already in Java initializer
            // form.
            String decl = p[0].equals("int[]") ? "int[] " + p[2] + " = " + value : "int " + p[2] + " = " + value;
            types.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("        public static ").append(decl).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, body) -> out.append("    public static final class ").append(type).append(" {\n")
                .append(body).append("    }\n"));
        out.append("}\n");
        // Package com.example.lib gives generated-sources/r/com/example/lib/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString());
    }

    /** Rewrites the three constructs aapt v1 rejects in newer libraries' resources. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> files = Files.walk(res)) {
            for (Path xml : files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(xml);
                // For example, <id name="x"/> becomes <item type="id" name="x"/>, and a format is
                // dropped from an android: attr whichever side of name it is on. Each "@id/"
                // becomes "@+id/", so an id used before it is declared is created instead of being
                // reported.
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replace("\"@id/", "\"@+id/");
                // A file is written back only when a rewrite changed it.
                if (!fixed.equals(text)) Files.writeString(xml, fixed);
            }
        }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose name resolves outside dest, such as "../x", is skipped.
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // The jar manifest and signature files are skipped, so only classes and resources
                // land in the shared folder.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
