/*
 * Hands out file choosers through one shared instance returned by factory(). Each chooser is a JF,
 * whose setUI catches a NullPointerException raised while installing the Windows file chooser UI
 * and installs the Metal file chooser UI in its place; the exception from any other UI is
 * rethrown. URLJF also drives two outside controls: each non-null selected file is written as a
 * URL into a text field, and a button is disabled.
 */
package guitools.swing.toolkit;

import com.mirevo.util.JWLog;

import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class SwingBugFixedTools
{
    /**
     * Created when the class loads, so factory() returns this same object on every call.
     */
    private static SwingBugFixedTools instance = new SwingBugFixedTools ();
    private SwingBugFixedTools () 
    {
        super ();
    }
    
    public static SwingBugFixedTools factory ()
    {
        return instance;
    }
    
    public JFileChooser createJFileChooser( File currentDirectory )
    {    	
    	return new JF (currentDirectory);
    }

    public JFileChooser createJFileChooser( String currentDirectory )
    {
        return new JF (currentDirectory);
    }
    
    public JFileChooser createURLJFileChooser( File currentDirectory, JTextField urlField, JButton button )
    {
        return new URLJF ( currentDirectory, urlField, button );
    }
    
    
    class JF extends JFileChooser
    {
		private static final long serialVersionUID = 9148189360762350951L;

		public JF (String dir)
        {
            super (dir);
        }
        public JF (File dir)
        {
            super (dir);
        }
        
        /**
         * Falls back to the Metal file chooser UI when installing the
         * Windows file chooser UI fails with a NullPointerException.
         */
        @Override
        protected void setUI(ComponentUI newUI) 
        {
        	try	{	super.setUI(newUI);		}
        	catch (NullPointerException npe)
        	{
        		// The UI class is compared by name, so there is no compile-time reference to the
        		// Windows UI class.
        		if (!newUI.getClass().getName().equals("com.sun.java.swing.plaf.windows.WindowsFileChooserUI")) 
        		{
        			throw npe;
        		}
        		
        		// Uninstalling the half-installed UI may throw as well; then the ui field is
        		// cleared directly so the Metal UI is installed from an empty state.
        		try	{	super.setUI(null);		}
        		catch(NullPointerException npe1){ ui = null;}
        		
        		super.setUI(new MetalFileChooserUI(this));
        	}
        }
    }
    
    class URLJF extends JF
    {
		private static final long serialVersionUID = 1L;
        private JTextField urlField = null;
        private JButton  urlButton = null;
        
        public URLJF (File dir, JTextField urlField, JButton button)
        {
            super (dir);
            this.urlField = urlField;
            this.urlButton = button;
        }
        
        /**
         * Sets the currently-selected file in the file chooser and updates the 
         * url bar with corresponding url.
         */
        @Override
        public void setSelectedFile(File file)
        {
            super.setSelectedFile (file);
            
            if (file != null)
            {
                try 
                {
                    // If building the URL fails, the text field and button keep their previous
                    // state and the exception is logged at level 2 when JWLog has that level
                    // enabled.
                    urlField.setText (file.toURL ().toString ());
                    urlButton.setEnabled(false);
                } 
                catch (MalformedURLException e)
                {
                	if(JWLog.isError(2))
						JWLog.error(2, e);
                }
            }
        }
    }
}
