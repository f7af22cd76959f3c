/*
 * Turns the AARs a Maven build resolved into what a plain Java compile and Robolectric need, in
 * steps that must run in order. main first calls unpack for each AAR listed in aars.txt; unpack
 * pours the AAR's jar classes into the classes folder and has rewriteForAapt1 edit its res XML.
 * Next, one aapt run over the app's and the libraries' res folders writes the app's R.java and a
 * merged R.txt. After that, readSymbols and writeLibraryR turn the merged R.txt into one R class
 * per library package, and last the Robolectric properties file is written.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build, run by exec-maven-plugin as a single-file program:
 * unpacks each AAR that Maven resolved (its classes onto the class path, its res for aapt),
 * runs Debian's aapt on the app's and the libraries' resources, writes the app's R and each
 * library's R from the final R.txt, and writes the test_config.properties Robolectric reads.
 *
 * Arguments: the generated folder (holding aars.txt), the classes folder, framework-res.apk.
 */
public class AndroidBuild {

	/**
	 * Used twice: a library whose manifest declares this package gets no separate R, and the test
	 * config names it as the custom package.
	 */
	private static final String APP_PACKAGE = "com.melrevan.mobile";
	private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
	/**
	 * Captures the API level at the end of a res folder name. For example, "values-v31" gives 31
	 * and "values-night-v31" also gives 31, but "values-v31-land" gives no match.
	 */
	private static final Pattern NEWER_QUALIFIER = Pattern.compile("-v(\\d+)$");

	public static void main(String[] args) throws Exception {
		Path gen = Paths.get(args[0]).toAbsolutePath();
		Path classes = Paths.get(args[1]).toAbsolutePath();
		String frameworkRes = args[2];
		Path manifest = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath();
		Path appRes = Paths.get("src/main/res").toAbsolutePath();

		List<Path> libraryRes = new ArrayList<>();
		Map<String, Path> libraryRTxt = new LinkedHashMap<>();
		// aars.txt holds AAR paths joined by the platform path separator, ':' on Unix; trim drops
		// a trailing newline before the split.
		for (String aar : Files.readString(gen.resolve("aars.txt")).trim().split(java.io.File.pathSeparator)) {
			Path aarPath = Paths.get(aar);
			// Each AAR gets its own folder named after its file with every ".aar" removed, so
			// foo.aar unpacks into gen/aar/foo.
			Path dir = gen.resolve("aar").resolve(aarPath.getFileName().toString().replace(".aar", ""));
			unpack(aarPath, dir, classes);
			if (Files.isDirectory(dir.resolve("res"))) {
				libraryRes.add(dir.resolve("res"));
			}
			Path rTxt = dir.resolve("R.txt");
			Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
			// A library R is written only when the library has a non-empty R.txt and a package
			// other than the app's, because aapt -J already writes the app's own R. If two AARs
			// share a package, the later R.txt wins but the first position in the map is kept.
			if (Files.exists(rTxt) && Files.size(rTxt) > 0 && m.find() && !m.group(1).equals(APP_PACKAGE)) {
				libraryRTxt.put(m.group(1), rTxt);
			}
		}

		Path rDir = gen.resolve("r");
		List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
				"--no-version-vectors", "--min-sdk-version", "21", "-M", manifest.toString(), "-I", frameworkRes));
		// The app's res folder goes first: aapt takes the leftmost match among -S folders, so app
		// resources override same-named library ones, and --auto-add-overlay lets later folders
		// add resources the app lacks.
		if (Files.isDirectory(appRes)) {
			command.addAll(List.of("-S", appRes.toString()));
		}
		for (Path res : libraryRes) {
			command.addAll(List.of("-S", res.toString()));
		}
		// --output-text-symbols makes aapt write gen/R.txt with the final merged ids, which the
		// step below reads, so aapt must finish first.
		command.addAll(List.of("-J", rDir.toString(), "-F", gen.resolve("resources.ap_").toString(),
				"--output-text-symbols", gen.toString()));
		Files.createDirectories(rDir);
		Process aapt = new ProcessBuilder(command).inheritIO().start();
		// inheritIO shows aapt's messages in the build log; a non-zero exit stops the build before
		// any R.txt is read.
		if (aapt.waitFor() != 0) {
			throw new IllegalStateException("aapt failed");
		}

		// Library constants take their values from the merged R.txt, so each library R holds the
		// same ids as resources.ap_ and the app's R.
		Map<String, String> values = readSymbols(gen.resolve("R.txt"));
		for (Map.Entry<String, Path> library : libraryRTxt.entrySet()) {
			writeLibraryR(library.getKey(), library.getValue(), values, rDir);
		}

		Path config = gen.resolve("test-config/com/android/tools/test_config.properties");
		Files.createDirectories(config.getParent());
		// These keys point Robolectric at the source manifest, at the resource package aapt just
		// built and at the app's package.
		Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
				+ "android_resource_apk=" + gen.resolve("resources.ap_") + "\n"
				+ "android_custom_package=" + APP_PACKAGE + "\n");
	}

	/** Classes and libs onto the class path; res (rewritten for aapt1), R.txt and the manifest into dir. */
	private static void unpack(Path aar, Path dir, Path classes) throws IOException {
		// An AAR is skipped only when both its own .unpacked marker and the classes folder's .aars
		// marker exist; the markers are written at the end, so an interrupted unpack is redone.
		Path done = dir.resolve(".unpacked");
		if (Files.exists(done) && Files.exists(classes.resolve(".aars"))) {
			return;
		}
		Files.createDirectories(dir);
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				String name = entry.getName();
				if (entry.isDirectory()) {
					continue;
				}
				// A jar is read straight from the AAR stream without being written to disk first.
				if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
					unzipClasses(zip, classes);
				} else if (name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml")) {
					// For res entries the folder is the second path segment, e.g. "values-v31" for
					// res/values-v31/values.xml; R.txt and the manifest get "", which never
					// matches, so they are always copied.
					String folder = name.startsWith("res/") ? name.split("/")[1] : "";
					Matcher v = NEWER_QUALIFIER.matcher(folder);
					// Folders qualified above API 29 are dropped, e.g. values-v31 is skipped while
					// drawable-v21 is kept.
					if (v.find() && Integer.parseInt(v.group(1)) > 29) {
						continue;
					}
					Path target = dir.resolve(name);
					Files.createDirectories(target.getParent());
					// Copying from a ZipInputStream reads only the current entry's bytes, so the
					// loop can go on to the next entry.
					Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		if (Files.isDirectory(dir.resolve("res"))) {
			// Runs after every res file is copied, because macro definitions are collected across
			// all files before any reference is replaced.
			rewriteForAapt1(dir.resolve("res"));
		}
		Files.createDirectories(classes);
		Files.writeString(classes.resolve(".aars"), "");
		Files.writeString(done, "");
	}

	private static void unzipClasses(InputStream jar, Path classes) throws IOException {
		// This wrapper is left open, since closing it would close the outer AAR stream that unpack
		// is still reading.
		ZipInputStream zip = new ZipInputStream(jar);
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
			// Only .class files are extracted, and any module-info descriptor is left out; a later
			// jar overwrites a class of the same path.
			if (entry.isDirectory() || !entry.getName().endsWith(".class") || entry.getName().contains("module-info")) {
				continue;
			}
			Path target = classes.resolve(entry.getName());
			Files.createDirectories(target.getParent());
			Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Newer resource syntax that aapt1 rejects, written in the older form it reads. */
	private static void rewriteForAapt1(Path res) throws IOException {
		List<Path> files;
		try (Stream<Path> walk = Files.walk(res)) {
			files = walk.filter(p -> p.toString().endsWith(".xml")).toList();
		}
		Map<String, String> macros = new LinkedHashMap<>();
		// Macro values are gathered from every XML file first, so a @macro/ reference resolves
		// even when its definition sits in another file.
		Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
		for (Path file : files) {
			Matcher m = macro.matcher(Files.readString(file));
			while (m.find()) {
				macros.put(m.group(1), m.group(2));
			}
		}
		for (Path file : files) {
			String xml = Files.readString(file, StandardCharsets.UTF_8);
			// Order matters: format is stripped from android: attrs before the lStar rename. For
			// example, <attr name="android:lStar" format="float"/> becomes <attr
			// name="android:lStar"/>, then <attr name="android_lStar" format="float"/>.
			// Separately, android:lStar="50" attributes on items are removed.
			String out = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
					.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
					.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "")
					.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>")
					.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"")
					.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
					.replace("<attr name=\"android:lStar\"", "<attr name=\"android_lStar\" format=\"float\"")
					.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
			for (Map.Entry<String, String> m : macros.entrySet()) {
				out = out.replace("@macro/" + m.getKey(), m.getValue());
			}
			// Only layout folders (layout, layout-land and the like) turn "@id/ references into
			// "@+id/, so an id referenced before the view that declares it is still created.
			if (file.getParent().getFileName().toString().startsWith("layout")) {
				out = out.replace("\"@id/", "\"@+id/");
			}
			// Files whose text did not change are not rewritten.
			if (!out.equals(xml)) {
				Files.writeString(file, out, StandardCharsets.UTF_8);
			}
		}
	}

	/** type/name -> value, from an R.txt ("int id foo 0x7f..." or "int[] styleable Foo { ... }"). */
	private static Map<String, String> readSymbols(Path rTxt) throws IOException {
		Map<String, String> symbols = new LinkedHashMap<>();
		for (String line : Files.readAllLines(rTxt)) {
			// The limit of 4 keeps a styleable array value like "{ 0x1, 0x2 }" in one piece
			// despite its spaces. Lines with fewer than four words are skipped, and a repeated key
			// keeps the later value.
			String[] parts = line.split(" ", 4);
			if (parts.length == 4) {
				symbols.put(parts[0] + " " + parts[1] + " " + parts[2], parts[3]);
			}
		}
		return symbols;
	}

	/**
	 * For each symbol in the library's R.txt, writes the merged value from values, grouped into
	 * nested classes by type. For example, "int id foo 0x7f0a0001" becomes public static final int
	 * foo = 0x7f0a0001; inside class id, and "int[] styleable Bar { 0x1 }" becomes int[] Bar = {
	 * 0x1 };. Symbols missing from the merged R.txt are left out.
	 */
	private static void writeLibraryR(String pkg, Path libraryRTxt, Map<String, String> values, Path rDir) throws IOException {
		Map<String, StringBuilder> types = new LinkedHashMap<>();
		for (String key : readSymbols(libraryRTxt).keySet()) {
			String value = values.get(key);
			if (value == null) {
				continue;
			}
			String[] parts = key.split(" ");
			String javaType = parts[0].equals("int[]") ? "int[]" : "int";
			types.computeIfAbsent(parts[1], t -> new StringBuilder())
					.append("\t\tpublic static final ").append(javaType).append(' ').append(parts[2])
					.append(" = ").append(value.trim()).append(";\n");
		}
		StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
		for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
			java.append("\tpublic static final class ").append(type.getKey()).append(" {\n")
					.append(type.getValue()).append("\t}\n");
		}
		java.append("}\n");
		Path file = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
		Files.createDirectories(file.getParent());
		Files.writeString(file, java.toString());
	}
}
