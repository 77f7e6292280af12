/*
 * Runs a workbench whose advisor calls checkPage from postStartup, keeps any failure in an array,
 * closes the workbench, and rethrows the failure once createAndRunWorkbench returns. checkPage
 * builds a page to check its labels, the type list from the extension registry and the defaults.
 * After performOk it builds a second page to see the stored setting come back, and it ends with
 * performDefaults. Controls are picked as the first of each class in creation order, so the page's
 * one Label, Combo and Button must come ahead of any others of those classes.
 */
package com.ibm.etools.webservice.explorer.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.webservice.explorer.EclipseRuntime;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.junit.Test;

/**
 * The preference page, created on a Shell of a running workbench as the preference dialog
 * creates it, on a fresh workspace.
 */
public class ExplorerPreferencePageTest {

    /**
     * The bundle id, which also names the preferences file checked after performOk.
     */
    private static final String EXPLORER = "com.ibm.etools.webservice.explorer";

    @Test
    public void showsStoresAndRestoresTheExplorerPreferences() throws Throwable {
        EclipseRuntime.start();
        // The workbench runs its own event loop, so a failure in postStartup is kept here and
        // rethrown afterwards; otherwise JUnit would never see it.
        final Throwable[] failure = new Throwable[1];
        PlatformUI.createAndRunWorkbench(PlatformUI.createDisplay(), new WorkbenchAdvisor() {
            public String getInitialWindowPerspectiveId() {
                return null;
            }

            public void postStartup() {
                try {
                    checkPage();
                } catch (Throwable t) {
                    failure[0] = t;
                }
                // Closing even after a failure lets createAndRunWorkbench return, so the test
                // ends.
                PlatformUI.getWorkbench().close();
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    private void checkPage() throws Exception {
        // Expected texts come from the built plugin.properties, so a text change there needs no
        // change here.
        Properties messages = load(new File("target/classes/plugin.properties"));
        List<Control> controls = createPage();
        Combo types = (Combo) find(controls, Combo.class);
        Button ignoreSchema = (Button) find(controls, Button.class);
        assertEquals(messages.getProperty("LABEL_WSEXPLORER_TYPES"), ((Label) find(controls, Label.class)).getText());
        assertEquals(messages.getProperty("CHECKBOX_LABEL_IGNORE_SCHEMA_FOR_SOAP_ARRAYS"), ignoreSchema.getText());

        // Reads the same extension point as WSExplorerTypesRegistry, and the combo must list the
        // names in this order.
        IConfigurationElement[] registered = Platform.getExtensionRegistry().getConfigurationElementsFor("explorer.stubs.wsexplorerTypes");
        List<String> names = new ArrayList<String>();
        for (IConfigurationElement element : registered)
            names.add(element.getAttribute("name"));
        assertTrue(names.contains(messages.getProperty("WSEXPLORER_TYPE_NAME")));
        assertArrayEquals(names.toArray(), types.getItems());
        // The defaults on a fresh workspace are the first type selected and the checkbox off.
        assertEquals(0, types.getSelectionIndex());
        assertFalse(ignoreSchema.getSelection());

        // createPage stored the page as the Shell's data, which is how the test reaches it.
        ExplorerPreferencePage page = (ExplorerPreferencePage) types.getShell().getData();
        ignoreSchema.setSelection(true);
        page.performOk();
        // The value must already be on disk after performOk, in the instance-scope preference file
        // under the workspace's .metadata folder.
        Properties stored = load(new File(Platform.getInstanceLocation().getURL().getFile(),
                ".metadata/.plugins/org.eclipse.core.runtime/.settings/" + EXPLORER + ".prefs"));
        // The stored id is compared with the text of the combo's first item, so that text is what
        // must be saved.
        assertEquals(types.getItem(0), stored.getProperty("wsexplorerTypesID"));
        assertEquals("true", stored.getProperty("prefWsdlIgnoreSchemaForSoapArrays"));
        // A page built now must read the stored true back into its checkbox.
        assertTrue(((Button) find(createPage(), Button.class)).getSelection());

        // After performDefaults only the first page's controls are checked; the stored file is not
        // read again.
        page.performDefaults();
        assertEquals(0, types.getSelectionIndex());
        assertFalse(ignoreSchema.getSelection());
    }

    /**
     * @return the controls of a new page, in creation order; the page is the data of its Shell
     */
    private static List<Control> createPage() {
        Shell shell = new Shell(PlatformUI.getWorkbench().getDisplay());
        ExplorerPreferencePage page = new ExplorerPreferencePage();
        shell.setData(page);
        page.init(PlatformUI.getWorkbench());
        // init runs before createControl, so the page has its workbench before it builds controls.
        page.createControl(shell);
        List<Control> controls = new ArrayList<Control>();
        collect(shell, controls);
        return controls;
    }

    private static void collect(Composite parent, List<Control> controls) {
        // Depth first: each child is listed before its own children, which keeps creation order
        // within each Composite.
        for (Control child : parent.getChildren()) {
            controls.add(child);
            if (child instanceof Composite)
                collect((Composite) child, controls);
        }
    }

    private static Control find(List<Control> controls, Class<?> type) {
        for (Control control : controls)
            if (type.isInstance(control))
                return control;
        // A missing control fails with its class name instead of a ClassCastException or a null.
        throw new AssertionError("no " + type.getSimpleName() + " on the page");
    }

    private static Properties load(File file) throws Exception {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            // Properties.load reads ISO 8859-1, so non-Latin text in these files must be written
            // as escapes.
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }
}
