/*
 * Tests the favorites migration end to end. Each test stops the explorer bundle, writes
 * favorites.wsil into the state locations of the explorer and consumption UI bundles, and starts
 * the bundle again so that start() migrates. It then parses the result with a namespace-aware DOM,
 * expects the recorded version in the first abstract, and returns the links. Two tests swap
 * target/classes/properties/migration.xml and clear the manager's cached singleton by reflection,
 * so the changed file is read; afterwards they restore the source copy.
 */
package com.ibm.etools.webservice.explorer.migration;

import static org.junit.Assert.assertEquals;

import com.ibm.etools.webservice.explorer.EclipseRuntime;
import com.ibm.etools.webservice.explorer.migration.tasks.V5TPConsumptionUI2ExplorerTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The migration that the explorer's start runs, with the favorites laid out before the framework
 * starts the plug-in again.
 */
public class FavoritesMigrationTest {

    /**
     * Must match WSILDocument.NAMESPACE, or the namespace lookups below find nothing.
     */
    private static final String WSIL = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";

    /**
     * Two UDDI links in the old format: the first has registry URLs that the migration rewrites,
     * the second points at a local host and must stay as it is.
     */
    private static final String V5_FAVORITES = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<inspection xmlns=\"" + WSIL + "\">\n"
            + "  <link referencedNamespace=\"urn:uddi-org:api\" location=\"http://uddi.xmethods.net/inquire2\""
            + " publishURL=\"https://uddi.xmethods.net/publish2\" registrationURL=\"http://test.uddi.microsoft.com/register.aspx\"/>\n"
            + "  <link referencedNamespace=\"urn:uddi-org:api\" location=\"http://localhost/inquire2\""
            + " publishURL=\"https://localhost/publish2\" registrationURL=\"http://localhost/register.aspx\"/>\n"
            + "</inspection>\n";

    @BeforeClass
    public static void startRuntime() throws Exception {
        // Only the first call in the JVM starts the framework; the preference test shares it.
        EclipseRuntime.start();
    }

    @Test
    public void importsV5FavoritesAndRewritesOutdatedRegistryURLs() throws Exception {
        // With no explorer favorites, the v5 file is imported and v6 is recorded.
        NodeList links = migrate(null);
        assertEquals(2, links.getLength());
        // The first registry is rewritten: the trailing 2 is dropped from the inquiry and publish
        // URLs, and the registration URL moves from http to https.
        assertRegistry((Element) links.item(0), "http://uddi.xmethods.net/inquire", "https://uddi.xmethods.net/publish",
                "https://test.uddi.microsoft.com/register.aspx");
        // The second registry keeps every URL, so only known registries are rewritten.
        assertRegistry((Element) links.item(1), "http://localhost/inquire2", "https://localhost/publish2",
                "http://localhost/register.aspx");
    }

    @Test
    public void keepsUnversionedExplorerFavoritesAndRecordsVersion() throws Exception {
        // An explorer file without an abstract is kept instead of being replaced by the v5 links,
        // and v6 is added as its version.
        NodeList links = migrate("<inspection xmlns=\"" + WSIL + "\">"
                + "<link referencedNamespace=\"urn:uddi-org:api\" location=\"http://localhost/mine\"/></inspection>");
        assertEquals(1, links.getLength());
        assertEquals("http://localhost/mine", ((Element) links.item(0)).getAttribute("location"));
    }

    @Test(timeout = 60000)
    public void endsWhenNeitherTheVersionNorTheUnknownFallbackHasAnElement() throws Exception {
        // With migration.xml deleted there is no step for the version or for the unknown fallback;
        // the run must still end, write no links and record unknown, and the timeout catches a
        // hang.
        assertEquals(0, migrateAlong(null, "unknown").getLength());
    }

    @Test(timeout = 60000)
    public void skipsTheStepOfAConditionThatFailsToLoad() throws Exception {
        // The default step's condition class cannot be loaded, so its import task is skipped: no
        // links are written, yet the next version, v6, is recorded.
        assertEquals(0, migrateAlong("<migration><default nextVersion=\"v6\"><condition id=\"no.such.Condition\"/>"
                + "<task id=\"" + V5TPConsumptionUI2ExplorerTask.class.getName() + "\"/></default><v6/></migration>",
                "v6").getLength());
    }

    /**
     * Runs the migration, with no explorer favorites, along the given migration.xml (none when
     * null), which the plug-in's manager reads afresh; the shipped one is put back after.
     */
    private static NodeList migrateAlong(String migrationXml, String version) throws Exception {
        // The plug-in is loaded from the built class folder, so this is the copy it reads.
        Path xml = Paths.get("target/classes/properties/migration.xml");
        Field manager = FavoritesMigrationManager.class.getDeclaredField("manager_");
        manager.setAccessible(true);
        // Clearing manager_ makes getManager build a new manager that reads the changed file.
        manager.set(null, null);
        try {
            // Deleting the built copy leaves the manager with no migration.xml at all.
            if (migrationXml == null)
                Files.delete(xml);
            else
                write(xml.toFile(), migrationXml);
            // Always starts from no explorer favorites, so only migration.xml decides the outcome.
            return migrate(null, version);
        } finally {
            // Runs even when migrate fails, so later tests see the shipped steps again.
            Files.copy(Paths.get("src/main/resources/properties/migration.xml"), xml, StandardCopyOption.REPLACE_EXISTING);
            // Cleared again so the next manager is built from the restored file.
            manager.set(null, null);
        }
    }

    private static NodeList migrate(String explorerFavorites) throws Exception {
        return migrate(explorerFavorites, "v6");
    }

    /**
     * Lays out the explorer's favorites (none when null) beside the v5 favorites, has the framework
     * start the plug-in again, and checks that the given version was recorded.
     *
     * @return the links of the explorer's favorites after the migration
     */
    private static NodeList migrate(String explorerFavorites, String version) throws Exception {
        Bundle explorer = Platform.getBundle("com.ibm.etools.webservice.explorer");
        // Stopped before the files change, so the start below migrates exactly this layout.
        explorer.stop();
        File favorites = favorites("com.ibm.etools.webservice.explorer");
        // Deleting the file leaves the explorer with no favorites, the case in which the v5
        // favorites are imported.
        if (explorerFavorites == null)
            favorites.delete();
        else
            write(favorites, explorerFavorites);
        // The v5 file is written every time, so each test differs only in the explorer file and
        // migration.xml.
        write(favorites("com.ibm.etools.webservice.consumption.ui"), V5_FAVORITES);
        explorer.start();

        Element root = read(favorites);
        // The version is looked for in the first abstract in document order, which is where save()
        // puts it; with no abstract, item(0) is null and the test fails.
        assertEquals(version, root.getElementsByTagNameNS(WSIL, "abstract").item(0).getTextContent());
        return root.getElementsByTagNameNS(WSIL, "link");
    }

    private static File favorites(String bundle) {
        // The same path that FavoritesRegistryTypeWSE computes for the explorer bundle.
        return Platform.getStateLocation(Platform.getBundle(bundle)).append("favorites.wsil").toFile();
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static Element read(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, the getElementsByTagNameNS lookups would find nothing.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(file).getDocumentElement();
    }

    private static void assertRegistry(Element link, String inquiry, String publish, String registration) {
        assertEquals(inquiry, link.getAttribute("location"));
        assertEquals(publish, link.getAttribute("publishURL"));
        assertEquals(registration, link.getAttribute("registrationURL"));
    }
}
