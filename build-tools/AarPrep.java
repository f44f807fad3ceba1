// Build step run by the pom (exec-maven-plugin, generate-sources): Maven puts no AAR on a class path, so this
// unpacks each AAR of target/aars, puts its classes.jar onto target/classes (SmartRefreshLayout's classes remapped
// from android.support to androidx), gathers each AAR's res, and links them with src/main/res through Debian's aapt
// into R.java files (target/generated-sources/r) and the resource apk that Robolectric reads (target/resources.ap_).
// Usage: java -cp asm.jar:asm-commons.jar:asm-tree.jar AarPrep.java <target dir> <src/main dir> <framework-res.apk>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class AarPrep {
    /**
     * Prefix rewrites for the jetified classes, tried top to bottom with the first match winning,
     * so a single class must sit above the package prefix that also covers it.
     * android/support/v4/view/ViewPager$OnPageChangeListener becomes
     * androidx/viewpager/widget/ViewPager$OnPageChangeListener, while
     * android/support/v4/view/ViewCompat falls through to androidx/core/view/ViewCompat.
     */
    static final String[][] JETIFY = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]), main = Paths.get(args[1]), framework = Paths.get(args[2]);
        Path classes = target.resolve("classes"), resRoot = target.resolve("aar-res");
        Path stamp = target.resolve("aar-prep.stamp");
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(target.resolve("aars"), "*.aar")) {
            for (Path p : ds) aars.add(p);
        }
        // Sorting fixes the order of unpacking, of the stamp's lines, and so of the -S directories
        // aapt receives later.
        Collections.sort(aars);
        boolean fresh = Files.exists(stamp);
        // The unpacked output counts as fresh only if the stamp exists and every AAR is strictly
        // older than it. Touching one AAR after the last run re-unpacks all of them. With no AARs,
        // an existing stamp is enough.
        for (Path aar : aars) fresh = fresh && Files.getLastModifiedTime(aar).compareTo(Files.getLastModifiedTime(stamp)) < 0;
        if (!fresh) {
            List<String> packages = new ArrayList<>();
            for (Path aar : aars) {
                // Only a trailing .aar is removed, so refresh-layout.aar gives the directory name
                // refresh-layout, whose refresh- prefix switches on class remapping.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                String pkg = unpack(aar, classes, resRoot.resolve(name), name.startsWith("refresh-"));
                // Each stamp line is "package name", which the linking step splits on the single
                // space, so neither part may contain a space; AARs without resources add no line.
                if (pkg != null) packages.add(pkg + " " + name);
            }
            // The stamp is both the freshness marker and the list of resource packages, so it is
            // rewritten even when that list is empty, and it is read back below on runs that
            // skipped unpacking.
            Files.write(stamp, packages);
        }
        Path manifest = main.resolve("AndroidManifest.xml");
        Path gen = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        if (!Files.exists(manifest)) return;
        // aapt is skipped when the apk is newer than everything under src/main/res, the manifest
        // and the stamp; newest gives 0 for a missing res directory, so that case never forces a
        // relink.
        if (Files.exists(apk) && newest(main.resolve("res")) < Files.getLastModifiedTime(apk).toMillis()
                && Files.getLastModifiedTime(manifest).toMillis() < Files.getLastModifiedTime(apk).toMillis()
                && Files.getLastModifiedTime(stamp).toMillis() < Files.getLastModifiedTime(apk).toMillis()) {
            return;
        }
        // -f overwrites the apk, -m writes R.java under package directories inside -J, and
        // --auto-add-overlay lets later -S directories add resources the first one lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-J", gen.toString(), "-F", apk.toString()));
        // The app's res goes first, so its definitions win over any AAR's, because aapt takes the
        // first match from left to right.
        if (Files.isDirectory(main.resolve("res"))) cmd.addAll(Arrays.asList("-S", main.resolve("res").toString()));
        StringBuilder extra = new StringBuilder();
        for (String line : Files.readAllLines(stamp)) {
            String[] p = line.split(" ");
            cmd.addAll(Arrays.asList("-S", resRoot.resolve(p[1]).resolve("res").toString()));
            // Packages are joined with colons, so lines "a.b x" and "c.d y" give a.b:c.d, and aapt
            // also writes an R class in each library's own package for that library's classes to
            // find.
            extra.append(extra.length() == 0 ? "" : ":").append(p[0]);
        }
        if (extra.length() > 0) cmd.addAll(Arrays.asList("--extra-packages", extra.toString()));
        Files.createDirectories(gen);
        // stderr is merged into stdout and drained completely before waitFor, so a full pipe
        // cannot stall aapt.
        Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        proc.getInputStream().transferTo(out);
        int rc = proc.waitFor();
        for (String line : out.toString("UTF-8").split("\n")) {
            if (!line.contains("iCCP") && !line.trim().isEmpty()) System.out.println(line);
        }
        if (rc != 0) {
            // Removing the apk keeps the up-to-date check from skipping aapt on the next run after
            // a failure.
            Files.deleteIfExists(apk);
            throw new IllegalStateException("aapt failed (" + rc + ")");
        }
        // Written into target/classes so Robolectric finds it on the test class path; it pairs the
        // manifest with the apk just built, and is rewritten only on runs where aapt succeeded.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + manifest.toAbsolutePath(),
                "android_resource_apk=" + apk.toAbsolutePath(),
                "android_custom_package=com.telbenix.tutuyoudian"));
    }

    /**
     * Returns the latest modification time in milliseconds over the directory and everything under
     * it, the directory itself included, so deleting a file still counts through the directory's
     * own time; returns 0 when the directory is missing.
     */
    static long newest(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return 0;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    /** Unpacks one AAR; returns its package when it has resources. */
    static String unpack(Path aar, Path classes, Path resDir, boolean jetify) throws IOException {
        String pkg = null;
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(read(zip, e), "UTF-8"));
                    if (m.find()) pkg = m.group(1);
                } else if (n.equals("classes.jar")) {
                    unpackClasses(read(zip, e), classes, jetify);
                } else if (n.startsWith("res/") && !e.isDirectory()) {
                    byte[] data = read(zip, e);
                    if (n.endsWith(".xml")) data = fixRes(n, new String(data, "UTF-8")).getBytes("UTF-8");
                    Path out = resDir.resolve(n);
                    Files.createDirectories(out.getParent());
                    Files.write(out, data);
                    hasRes = true;
                }
            }
        }
        // Returns null when the AAR has no resource files, or has them but no package was found;
        // either way it contributes no -S directory.
        return hasRes ? pkg : null;
    }

    /** Debian's aapt reads older resource syntax: ids as items, no format on android: attrs, no forward @id. */
    static String fixRes(String name, String text) {
        if (name.startsWith("res/values")) {
            // Rewrites <id name="x"/> as <item type="id" name="x"/>, and the next two replacements
            // drop format from android: attributes in either attribute order.
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            text = text.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        } else if (name.startsWith("res/layout")) {
            // Every "@id/ reference becomes "@+id/, so an id used before the view that declares it
            // is created instead of failing; "@android:id/ does not match and stays as it is.
            text = text.replace("\"@id/", "\"@+id/");
        }
        return text;
    }

    static void unpackClasses(byte[] jar, Path classes, boolean jetify) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String type) {
                for (String[] m : JETIFY) {
                    if (type.startsWith(m[0])) return m[1] + type.substring(m[0].length());
                }
                return type;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                byte[] data = in.readAllBytes();
                if (jetify) {
                    ClassReader reader = new ClassReader(data);
                    // Flags 0: renaming types leaves stack sizes alone, so nothing is recomputed
                    // and no other class has to be loaded to compute frames.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, data);
            }
        }
    }

    static byte[] read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) {
            return in.readAllBytes();
        }
    }
}
