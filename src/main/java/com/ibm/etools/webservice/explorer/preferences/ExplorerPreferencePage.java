package com.ibm.etools.webservice.explorer.preferences;

import com.ibm.etools.webservice.explorer.plugin.ExplorerPlugin;
import com.ibm.etools.webservice.ui.wse.WSExplorerTypesRegistry;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Preference Page for WS Explore
 */

public class ExplorerPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
    private Label wsexplorerTypesLabel;

    private Combo wsexplorerTypes;

    private final String INFOPOP_PPWE_PAGE = "com.ibm.etools.webservice.explorer.PPWE0001"; //$NON-NLS-1$

    private final String INFOPOP_PPWE_COMBO_EXPLORER = "com.ibm.etools.webservice.explorer.PPWE0002"; //$NON-NLS-1$

    private Button wsdlIgnoreSchemaForArrays_;

    private final String INFOPOP_PPWE_WSDL_CHECKBOX_IGNORE_SCHEMA_FOR_ARRAYS = "com.ibm.etools.webservice.explorer.PPWE0004"; //$NON-NLS-1$

    /**
     * Builds the explorer type row, then the WSDL group; initializeValues runs after both because
     * it selects a combo entry and sets the checkbox.
     */
    @Override
    protected Control createContents(Composite superparent) {
        // set an evenly spaced layout (1 column) for vertical placement
        Composite parent = new Composite(superparent, SWT.NONE);
        GridLayout gl = new GridLayout();
        gl.numColumns = 1;
        gl.marginHeight = 5;
        gl.marginWidth = 0;

        parent.setLayout(gl);
        parent.setToolTipText(getMessage("%TOOLTIP_PPWE_PAGE"));//$NON-NLS-1$ 
        WorkbenchHelp.setHelp(parent, INFOPOP_PPWE_PAGE);

        // The following composite allocate another row for the wsexplorer types
        // combo box.
        Composite wsexplorerTypesComposite = new Composite(parent, SWT.NONE);
        gl = new GridLayout();
        gl.numColumns = 2;
        gl.marginWidth = 0;

        wsexplorerTypesComposite.setLayout(gl);
        wsexplorerTypesComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        wsexplorerTypesLabel = new Label(wsexplorerTypesComposite, SWT.NONE);
        wsexplorerTypesLabel.setText(getMessage("%LABEL_WSEXPLORER_TYPES"));//$NON-NLS-1$
        // READ_ONLY limits the choice to listed explorer types, so storeValues can only save an
        // item that was added from the registry.
        wsexplorerTypes = new Combo(wsexplorerTypesComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
        //set a two column layout for the combo box
        gl = new GridLayout();
        gl.numColumns = 2;
        gl.marginHeight = 5;
        gl.marginWidth = 0;

        wsexplorerTypes.setLayout(gl);
        wsexplorerTypes.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        wsexplorerTypes.setToolTipText(getMessage("%TOOLTIP_PPWE_COMBO_EXPLORER"));//$NON-NLS-1$ 
        WorkbenchHelp.setHelp(wsexplorerTypes, INFOPOP_PPWE_COMBO_EXPLORER);
        // The combo must be filled here, before initializeValues looks up the stored type by its
        // text.
        initWSExplorerTypes();

        //group box for WSDL items
        Group wsdlGroup = new Group(parent, SWT.SHADOW_ETCHED_IN);
        wsdlGroup.setText(getMessage("%GROUP_LABEL_WSDL_PAGE"));//$NON-NLS-1$
        //use 1 column layout to lay out the checkboxes
        gl = new GridLayout();
        gl.numColumns = 1;
        gl.marginHeight = 5;
        gl.marginWidth = 5;
        wsdlGroup.setLayout(gl);
        wsdlGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        //WSDL Ignore Schema for SOAP ENcoding Arrays
        wsdlIgnoreSchemaForArrays_ = createCheckBox(wsdlGroup, getMessage("%CHECKBOX_LABEL_IGNORE_SCHEMA_FOR_SOAP_ARRAYS"), getMessage("%TOOLTIP_PPWE_IGNORE_SCHEMA_FOR_SOAP_ARRAYS"),
                INFOPOP_PPWE_WSDL_CHECKBOX_IGNORE_SCHEMA_FOR_ARRAYS);

        initializeValues();

        // Applies the dialog font to every widget created above, so it has to come after their
        // creation.
        Dialog.applyDialogFont(superparent);

        return parent;
    }

    /**
     * Method to initialize the WSExplorer Types combo box above.
     */
    private final void initWSExplorerTypes() {
        WSExplorerTypesRegistry reg = WSExplorerTypesRegistry.getInstance();
        IConfigurationElement[] configElements = reg.getAllConfigElements();
        // Items are added in registry order, so a combo index matches the config element index.
        for (int i = 0; i < configElements.length; i++) {
            //Init combo box with all of the Explorer Types
            wsexplorerTypes.add(configElements[i].getAttribute("name"));
        }
        //if there are no choices to be made there is no need enable the line
        if (WSExplorerTypesRegistry.getInstance().getNumOfTypes() <= 1) {
            // With zero or one registered type there is nothing to choose; a single entry is still
            // selected and stored.
            wsexplorerTypesLabel.setEnabled(false);
            wsexplorerTypes.setEnabled(false);
        }
    }

    /**
     * Convenience method for building a checkbox.
     * 
     * @param parent
     * @param label
     * @param toolTipText
     * @param infoPopKey
     * @return Button
     */
    private final Button createCheckBox(Composite parent, String label, String toolTipText, String infoPopKey) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(label);
        button.setToolTipText(toolTipText);
        WorkbenchHelp.setHelp(button, infoPopKey);
        return button;
    }

    /**
     * Every label and tooltip goes through the plug-in message lookup with a %-prefixed key.
     */
    private String getMessage(String key) {
        return ExplorerPlugin.getMessage(key);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
     */
    @Override
    protected void performDefaults() {
        super.performDefaults();
        initializeDefaults();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    @Override
    public boolean performOk() {
        // Always returns true, so the page never blocks closing; no input is validated.
        storeValues();
        return true;
    }

    @Override
    protected void performApply() {
        // Apply stores the same values as OK but leaves the page open.
        performOk();
    }

    /**
     * Empty implementation
     */
    public void init(IWorkbench workbench) {
    }

    /**
     * Reset the page to its default values. Called on a performDefaults().
     */
    private void initializeDefaults() {
        //Reset the value of wsexplorer types
        int index = wsexplorerTypes.indexOf("");
        // When no item is an empty string, the first entry becomes the default; select(0) on an
        // empty combo is ignored.
        if (index != -1) {
            wsexplorerTypes.select(index);
        } else {
            wsexplorerTypes.select(0);
        }
        wsdlIgnoreSchemaForArrays_.setSelection(false);
    }

    /**
     * Update the page to the preferences values that are stored in the explorer
     */
    private void initializeValues() {
        ExplorerPreferenceContext wsexploreContext = ExplorerPlugin.getInstance().getExplorerPreferenceContext();

        //Select the stored explorer type in the wsexplorerTypes combo box
        int index = wsexplorerTypes.indexOf(wsexploreContext.getWSExplorerTypesID());
        // The stored ID is matched against the displayed name text, not a separate key.
        if (index != -1) {
            wsexplorerTypes.select(index);
        } //Fall back to the first entry when the stored type isn't listed
        else {
            wsexplorerTypes.select(0);
        }
        
        wsdlIgnoreSchemaForArrays_.setSelection(wsexploreContext.ignoreSchemaForSOAPArrays());
    }

    /**
     * Updates the values listed in this PreferencePage
     */
    private void storeValues() {
        ExplorerPreferenceContext wsexplorerContext = ExplorerPlugin.getInstance().getExplorerPreferenceContext();
        // The index is -1 only when nothing is selected, e.g. when no explorer types are
        // registered and the combo is empty.
        int index = wsexplorerTypes.getSelectionIndex();
        //Only store the explorer type when one is selected
        if (index != -1)
            wsexplorerContext.setWSExplorerTypesID(wsexplorerTypes.getItem(index));

        // The checkbox value is stored whether or not an explorer type was saved.
        wsexplorerContext.enableIgnoreSchemaForSOAPArrays(wsdlIgnoreSchemaForArrays_.getSelection());
    }

}
