/*
 * Runs as a single-file Java program whose steps depend on their order. It first copies the class
 * files out of the AARs. It then rebuilds target/res from src/main/res and adds a public.xml that
 * pins each defined resource to its id in the app's R.java. Next it runs aapt, checks aapt's app R
 * against those ids and deletes aapt's copy. Last, it writes the properties file that points tests
 * at the packaged resources. definedResources fills the static layoutIds set, and main reads that
 * set afterwards, so the order of those calls matters.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by pom.xml in generate-sources): puts each AAR's classes.jar onto the class path,
 * pins every resource in src/main/res to its id in the given R.java (a generated values/public.xml),
 * packages the resources with aapt into target/resources.ap_, generates the R classes of the libraries
 * whose code reads its own R, and writes the test_config.properties by which Robolectric finds them.
 *
 * Usage: java build/PackageResources.java BASEDIR TARGETDIR FRAMEWORK_RES_APK
 */
public class PackageResources {
    /** Packages of served libraries whose code reads its own R class. */
    static final String[] EXTRA_PACKAGES = {"android.support.percent"};
    /** AARs that only the tests need. */
    static final String[] TEST_ONLY = {"androidx.test.", "androidx.tracing."};
    /**
     * Used both to find the given R.java under src/main/java and to find aapt's generated app R
     * under the aapt output folder.
     */
    static final String APP_PACKAGE = "com.telverex.ziyou";
    /** Ids that only @+id in a layout makes. */
    static final Set<String> layoutIds = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        // Arguments are positional (base dir, target dir, framework resource APK); with fewer than
        // three, this throws ArrayIndexOutOfBoundsException.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String framework = args[2];
        unpackAars(target);
        Path rJava = base.resolve("src/main/java/" + APP_PACKAGE.replace('.', '/') + "/R.java");
        Map<String, String> ids = readR(rJava);
        Path res = target.resolve("res");
        // res is wiped and copied again on every run, so files removed from src/main/res do not
        // linger and public.xml is always rebuilt.
        deleteTree(res);
        copyTree(base.resolve("src/main/res"), res);
        // Besides returning the map, this call fills layoutIds, which the id file below needs.
        Map<String, String> defined = definedResources(res);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        List<String> unpinned = new ArrayList<>();
        // Sorting the keys makes public.xml the same on every run. A key with no id in R.java is
        // only reported, and aapt then picks an id for it.
        for (String key : new TreeSet<>(defined.keySet())) {
            String id = ids.get(key);
            if (id == null) { unpinned.add(key); continue; }
            // tn[0] is the type, but the name written is the res-side name. For example, style
            // "Theme.App" has the key "style/Theme_App" and is pinned as name "Theme.App".
            String[] tn = key.split("/");
            pub.append("  <public type=\"").append(tn[0]).append("\" name=\"").append(defined.get(key))
               .append("\" id=\"").append(id).append("\"/>\n");
        }
        pub.append("</resources>\n");
        // an id that only a layout makes (@+id) must be declared in values as well, or aapt refuses to pin it
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // layoutIds holds ids seen as @+id that no values file declares with type id.
        for (String name : new TreeSet<>(layoutIds)) idXml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
        idXml.append("</resources>\n");
        Files.writeString(res.resolve("values/ids_from_layouts.xml"), idXml.toString());
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/public.xml"), pub.toString());
        // Only a notice: unpinned resources do not stop the build.
        if (!unpinned.isEmpty()) System.out.println("resources not in R.java: " + unpinned);

        Path gen = target.resolve("generated-sources/aapt");
        // Wiped so that R classes left by an earlier run with other extra packages do not stay in
        // the generated sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m makes aapt write each R.java into its package's folder under gen, which the appR path
        // below relies on. -I links against the framework resources so that android: references
        // resolve.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", res.toString(), "-I", framework,
                "-F", target.resolve("resources.ap_").toString(), "-J", gen.toString()));
        // Each extra package gets its own R class with the same ids; the names are joined with ':'
        // as aapt expects.
        if (EXTRA_PACKAGES.length > 0) { cmd.add("--extra-packages"); cmd.add(String.join(":", EXTRA_PACKAGES)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's own messages; a nonzero exit stops the build before anything is
        // checked or written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // the app's R stays the given R.java: check that aapt agrees with it, then drop aapt's copy
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java");
        // aapt's ids are compared with the given ones. Keys found in only one of the two maps are
        // not checked.
        Map<String, String> made = readR(appR);
        for (Map.Entry<String, String> e : made.entrySet()) {
            String given = ids.get(e.getKey());
            // Both values are hex text, so a difference only in letter case is not a mismatch.
            if (given != null && !given.equalsIgnoreCase(e.getValue()))
                throw new IllegalStateException(e.getKey() + " is " + e.getValue() + ", R.java says " + given);
        }
        // After this, the given R.java is the only app R class that gets compiled.
        Files.delete(appR);

        // Written under aar-test-classes, the same output folder that test-only AAR classes go to.
        Path config = target.resolve("aar-test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * A missing aars folder does nothing. AARs are handled in sorted name order, and
     * REPLACE_EXISTING lets a later AAR overwrite a class file of the same path.
     */
    static void unpackAars(Path target) throws IOException {
        Path aars = target.resolve("aars");
        if (!Files.isDirectory(aars)) return;
        try (Stream<Path> list = Files.list(aars)) {
            for (Path aar : list.sorted().collect(Collectors.toList())) {
                String name = aar.getFileName().toString();
                // An AAR whose file name starts with one of the TEST_ONLY prefixes goes to
                // aar-test-classes, and every other AAR goes to classes.
                boolean testOnly = Arrays.stream(TEST_ONLY).anyMatch(name::startsWith);
                Path out = target.resolve(testOnly ? "aar-test-classes" : "classes");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    // classes.jar, and the jars an AAR carries in libs/
                    for (ZipEntry jar : Collections.list(zip.entries())) {
                        String n = jar.getName();
                        if (!n.equals("classes.jar") && !(n.startsWith("libs/") && n.endsWith(".jar"))) continue;
                        // The inner jar is read as a stream straight from the AAR, with no
                        // temporary file.
                        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(jar))) {
                            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                                // META-INF is skipped so that manifests and signature files from
                                // different jars do not overwrite each other.
                                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                                Path f = out.resolve(e.getName()).normalize();
                                // An entry whose normalized path lands outside out, such as one
                                // starting with "../", is skipped.
                                if (!f.startsWith(out)) continue;
                                Files.createDirectories(f.getParent());
                                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
            }
        }
    }

    /** "type/name" to "0x7f......" for every int constant of an R.java. */
    static Map<String, String> readR(Path r) throws IOException {
        Map<String, String> ids = new HashMap<>();
        // type is the most recent nested class name; int fields that come before any class line
        // are ignored.
        String type = null;
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        Pattern field = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");
        for (String line : Files.readAllLines(r)) {
            Matcher m = cls.matcher(line);
            if (m.find()) { type = m.group(1); continue; }
            m = field.matcher(line);
            // styleable ints are indexes into attribute arrays, not resource ids. Ints written in
            // decimal do not match the hex pattern and are also left out.
            if (m.find() && type != null && !type.equals("styleable")) ids.put(type + "/" + m.group(1), m.group(2));
        }
        return ids;
    }

    /** "type/name" (as R names it) to the name in res, of every resource the res folder defines. */
    static Map<String, String> definedResources(Path res) throws IOException {
        Map<String, String> out = new HashMap<>();
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        Pattern valueTag = Pattern.compile("<(string|color|dimen|integer|bool|style|attr|drawable|fraction|plurals"
                + "|string-array|integer-array|array|item)\\b([^>]*)>");
        Pattern nameAttr = Pattern.compile("\\bname=\"([^\"]+)\"");
        Pattern typeAttr = Pattern.compile("\\btype=\"([^\"]+)\"");
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Only the folder name before the first dash counts, so layout-land and values-zh
                // count as layout and values.
                String dir = f.getParent().getFileName().toString().split("-")[0];
                String file = f.getFileName().toString();
                // Non-XML files such as PNGs get empty text, so only their file name defines a
                // resource.
                String text = file.endsWith(".xml") ? Files.readString(f) : "";
                Matcher m = newId.matcher(text);
                while (m.find()) {
                    // A name counts as layout-only just when no earlier file has already put it in
                    // out.
                    if (!out.containsKey("id/" + m.group(1))) layoutIds.add(m.group(1));
                    out.put("id/" + m.group(1), m.group(1));
                }
                if (!dir.equals("values")) {
                    // The name ends at the first dot, so "bg.9.png" becomes drawable "bg" in a
                    // drawable folder.
                    String name = file.indexOf('.') < 0 ? file : file.substring(0, file.indexOf('.'));
                    out.put(dir + "/" + name, name);
                    continue;
                }
                m = valueTag.matcher(text);
                while (m.find()) {
                    Matcher n = nameAttr.matcher(m.group(2));
                    // Names with a colon, such as "android:textColor" in a style item, are not
                    // resources of this app.
                    if (!n.find() || n.group(1).contains(":")) continue;
                    String tag = m.group(1), type = tag;
                    if (tag.equals("item")) {
                        Matcher t = typeAttr.matcher(m.group(2));
                        if (!t.find()) continue;   // an item of a style or an array
                        type = t.group(1);
                    }
                    // string-array and integer-array are filed under R's single array type.
                    if (tag.endsWith("array")) type = "array";
                    out.put(type + "/" + n.group(1).replace('.', '_'), n.group(1));
                    // A values declaration of this id takes it out of the layout-only set whatever
                    // the file order.
                    if (type.equals("id")) layoutIds.remove(n.group(1));
                }
            }
        }
        return out;
    }

    /**
     * A missing source folder is skipped. Files.walk lists a folder before its contents, so each
     * target folder exists before its files are copied.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : files.collect(Collectors.toList())) {
                Path d = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(d);
                else Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts longer child paths before their parent, so each folder is already
            // empty when it is deleted.
            for (Path f : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
