/*
 * Builds a Swing window or panel from an XML description: the root element picks the container
 * class, size, position, title and modality, and each descendant element with a class attribute
 * becomes a component created by reflection and configured from its attributes. init() runs a
 * fixed order: create and size the container, register every element under a dot-separated id path
 * in the components and elementNodes maps, then add each component to the component whose key is
 * its path prefix. XML geometry is written for 96 DPI and scaled to the screen, and the stored
 * elements let resize() recompute bounds later.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.IHelp;
import guitools.api.ParseSimpleXML;
import guitools.swing.component.common.ImagePanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * This class parses a XML file and builds a container with its components from it.
 */
public class ParseSimpleContainer extends ParseSimpleXML implements IParseContainerAction {

    /**
     * Resolution at which XML coordinates are written; each coordinate is multiplied by
     * screenResolution and divided by this, so at 120 DPI a width of 400 becomes 400 * 120 / 96 =
     * 500.
     */
    public static final int DEFAULT_DPI = 96;

    public static final int JPANEL = 2;

    public static final int DIALOG = 1;

    /**
     * Tab indexes of panels already inserted into a JTabbedPane, kept so a later panel can find
     * its sorted insertion position; set to null by clearMemory.
     */
    private Vector tabIndexes = new Vector();

    /**
     * Stays null if createContainer cannot instantiate the requested class on first construction.
     */
    Container container = null; // The container which is constructed.

    /**
     * Keys are dot-separated id paths, for example "main.tabs.page1" for an element with id page1
     * nested under ids main and tabs.
     */
    private HashMap components = new HashMap(20); // The components which
                                                  // is mapped.

    private HashMap elementNodes = new HashMap(20); // The elements of the mapped components.

    /**
     * Owner for a created JDialog and parent for error message dialogs; null when a constructor
     * without a container is used.
     */
    private java.awt.Container parentContainer = null;

    /**
     * Maps each JPanel that has an index attribute to that Integer; attachComponent reads it when
     * the panel's parent is a JTabbedPane.
     */
    private HashMap tabIndexMap = new HashMap();
    
    /**
     * True unless the root's resizable attribute is exactly "false"; a missing attribute reads as
     * "" and so keeps the window resizable.
     */
    private boolean resizable;
   
    /**
     * True only when the root's RemembereBound attribute is exactly "true".
     */
    private boolean rememberBounds;
    
    /**
     * Receives saveBounds calls; null until setContainerBounds is called and again after
     * clearMemory, in which case saving does nothing.
     */
    private ContainerBounds containerBounds;

    /**
     * Starts at 96 so scaling is neutral, and is replaced by the toolkit's value in
     * layoutContainer, which runs before any component is configured.
     */
    private int screenResolution = 96;

    /**
     * Registry key of the component marked focus="true"; attachComponent adds that component at
     * index 0 of its parent.
     */
    private String focusName = null;

    /**
     * Set by checkDefault only when the container is a JDialog; if several buttons are marked, the
     * last one registered wins.
     */
    private javax.swing.JButton defaultButton = null;

    /**
     * Set by checkFocus only for dialogs; a later focus element overwrites an earlier one.
     */
    private javax.swing.JComponent focusComponent = null;

    /**
     * Maps the root align attribute to a case number for layoutContainer's switch; values are
     * strings parsed there, so any other align text yields null and Integer.parseInt throws
     * NumberFormatException.
     */
    private static final HashMap ALIGNMENTS = new HashMap();

    private static Boolean xpThemeSetting = null;

    /**
     * When true, layoutContainer adds 6 to the root width and height before scaling.
     */
    private static boolean xpThemeActive = false;

    /**
     * Must be set before init() runs, because getComponentToolTip reads it while components are
     * configured; the constructors taking the flag assign it before calling init().
     */
    private boolean tooltipsEnabled = true;

    static {
        ALIGNMENTS.put("center", "1");
        ALIGNMENTS.put("left", "2");
        ALIGNMENTS.put("right", "3");
        // Read once when the class loads; where the toolkit does not supply this desktop property
        // the value is null and xpThemeActive stays false.
        xpThemeSetting = (Boolean) Toolkit.getDefaultToolkit().getDesktopProperty(
                "win.xpstyle.themeActive");
        if (xpThemeSetting != null) {
            xpThemeActive = xpThemeSetting.booleanValue();
        }

    }

    /**
     * super parses the XML into the inherited doc, which init() reads; parentContainer must be set
     * before init() because createContainer uses it as the dialog owner.
     */
    public ParseSimpleContainer(Container container, String xml_file) {
        super(xml_file);
        parentContainer = container;
        init();
    }
    
    public ParseSimpleContainer(Container container, URL url) {
        super(url);
        parentContainer = container;
        init();
    }

    /**
     * Delegates to the file-name constructor with no owner, so a JDialog root gets an ownerless
     * JCommonDialog.
     */
    public ParseSimpleContainer(String xml) {
        this(null, xml);
    }

    public ParseSimpleContainer(URL url) {
        this(null, url);
    }

    public ParseSimpleContainer(Container container, URL url, boolean tooltipsEnabled) {
        super(url);
        this.tooltipsEnabled = tooltipsEnabled;
        parentContainer = container;
        init();
    }

    /**
     * Like the URL constructor with no owner, but the caller chooses whether tooltips are applied.
     */
    public ParseSimpleContainer(URL url, boolean tooltipsEnabled) {
        super(url);
        this.tooltipsEnabled = tooltipsEnabled;
        parentContainer = null;
        init();
    }
    
	/**
	 * @param containerBounds The containerBounds to set.
	 */
	public void setContainerBounds(ContainerBounds containerBounds) {
		this.containerBounds = containerBounds;
	}

    /**
     * Order matters: the container must exist and be sized before registration, because checkFocus
     * and checkDefault test getDialog() and ImagePanel images use the container's size; attaching
     * comes last so every parent key is already in components.
     */
    private void init() { // construct the container itself and all its
        // components
        org.w3c.dom.Element root = doc.getDocumentElement();
        readRootAttributes(root); // read the container's attributes
        // and create it.
        registerChildren(root, null); // map the children of container.
        attachComponents(); // layout children into container.
    }

    /**
     * Walks the DOM depth-first; each element is registered under the current namespace and its
     * children get the namespace extended by its id, so an element without a class, though not
     * registered itself, still adds its id to its descendants' keys.
     */
    private void registerChildren(org.w3c.dom.Element parent, String ns) {
        org.w3c.dom.NodeList nl = parent.getChildNodes();

        for (int i = 0; i < nl.getLength(); i++) {

            org.w3c.dom.Node node = nl.item(i);

            if (node instanceof org.w3c.dom.Element) {
                registerComponent((org.w3c.dom.Element) node, ns);
                registerChildren((org.w3c.dom.Element) node.getChildNodes(), ns != null ? ns + "."
                        + ((org.w3c.dom.Element) node).getAttribute("id") : ((org.w3c.dom.Element) node)
                        .getAttribute("id"));
            }
        }
    }

    private void readRootAttributes(org.w3c.dom.Element root) {
        String name = root.getAttribute("name");
        String title = root.getAttribute("title");
        String modal = root.getAttribute("modal");
        
        String resizableStr  = root.getAttribute("resizable"); 
        resizable =  !resizableStr.equals("false");
       
        String rememberBoundsStr = root.getAttribute("RemembereBound");
        rememberBounds = rememberBoundsStr.equals("true");
       
        // Create container

        createContainer(root);

        // Layout container

        layoutContainer(root);

        // Set name

        container.setName(name);
        // Set title

        if (container instanceof JDialog) {
            JDialog dialog = (JDialog) container;

            dialog.setTitle(title);
            dialog.setResizable(resizable);

            // Modal

            applyModal(modal);
        } else if (container instanceof JFrame) {
            JFrame frame = (JFrame) container;

            frame.setTitle(title);
            frame.setResizable(resizable);
          
        }
    }
    
    
    public boolean isResizable(){
    	return resizable;
    }
    
    public boolean isMustRemembereLocaltion() {
    	return rememberBounds;
    }
    
    /**
     * Delegates to containerBounds only when one has been set.
     */
    @Override
    public void saveBounds(Container container) {
		if(containerBounds != null)
			containerBounds.saveBounds(container);
	}

    private void createContainer(org.w3c.dom.Element root) {
        String className = root.getAttribute("class");

        try {

            // The two Swing window classes are replaced by JCommonDialog and JCommonFrame; any
            // other class name is loaded reflectively and needs a public no-argument constructor.
            if (className.equals("javax.swing.JDialog")) {

                if (parentContainer == null) {
	                	
	                container = new JCommonDialog(this);
                   
                } else {
                	// If the parent is neither a JDialog nor a Frame, the dialog is created without an owner.
                	if(parentContainer instanceof JDialog)
                		container = new JCommonDialog((JDialog) parentContainer, this);
                	else if (parentContainer instanceof Frame){
                		container = new JCommonDialog((Frame)parentContainer, this);
                	} else {
                		container = new JCommonDialog(this);
                	}
                }
            } else if (className.equals("javax.swing.JFrame")) {
                container = new JCommonFrame();
            } else {
                // A class that is not a Container throws ClassCastException, which these catch
                // blocks do not handle.
                container = (Container) Class.forName(className).newInstance();
            }
        } catch (InstantiationException ex) {
            // On a reflection failure the message is shown and optionally traced, and container
            // keeps its previous value.
            ShowMessageDialog.showMessageDialog(parentContainer, ex
                    .getMessage());

            if (JWLog.isTrace(4)) {
                JWLog.trace(4, ex);
            }
        } catch (IllegalAccessException ex) {
            ShowMessageDialog.showMessageDialog(parentContainer, ex
                    .getMessage());

            if (JWLog.isTrace(4)) {
                JWLog.trace(4, ex);
            }
        } catch (ClassNotFoundException ex) {
            ShowMessageDialog.showMessageDialog(parentContainer, ex
                    .getMessage());

            if (JWLog.isTrace(4)) {
                JWLog.trace(4, ex);
            }
        }
    }

    @Override
    public void clearMemory() {

        // The null checks make a second call harmless, since the first call sets tabIndexes and
        // tabIndexMap to null.
        if (tabIndexes != null) {
            tabIndexes.clear();
        }
        if (components != null) {
            components.clear();
        }
        if (elementNodes != null) {
            elementNodes.clear();
        }
        if (tabIndexMap != null) {
            tabIndexMap.clear();
        }

        // components and elementNodes are cleared but not set to null: a dialog shown again after
        // dispose still gets its resize events.
        containerBounds = null;  
        tabIndexes = null;
        tabIndexMap = null;
    }

    private void layoutContainer(org.w3c.dom.Element root) {
        String align = root.getAttribute("align");
        Toolkit toolkit = container.getToolkit();

        // Stored for all later scaling of components, including in resize().
        screenResolution = toolkit.getScreenResolution();

        java.awt.Dimension screensize = toolkit.getScreenSize();

        int x = 0;

        int y = 0;

        // A missing width or height attribute makes parseInt throw NumberFormatException, as do
        // missing x or y when no align is given.
        int width = Integer.parseInt(root.getAttribute("width"));
        int height = Integer.parseInt(root.getAttribute("height"));

        // Enlarge the container when the XP theme is active.
        if (xpThemeActive) {
            width = width + 6;
            height = height + 6;
        }

        // Multiplying before dividing keeps precision: at 144 DPI a themed width of 406 (400 plus
        // 6) becomes 406 * 144 / 96 = 609.
        width = width * screenResolution / DEFAULT_DPI;
        height = height * screenResolution / DEFAULT_DPI;
            	
        if (align != null && !align.equals("")) {
            int alg = Integer.parseInt((String) ALIGNMENTS.get(align));

            switch (alg) {
            case 1: // center
                // Example: a 1920 by 1080 screen and a 500 by 300 window give x = 710 and y = 390.
                x = (screensize.width - width) / 2;
                y = (screensize.height - height) / 2;
                break;
            case 2: // left
                // Left screen edge, centred vertically.
                x = 0;
                y = (screensize.height - height) / 2;
                break;
            case 3: // right
                x = (screensize.width - width) / 2;
                y = 0;
                break;
            default:
                x = (screensize.width - width) / 2;
                y = (screensize.height - height) / 2;
            }
        } else {
        	// Without align, the root's x and y are scaled the same way as the size.
        	x = Integer.parseInt(root.getAttribute("x"));
        	y = Integer.parseInt(root.getAttribute("y"));
        	x = x *screenResolution / DEFAULT_DPI; 
        	y = y *screenResolution / DEFAULT_DPI;
        	
        }

        // For windows the content pane is also sized to the full window.
        if (container instanceof JDialog) {
            container.setBounds(x, y, width, height);

            ((JDialog) container).getContentPane().setBounds(0, 0, width,
                    height);
        } else if (container instanceof JFrame) {
            container.setBounds(x, y, width, height);

            ((JFrame) container).getContentPane().setBounds(0, 0, width,
                    height);
        } else {
            container.setBounds(x, y, width, height);
        }
    }

    /**
     * Any value other than exactly "false", including an empty attribute, makes the dialog modal;
     * readRootAttributes calls this only when the container is a JDialog.
     */
    private void applyModal(String modal) {
        if (modal.equals("false")) {
            ((JDialog) container).setModal(false);
        } else {
            ((JDialog) container).setModal(true);
        }
    }

    public Container getContainer() {
        return container;
    }

    /**
     * Returns null when the container is not a dialog; checkFocus and checkDefault use that null
     * to skip non-dialogs.
     */
    public JDialog getDialog() {
        if (container instanceof JDialog) {
            return (JDialog) container;
        }

        return null;
    }

    public JPanel getPanel() {
        if (container instanceof JPanel) {
            return (JPanel) container;
        }

        return null;
    }

    private void registerComponent(org.w3c.dom.Element element, String naming_space) {
        try {
            String clsName = element.getAttribute("class");
            String id = element.getAttribute("id");

            // Elements without a class, such as combo box or list items, are not components;
            // registerChildren still descends into them.
            if ((clsName == null) || (clsName.length() == 0)) {
                return; // No implemanted Component
            }

            // The class needs a public no-argument constructor; a class that is not a JComponent
            // throws ClassCastException, which is not caught here.
            JComponent component = (JComponent) Class.forName(clsName).newInstance();

            component = configureComponent(component, element);

            String key = null;

            // A duplicate key replaces the earlier component and element in both maps, so only the
            // later one is attached and resized.
            if (naming_space != null) {
                key = naming_space + "." + id;
                components.put(key, component);
                elementNodes.put(key, element);
            } else {
                key = id;
                components.put(key, component);
                elementNodes.put(key, element);
            }

            // Both checks rely on the container already existing, since they ask getDialog().
            checkFocus(element, key, component); // Check is focus component
            checkDefault(element, component); // Check is default button.

            //tabindex			
            if (component instanceof JPanel) {
                // Only JPanels carry a tab index; a non-numeric index throws
                // NumberFormatException.
                if (!element.getAttribute("index").equals("")) {
                    tabIndexMap.put(component, new Integer(Integer.parseInt(element.getAttribute("index"))));
                }
            }

        } catch (InstantiationException ex) {
            ShowMessageDialog.showMessageDialog(parentContainer, ex
                    .getMessage());

            if (JWLog.isTrace(4)) {
                JWLog.trace(4, ex);
            }
        } catch (IllegalAccessException ex) {
            ShowMessageDialog.showMessageDialog(parentContainer, ex
                    .getMessage());

            if (JWLog.isTrace(4)) {
                JWLog.trace(4, ex);
            }
        } catch (ClassNotFoundException ex) {
            ShowMessageDialog.showMessageDialog(parentContainer, ex
                    .getMessage());

            if (JWLog.isTrace(4)) {
                JWLog.trace(4, ex);
            }
        }
    }

    /**
     * HashMap iteration order is unspecified, so components are attached in no fixed order; tab
     * positions are therefore computed from the indexes rather than from insertion order.
     */
    private void attachComponents() { // Show components
        String key = null;

        for (Iterator it = components.keySet().iterator(); it.hasNext();) {
            key = (String) it.next();

            attachComponent(key);
        }
    }

    /**
     * Does nothing for frames or panels; for a modal dialog setVisible blocks until the dialog is
     * closed.
     */
    public void showDialog() {
        if (container instanceof JDialog) {
            container.setVisible(true);
        }
    }

    private void attachComponent(String key) {
        JComponent component = (JComponent) components.get(key);

        // Drops the last token of the key to get the parent key: "main.tabs.page1" yields
        // parentName "main.tabs", and a top-level key such as "ok" yields "".
        StringTokenizer st = new StringTokenizer(key, ".");
        int n = st.countTokens() - 1;
        String[] parentNames = new String[n];

        String parentName, parentPrefix = parentName = "";

        for (int i = 0; i < n; i++) {
            parentNames[i] = st.nextToken();
            parentName = parentPrefix + parentNames[i];
            parentPrefix = parentName + ".";
        }

        // If the parent key is not registered, for example because the parent element had no
        // class, the component goes to the dialog's content pane or to the container itself.
        Container parent = (components.get(parentName) != null) ? (Container) components.get(parentName)
                : ((container instanceof JDialog) ? ((JDialog) container).getContentPane()
                        : container);
        // A scroll pane shows one view, so a later child replaces an earlier one.
        if (parent instanceof JScrollPane) {
            ((JScrollPane) parent).setViewportView(component);
        } else if (component instanceof JPanel) {
            if (tabIndexMap.get(component) != null && parent instanceof JTabbedPane) {

                int index = -1;
                int na = tabIndexes.toArray().length;

                Integer[] b = new Integer[na];

                for (int j = 0; j < na; j++) {
                    b[j] = (Integer) tabIndexes.toArray()[j];
                }

                Arrays.sort(b);

                // binarySearch returns -(insertionPoint) - 1 for a missing value, so abs(index) -
                // 1 is the sorted position; with tabs 1 and 3 inserted, index 2 gives -2 and the
                // panel goes to position 1, titled with its name attribute.
                index = Arrays.binarySearch(b, (Integer) tabIndexMap.get(component));

                // Recorded after the search so later panels take this one into account.
                tabIndexes.add((Integer) tabIndexMap.get(component));

                ((JTabbedPane) parent).insertTab(((JPanel) component).getName(), null, component, null,
                        java.lang.Math.abs(index) - 1);
            } else {
                // focus order
                if (parent instanceof JFrame) {
                    // The focus component is inserted at index 0, ahead of its siblings in the
                    // parent's child list; the others are appended.
                    if (key.equals(focusName)) {
                        ((JFrame) parent).getContentPane().add(component, 0);
                    } else {
                        ((JFrame) parent).getContentPane().add(component);
                    }
                } else {

                    if (key.equals(focusName)) {
                        parent.add(component, 0);
                    } else {
                        parent.add(component);
                    }
                }

            }
        } else {
            // Non-panel components switch the parent to a null layout so the absolute bounds from
            // applyBounds hold; panels are added without changing the parent's layout.
            if (parent instanceof JFrame) {
                ((JFrame) parent).getContentPane().setLayout(null);
                if (key.equals(focusName)) {
                    ((JFrame) parent).getContentPane().add(component, 0);
                } else {
                    ((JFrame) parent).getContentPane().add(component);
                }
            } else {
                parent.setLayout(null);
                if (key.equals(focusName)) {
                    parent.add(component, 0);
                } else {
                    parent.add(component);
                }
            }
        }
    }

    private void applyBounds(JComponent component, org.w3c.dom.Element element) {
        if ((element.getAttribute("x").equals("")) || (element.getAttribute("y").equals(""))
                || (element.getAttribute("width").equals(""))
                || (element.getAttribute("height").equals("")))
         {
            // Elements lacking any of x, y, width or height keep the component's default bounds.
            return;
        }

        int x = Integer.parseInt(element.getAttribute("x"));
        int y = Integer.parseInt(element.getAttribute("y"));
        int w = Integer.parseInt(element.getAttribute("width"));
        int h = Integer.parseInt(element.getAttribute("height"));
       
    
          // Under the Motif look and feel buttons grow by 5 units on each side, before scaling.
          if ((UIManager.getLookAndFeel().getClass().getName().equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel"))
                && (component instanceof JButton)) {
            y = y - 5;
            h = h + 10;
            x = x - 5;
            w = w + 10;
        }

        // Example at 144 DPI: x 10 and width 80 become 15 and 120.
        component.setBounds(x * screenResolution / DEFAULT_DPI, y * screenResolution / DEFAULT_DPI, 
        		w * screenResolution / DEFAULT_DPI, 
        		h * screenResolution / DEFAULT_DPI);
    }

    private void applyEnabled(JComponent component, org.w3c.dom.Element element) {

        String enable = element.getAttribute("enable");

        // An empty or missing enable attribute leaves the component's default state; "false"
        // disables it and any other text enables it.
        if ((enable != null) && (enable.length() != 0)) {
            if (enable.equals("false")) {
                component.setEnabled(false);
            } else {
                component.setEnabled(true);
            }
        }
    }

    private void applyHelp(JComponent component, org.w3c.dom.Element element) {
        if (component instanceof IHelp) {
            String helpId = element.getAttribute("helpid").trim();
            String helpRef = element.getAttribute("helpref").trim();

            // With a helpref the two-argument setHelp is used; helpid may be empty.
            if (helpRef.length() > 0) {
                ((IHelp) component).setHelp(helpId, helpRef);
            } else {
                ((IHelp) component).setHelp(helpId);
            }
        }

    }

    private void applyText(JComponent component, org.w3c.dom.Element element) {
        String text = element.getAttribute("text");

        // Branches are exclusive and checked in this order. loadIcon returns null without an image
        // attribute, so labels and buttons then get no icon.
        if (component instanceof JLabel) {
            ((JLabel) component).setIcon(loadIcon(element));
            ((JLabel) component).setText(text);
        }

        else if (component instanceof JTextComponent) {
            ((JTextComponent) component).setText(text);
        }

        else if (component instanceof AbstractButton) {
            ((AbstractButton) component).setIcon(loadIcon(element));
            ((AbstractButton) component).setText(text);

            // Only the first character of the mnemonic attribute is used.
            String index = element.getAttribute("mnemonic");

            ((AbstractButton) component).setFocusPainted(false);

            if (!index.equals("")) {
                ((AbstractButton) component).setMnemonic(index.charAt(0));
            }
        }

        else if (component instanceof JComboBox) {
            // Each child element adds its value attribute as an item, in document order.
            org.w3c.dom.NodeList nl = element.getChildNodes();

            for (int i = 0; i < nl.getLength(); i++) {
                if (nl.item(i) instanceof org.w3c.dom.Element) {
                    org.w3c.dom.Element item_node = ((org.w3c.dom.Element) nl.item(i));
                    ((JComboBox) component).addItem(item_node.getAttribute("value"));
                }
            }
        }
        
        else if(component instanceof JList){
            org.w3c.dom.NodeList nl = element.getChildNodes();
            element.getChildNodes();

            // The list's existing model is replaced by a fresh DefaultListModel before the items
            // are added.
            DefaultListModel model = new DefaultListModel();
            ((JList)component).setModel(model);
            
            for (int i = 0; i < nl.getLength(); i++) {
                if (nl.item(i) instanceof org.w3c.dom.Element) {
                    org.w3c.dom.Element item_node = ((org.w3c.dom.Element) nl.item(i));
                    model.addElement(item_node.getAttribute("value")); 
                }
            }
        }

        else if (component instanceof JPanel) {
      
            // Panels with non-empty text get a titled border.
            if (text.length() > 0) {
                ((JPanel) component).setBorder(BorderFactory.createTitledBorder(text));
        	}
            
            // Reached only for ImagePanels that are JPanels; the container's height and width are
            // already set because layoutContainer ran first.
            if (component instanceof ImagePanel) {
        		((ImagePanel) component).setImage(loadIcon(element), container.getHeight(), container.getWidth(), element.getAttribute("imageBanner"));
            }
        }
        else if (component instanceof javax.swing.JTabbedPane) {
        	((JTabbedPane) component).setRequestFocusEnabled(false);
        }
    }

    private void checkFocus(org.w3c.dom.Element element, String key, JComponent component) {
        String focus = element.getAttribute("focus");

        if (focus == null || focus.length() == 0) {
            return;
        }

        // Only the exact value "true" marks the focus component.
        if (!focus.equals("true")) {
            return;
        }

        if (getDialog() == null) {
            return; // There is not focus rule in frames
        }

        // A later focus element overwrites an earlier one.
        focusComponent = component;
        focusName = key;
    }

    private void checkDefault(org.w3c.dom.Element element, JComponent component) {
        String defaultStr = element.getAttribute("default");

        if (defaultStr == null || defaultStr.length() == 0) {
            return;
        }

        if (!defaultStr.equals("true")) {
            return;
        }

        if (getDialog() == null) {
            return; // Default buttons apply to dialogs only
        }

        // Non-button components marked default are ignored.
        if (component instanceof JButton) {
            defaultButton = (JButton) component;
        }
    }

    private void applyFont(JComponent component, org.w3c.dom.Element element) {
        String fontstr = element.getAttribute("face");

        // The face attribute sets a plain 12-point font; size and style are fixed.
        if (!fontstr.equals("")) {
            component.setFont(new Font(fontstr, Font.PLAIN, 12));
        }
    }

    /**
     * Returns the same component it was given; text is applied after bounds and before the font,
     * and visibility after the enabled state.
     */
    private JComponent configureComponent(JComponent component, org.w3c.dom.Element element) {
        component.setName(element.getAttribute("name"));

        applyBounds(component, element);
        applyEnabled(component, element);
        applyText(component, element);
        applyFont(component, element);
        applyHelp(component, element);
        applyVisible(component, element);
        getComponentToolTip(component, element);

        return component;
    }

    private ImageIcon loadIcon(org.w3c.dom.Element element) {
	    String imageName = element.getAttribute("image");

        // The image name is resolved through JDesgResource; no image attribute gives null.
        if (!imageName.equals("")) {
            return JDesgResource.getIcon(imageName);
        }
        return null;
    }

    /**
     * id must be the full dot-separated key, such as "main.ok", not just the element's own id.
     */
    public JComponent getElement(String id) {
        return (JComponent) components.get(id);
    }

    public JComponent getFocusComponent() {
        return focusComponent;
    }

    public JButton getDefaultButton() {
        return defaultButton;
    }

    /**
     * Adds the container's size change dwidth and dheight to each component in proportion to its
     * cx, cy, cw and ch attributes; see resizeComponent.
     */
    public void resize(int dwidth, int dheight) {
        String key = null;

        // The stored XML elements are reused here; after clearMemory there are none, and nothing
        // is resized.
        for (Iterator it = components.keySet().iterator(); it.hasNext();) {
            key = (String) it.next();

            JComponent comp = (JComponent) components.get(key);
            org.w3c.dom.Element element = (org.w3c.dom.Element) elementNodes.get(key);

            resizeComponent(comp, element, dwidth, dheight);
        }
    }

    private void resizeComponent(JComponent component, org.w3c.dom.Element element, int dwidth,
            int dheight) {

        if ((element.getAttribute("x").equals("")) || (element.getAttribute("y").equals(""))
                || (element.getAttribute("width").equals(""))
                || (element.getAttribute("height").equals("")))
         {
            // Components without all four geometry attributes are not moved.
            return;
        }

        // Geometry is recomputed from the XML each time, so repeated calls with the same deltas
        // give the same bounds rather than accumulating.
        int x = Integer.parseInt(element.getAttribute("x")) * screenResolution / DEFAULT_DPI;
        int y = Integer.parseInt(element.getAttribute("y")) * screenResolution / DEFAULT_DPI;
        int w = Integer.parseInt(element.getAttribute("width")) * screenResolution / DEFAULT_DPI;
        int h = Integer.parseInt(element.getAttribute("height")) * screenResolution / DEFAULT_DPI;

        // cx, cy, cw and ch divide the size change and dx, dy, dw and dh are fixed unscaled
        // offsets; missing ones are 0, and a divisor of 0 means that share is not applied.
        int cx = !element.getAttribute("cx").equals("") ? Integer.parseInt(element.getAttribute("cx"))
                : 0;
        int cy = !element.getAttribute("cy").equals("") ? Integer.parseInt(element.getAttribute("cy"))
                : 0;
        int dx = !element.getAttribute("dx").equals("") ? Integer.parseInt(element.getAttribute("dx"))
                : 0;
        int dy = !element.getAttribute("dy").equals("") ? Integer.parseInt(element.getAttribute("dy"))
                : 0;

        int cw = !element.getAttribute("cw").equals("") ? Integer.parseInt(element.getAttribute("cw"))
                : 0;
        int ch = !element.getAttribute("ch").equals("") ? Integer.parseInt(element.getAttribute("ch"))
                : 0;
        int dw = !element.getAttribute("dw").equals("") ? Integer.parseInt(element.getAttribute("dw"))
                : 0;
        int dh = !element.getAttribute("dh").equals("") ? Integer.parseInt(element.getAttribute("dh"))
                : 0;

        // Example at 96 DPI: x 100, cx 2, dx 0 and a width change of 40 give 100 + 40 / 2 = 120;
        // integer division drops remainders.
        x = x + ((cx != 0) ? (dwidth / cx) : 0) + dx;
        y = y + ((cy != 0) ? (dheight / cy) : 0) + dy;

        w = w + ((cw != 0) ? (dwidth / cw) : 0) + dw;
        h = h + ((ch != 0) ? (dheight / ch) : 0) + dh;
        
        // Here the Motif adjustment is applied to the already scaled values, unlike in
        // applyBounds.
        if ((UIManager.getLookAndFeel().getClass().getName().equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel"))
                && (component instanceof JButton)) {
            y = y - 5;
            h = h + 10;
            x = x - 5;
            w = w + 10;
        }

        component.setBounds(x, y, w, h);
    }

    private void applyVisible(JComponent component, org.w3c.dom.Element element) {
        String visible = element.getAttribute("visible");

        // An empty or missing visible attribute leaves visibility unchanged; "false" hides the
        // component and any other text shows it.
        if ((visible != null) && (visible.length() != 0)) {
            if (visible.equals("false")) {
                component.setVisible(false);
            } else {
                component.setVisible(true);
            }
        }
    }

    private void getComponentToolTip(JComponent component, org.w3c.dom.Element element) {
        String tooltip = element.getAttribute("tooltip");
        String toolTipText;
        
        // With tooltips disabled the tooltip attribute is ignored.
        if (tooltipsEnabled == false)
            return;

        if ((tooltip != null) && (tooltip.length() != 0)) {
            // The attribute is first looked up as a resource key; if that yields null, the
            // attribute text itself becomes the tooltip.
            toolTipText = JDesgResource.getComponentToolTip(tooltip);

            if (toolTipText != null) {
                component.setToolTipText(toolTipText);
            } else {
                component.setToolTipText(tooltip);
            }
        }
    }
}
