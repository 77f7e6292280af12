/*
 * Builds the osgi.bundles list from the manifests of the class-path entries, sets the framework
 * properties and calls EclipseStarter once. Because start is synchronized and guarded by the
 * started flag, later calls from any test class return at once. The org.eclipse.osgi entry is not
 * listed as a bundle; it supplies the Java profile instead. Each run makes new configuration and
 * workspace folders under target.
 */
package com.ibm.etools.webservice.explorer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Starts, once per test JVM, the Eclipse 3.3 runtime with every bundle of the test class path
 * (this plug-in's target/classes among them) and the stand-in bundles, on a fresh workspace
 * under target/. Classes come from the test class path, so every bundle but a fragment is
 * started at once: the jars at the default start level, the bundle folders after them, once the
 * runtime is up.
 */
public final class EclipseRuntime {

    /**
     * Set only after startup returns, so a start that throws lets the next call try again.
     */
    private static boolean started = false;

    public static synchronized void start() throws Exception {
        if (started)
            return;
        File target = new File("target").getAbsoluteFile();
        String osgiJar = null;
        StringBuilder bundles = new StringBuilder();
        // Entries with no manifest, or with no Bundle-SymbolicName, are plain libraries and are
        // skipped.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Manifest manifest = manifest(new File(entry));
            String name = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
            if (name == null)
                continue;
            // The symbolic name may carry directives after a semicolon, hence the prefix test.
            // Fragments get no start suffix, jars start at the default level, and folders start at
            // level 5.
            if (name.startsWith("org.eclipse.osgi;") || name.equals("org.eclipse.osgi"))
                osgiJar = entry;
            else
                add(bundles, entry, manifest.getMainAttributes().getValue("Fragment-Host") != null ? "" : entry.endsWith(".jar") ? "@start" : "@5:start");
        }
        // Both of these are folder bundles, so they start at level 5 like the class-path folders.
        add(bundles, new File(target, "stubs-bundle").getPath(), "@5:start");
        add(bundles, new File("stubs/com.ibm.etools.webservice.consumption.ui").getAbsolutePath(), "@5:start");

        Map<String, String> properties = new HashMap<String, String>();
        properties.put("osgi.bundles", bundles.toString());
        // The app class loader as parent, with every package delegated to it, lets bundles load
        // from the test class path.
        properties.put("osgi.parentClassloader", "app");
        properties.put("org.osgi.framework.bootdelegation", "*");
        // osgiJar stays null when no org.eclipse.osgi entry is on the class path, and then null is
        // put into this URL.
        properties.put("osgi.java.profile", "jar:file:" + osgiJar + "!/JavaSE-1.6.profile");
        properties.put("org.osgi.framework.executionenvironment",
                "OSGi/Minimum-1.0,OSGi/Minimum-1.1,JRE-1.1,J2SE-1.2,J2SE-1.3,J2SE-1.4,J2SE-1.5,JavaSE-1.6,JavaSE-1.7,JavaSE-17");
        properties.put("osgi.ws", "gtk");
        properties.put("osgi.install.area", target.toURI().toString());
        // New temporary folders for each run keep earlier preferences and favorites out of the
        // tests.
        properties.put("osgi.configuration.area", Files.createTempDirectory(target.toPath(), "configuration").toUri().toString());
        properties.put("osgi.instance.area", Files.createTempDirectory(target.toPath(), "workspace").toUri().toString());
        // No application is launched, so startup returns and leaves the framework running for the
        // tests.
        properties.put("eclipse.ignoreApp", "true");
        properties.put("osgi.noShutdown", "true");
        // Discards any cached bundle data in the configuration area at startup.
        properties.put("osgi.clean", "true");
        EclipseStarter.setInitialProperties(properties);
        EclipseStarter.startup(new String[0], null);
        started = true;
    }

    private static void add(StringBuilder bundles, String location, String start) {
        // Entries are comma separated, each one reference:file: plus its path and start suffix,
        // e.g. a.jar with @start gives reference:file:a.jar@start.
        bundles.append(bundles.length() == 0 ? "" : ",").append("reference:file:").append(location).append(start);
    }

    private static Manifest manifest(File entry) throws Exception {
        // A folder without META-INF/MANIFEST.MF gives null, as does a jar whose getManifest finds
        // none; an entry that is neither a folder nor a readable jar makes JarFile throw.
        if (entry.isDirectory()) {
            File file = new File(entry, "META-INF/MANIFEST.MF");
            if (!file.exists())
                return null;
            InputStream in = new FileInputStream(file);
            try {
                return new Manifest(in);
            } finally {
                in.close();
            }
        }
        JarFile jar = new JarFile(entry);
        try {
            return jar.getManifest();
        } finally {
            jar.close();
        }
    }
}
