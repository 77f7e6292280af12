package com.ibm.etools.webservice.explorer.migration;

import com.ibm.etools.webservice.explorer.favorites.FavoritesRegistryTypeWSE;
import com.ibm.etools.webservice.explorer.migration.tasks.FavoritesVersionUpdateTask;
import com.ibm.etools.webservice.explorer.plugin.ExplorerPlugin;

import java.io.File;
import java.io.FileReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.wsil.Abstract;
import org.apache.wsil.Inspection;
import org.apache.wsil.WSILDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for handling all migration tasks for moving from
 * one verison of WSE favorites to another version.  The migration data is 
 * stored in properties/migration.xml under the plugin install location.
 */
public class FavoritesMigrationManager
{
    /** location of migration.xml relative to the plugin install location */
    private final static String MIGRATION_XML = "properties/migration.xml";

    /*  Names of elements and attributes stored in migration.xml */
    private final static String NEXT_VERSION             = "nextVersion";
    private final static String ID                       = "id";
    private final static String TASK                     = "task";
    private final static String CONDITION                = "condition";

    /**  Holds default values for versions */
    private static final String VERSION_DEFAULT = "default";
    /**
     * Used when the favorites file has no abstract and when a version has no element, so
     * migration.xml can route both through an element of this name.
     */
    private static final String VERSION_UNKNOWN = "unknown";

    /** instance variables */
    private static FavoritesMigrationManager manager_;
    private Element migrationRoot_ = null;

    /**
     * private default constructor
     */
    private FavoritesMigrationManager()
    {
        // do nothing
    }

    /**
     * gets the FavoritesMigrationManager
     * 
     * @returns FavoritesMigrationManager
     */
    public static FavoritesMigrationManager getManager()
    {
        // A single instance is created on first call and reused, keeping its cached migration.xml
        // root.
        if(manager_ == null)
            manager_ = new FavoritesMigrationManager();
        return manager_; 
    }

    /**
     * checks the version of the current favorites and applies appropriate 
     * migration tasks to migrate to the latest (current) version
     */
    public void migrate()
    {
        // Stays "default" when the favorites file is missing or unreadable; every version string
        // is looked up as an element name in migration.xml.
        String version = VERSION_DEFAULT;
        FavoritesRegistryTypeWSE favRegistry = new FavoritesRegistryTypeWSE();

        File wseFavorites = new File(favRegistry.getReadLocation());
        if(wseFavorites.exists())
        {
            try
            {
                // Init a WSIL document from the stream.
                WSILDocument wsilDoc = WSILDocument.newInstance();
                // Any failure while reading leaves version as "default".
                FileReader reader = new FileReader(wseFavorites);
                try
                {
                    wsilDoc.read(reader);
                }
                finally
                {
                    reader.close();
                }
                Inspection inspection = wsilDoc.getInspection();
                Abstract[] abstracts = inspection.getAbstracts();
                if(abstracts.length > 0)
                {
                    // The first abstract's text is taken as the favorites version; further
                    // abstracts are ignored.
                    version = abstracts[0].getText();
                }
                else
                {
                    version = VERSION_UNKNOWN;
                }
            }
            catch (Throwable t)
            {
                // do nothing - return default
            }
        }
        // Runs even when no favorites file exists, starting from the "default" element.
        migrateToLastestVersion(version);
    }


    /**
     * This method migrates WSE Favorites from the specified version to the
     * latest (current) version. 
     * 
     * @param version - the version that the current favorites is at
     */
    private void migrateToLastestVersion(String version)
    {
        String currVersion = version;
        
        // migrate to latest
        String nextVersion = getNextVersion(version);
        // Ends only when getNextVersion returns null, meaning the current version has an element
        // without a nextVersion attribute, or is "unknown" with no element.
        while(nextVersion != null)
        {
            // migrate tasks from curr version to next version
            migrateToNextVersion(currVersion);
            
            // keep stepping up to next version
            currVersion = nextVersion;
            nextVersion = getNextVersion(currVersion);
        }
        
        // update the favorites to the version reached
        FavoritesVersionUpdateTask updateTask = new FavoritesVersionUpdateTask(currVersion);
        // Records the version reached even when a step's conditions failed. Example: default, then
        // v1, then v2 with no nextVersion runs the steps for default and v1 and records v2.
        updateTask.run();
    }    


    /**
     * This method migrates WSE favorites from the inputted version to the next
     * available version.  Checks whether all conditions are true, does nothing
     * if not, and only runs tasks if all the conditions are true.
     * 
     * @param version
     */
    private void migrateToNextVersion(String version)
    {
        // check all conditions, if they are all true, then run appropriate tasks
        IMigrationCondition[] conditions = getMigrationConditionForVersion(version);
        for(int i=0; i<conditions.length; i++)
        {
            if(conditions[i] == null || !conditions[i].evaluate())
            {
                // A false condition, or one whose id class failed to load, skips the tasks of this
                // step only; the caller still advances to the next version.
                return;
            }
        }

        // if we got this far, then everything is good, run all appropriate tasks
        IMigrationTask[] tasks = getMigrationTasksForVersion(version);
        for(int i=0; i<tasks.length; i++)
        {
            // Entries are null where the id class failed to load or was not an IMigrationTask.
            if(tasks[i] != null)
            {
                tasks[i].run();
            }
        }
    }

    /**
     * 
     * Gets the next version.  
     * 
     * @param version - the current verion
     * @return String - the next verion, null if the version has no next version,
     *                  or unknown if the version is not found (null if unknown itself is not found)
     */
    private String getNextVersion(String version)
    {
        Element versionElement = getVersionElement(version);
        if(versionElement == null)
        {
            // An unmatched version, or an unreadable migration.xml, steps on to "unknown", where
            // the migration ends when "unknown" is unmatched too.
            return VERSION_UNKNOWN.equals(version) ? null : VERSION_UNKNOWN;
        }
        else if(versionElement.hasAttribute(NEXT_VERSION))
        {
            return versionElement.getAttribute(NEXT_VERSION);
        }
        else
        {
            return null;
        }
    }

    /**
     * returns the conditions that need to be true in order to run the 
     * appropriate tasks, returns an empty list if no conditions specified
     * 
     * @param version - whose conditions we're looking for
     * @return IMigrationCondition[]
     */
    private IMigrationCondition[] getMigrationConditionForVersion(String version)
    {
        Object[] objects = getMigrationObjectsForVersion(version, CONDITION);
        IMigrationCondition conditions[] = new IMigrationCondition[objects.length];
        for(int i=0; i<conditions.length; i++)
        {
            // Unloadable or non-condition entries become null, so the array length matches the
            // number of condition elements.
            if(objects[i] != null && (objects[i] instanceof IMigrationCondition))
            {
                conditions[i] = (IMigrationCondition)objects[i];
            }
            else
            {
                conditions[i] = null;
            }    
        }

        return conditions;
    }

    /**
     * returns the list of task to run for a specified version
     * 
     * @param version - whose tasks we're looking for
     * @return IMigrationTask[]
     */
    private IMigrationTask[] getMigrationTasksForVersion(String version)
    {
        Object[] objects = getMigrationObjectsForVersion(version, TASK);
        IMigrationTask tasks[] = new IMigrationTask[objects.length];
        for(int i=0; i<tasks.length; i++)
        {
            if(objects[i] != null && (objects[i] instanceof IMigrationTask))
            {
                tasks[i] = (IMigrationTask)objects[i];
            }
            else
            {
                tasks[i] = null;
            }    
        }
        return tasks;
    }


   /**
    * 
    * @param version - the version whose conditions we're looking for
    * @param tagName - the name of the tag that identified objects we're looking for
    * @return Object - an array of tasks or conditions (depending on what was asked for)
    */
   private Object[] getMigrationObjectsForVersion(String version, String tagName)
   {
       Object objects[] = new Object[0];
       Element versionElement = getVersionElement(version);
       if(versionElement != null)
       {
           // Matches tags at any depth below the version element, in document order.
           NodeList nl = versionElement.getElementsByTagName(tagName);
           objects = new Object[nl.getLength()];
           for(int i = 0; i<nl.getLength(); i++)
           {
               Element element = (Element)nl.item(i);
               String className = element.getAttribute(ID);
               // instantiate the class named by the id attribute
               try
               {
                   // The id must be a fully qualified class name with a public no-argument
                   // constructor; any failure, an empty id included, leaves null.
                   objects[i] = Class.forName(className).newInstance();
               }
               catch(Throwable t)
               {
                   objects[i] = null;
               }
           }
       }
       return objects;
   }

   /**
    * get the element that matches the inputted version, or null if no match
    * 
    * @param version - version that we're looking for
    * @return Element 
    */
   private Element getVersionElement(String version)
   {
       Element element = null;
       // Null or empty versions never match, so getNextVersion maps them to "unknown".
       if((version != null) && (version.length() > 0))
       {
           Element root = getMigrationRoot();
           if(root != null)
           {
               // get the node for given version
               NodeList nl = root.getElementsByTagName(version);
               // The version is used as a tag name, and the first match anywhere under the root
               // wins, not just among direct children.
               if((nl.getLength() > 0) && (nl.item(0) instanceof Element))
               {
                   element = (Element)nl.item(0);
               }
           }
       }
       return element;
   }

   /**
    * 
    * @return Element - the root element of migration.xml, or null if it can't be read
    */
   private Element getMigrationRoot()
   {
       if(migrationRoot_ == null)
       {
           // get migration.xml
           StringBuffer  migrationXML = new StringBuffer();
           migrationXML.append(ExplorerPlugin.getInstance().getPluginInstallLocation());
           // Plain concatenation, so the install location must already end with a path separator.
           migrationXML.append(MIGRATION_XML);

           Document doc = null;
           try
           {
               DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
               // do not resolve external entities
               factory.setExpandEntityReferences(false);
               try
               {
                   factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                   factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
               }
               catch(ParserConfigurationException e)
               {
                   // feature not supported by this parser
               }
               DocumentBuilder builder = factory.newDocumentBuilder();
               doc = builder.parse(new File(migrationXML.toString()));
               // Cached only on success; after a failure the root stays null and the next call
               // parses again.
               migrationRoot_ = doc.getDocumentElement();
           }
           catch(Throwable t)
           {
               // leave root unset
           }
       }
       return migrationRoot_;
   }

}
