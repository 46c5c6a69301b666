/*
 * Base for dialogs and panels whose layout comes from a parsed resource: the constructor finds the
 * layout URL from the concrete class's simple name, hands it to ParseSimpleContainer and exposes
 * the result under several field names. For dialogs it binds Escape to dispose, restores focus and
 * the default button on activation, and clears the root pane's action map on close. When the
 * layout is resizable it listens to its own container, growing the layout by the size beyond the
 * initial size and saving window bounds in resolution-independent units keyed by class name.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class CommonContainer implements ComponentListener, ContainerBounds
{
    public ParseSimpleContainer d = null;

    /** The same parsed layout as d, under the names that subclasses read it by. */
    public ParseSimpleContainer simpleContainer = null, UiComponentLocator = null, uiComponentLocator = null,
        locator = null, uiLoader = null, componentLocator = null;

    /**
     * Reference DPI: saved widths and heights are stored as if the screen ran at 96 DPI.
     */
    public static final int WR = 96;

    /**
     * Replaced in the constructor by the toolkit's actual screen resolution.
     */
    private int screenResolution = WR;

    /**
     * Container size right after parsing; resizes and restored bounds are never allowed below it.
     */
    public int initW, initH;

    /**
     * Fully qualified name of the concrete subclass, so each dialog type has its own saved bounds
     * entry and, through its simple name, its own layout resource.
     */
    private String boundsKey;

    protected CommonContainer()
    {
        this(null);
    }

    protected CommonContainer(Container container)
    {
        this(container, null, null, null, true);
    }

    protected CommonContainer(Container container, boolean setInit)
    {
        this(container, null, null, null, setInit);
    }

    protected CommonContainer(Container container, URL url)
    {
        this(container, url, null, null, true);
    }

    protected CommonContainer(Container container, String relativePath, String componentClassName)
    {
        this(container, null, relativePath, componentClassName, true);
    }

    /**
     * Every other constructor ends up here. Example: boundsKey
     * "guitools.swing.dialog.CommonChartDialog" gives urlKey "CommonChartDialog".
     */
    private CommonContainer(Container container, URL url, String relativePath, String componentClassName, boolean setInit)
    {
        screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
        boundsKey = getClass().getName();
        if (url == null)
        {
            String urlKey = boundsKey.substring(boundsKey.lastIndexOf('.') + 1);
            if (relativePath != null && componentClassName != null)
                url = JDesgResource.readComponent(relativePath, componentClassName, urlKey);
            else
                url = JDesgResource.readComponent(urlKey);
        }

        // Must run before the block below, which reads d.
        initialize(container, url, setInit);

        // Key binding and window listener are added only when the parsed layout produced a dialog.
        if (d != null && d.getDialog() != null)
        {
            KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            AbstractAction action = new AbstractAction()
            {
                private static final long serialVersionUID = 7858204216222119810L;

                public void actionPerformed(ActionEvent e)
                {
                    d.getDialog().dispose();
                }
            };
            d.getDialog().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(k, "ESCAPE");
            d.getDialog().getRootPane().getActionMap().put("ESCAPE", action);

            d.getDialog().addWindowListener(new WindowAdapter()
            {
                public void windowClosed(WindowEvent event)
                {
                    if (d.getDialog().getRootPane().getActionMap() != null)
                    {
                        d.getDialog().getRootPane().getActionMap().clear();
                        d.getDialog().getRootPane().setActionMap(null);
                    }
                    d.getDialog().getContentPane().setLayout(null);
                }

                public void windowClosing(WindowEvent event)
                {
                }

                // Runs on every activation, so focus and the default button are restored each time
                // the dialog is brought back to front.
                public void windowActivated(WindowEvent event)
                {
                    if (d.getFocusComponent() != null)
                        d.getFocusComponent().requestFocus();
                    if (d.getDefaultButton() != null)
                        d.getDialog().getRootPane().setDefaultButton(d.getDefaultButton());
                }
            });
        }
    }

    private void initialize(Container container, URL url, boolean setInit)
    {
        if (container != null)
            d = new ParseSimpleContainer(container, url, setInit);
        else
            d = new ParseSimpleContainer(url, setInit);
        simpleContainer = UiComponentLocator = uiComponentLocator = locator = uiLoader = componentLocator = d;
        d.setContainerBounds(this);

        Container c = d.getContainer();
        this.initW = c.getWidth();
        this.initH = c.getHeight();

        // Only resizable layouts track size and restore saved bounds; loadBounds runs after initW
        // and initH are recorded so it can clamp to them.
        if (d.isResizable())
        {
            c.addComponentListener(this);
            loadBounds(c);
        }
    }

    public void saveBounds(Container container)
    {
        if (d.isMustRemembereLocaltion() && (container instanceof Window))
        {
            int x = container.getX(), y = container.getY();
            int width = container.getWidth(), height = container.getHeight();

            // Example: at 120 DPI a 600-pixel-wide window is saved as 600 * 96 / 120 = 480.
            // Position stays in raw pixels.
            width = width * WR / screenResolution;
            height = height * WR / screenResolution;

            String sBds = x + "," + y + "," + width + "," + height;
            DesignerResource.saveDialogBounds(boundsKey, sBds);
        }
    }

    public void loadBounds(Container container)
    {
        if (d.isMustRemembereLocaltion() && (container instanceof Window))
        {
            Rectangle r = DesignerResource.getDialogBounds(boundsKey);
            if (r != null)
            {
                int x = r.x, y = r.y;
                int width = r.width, height = r.height;

                // Reverse scaling: a saved width of 480 at 120 DPI becomes 480 * 120 / 96 = 600,
                // then is raised to initW if smaller.
                width = width * screenResolution / WR;
                height = height * screenResolution / WR;

                if (width < initW)
                    width = initW;
                if (height < initH)
                    height = initH;

                if (r != null)
                    container.setBounds(x, y, width, height);
            }
        }
    }

    /**
     * Bounds are written each time the container is hidden.
     */
    public void componentHidden(ComponentEvent e)
    {
        saveBounds(d.getContainer());
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    public void componentResized(ComponentEvent e)
    {
        // Example: initial 400x300 resized to 350x320 gives w = -50 and h = 20, so the layout
        // grows by (0, 20) and the window is set back to 400x320, with this listener detached
        // during that setSize.
        int w = e.getComponent().getWidth() - initW;
        int sw = (w >= 0) ? w : 0;
        int h = e.getComponent().getHeight() - initH;
        int sh = (h >= 0) ? h : 0;

        d.resize(sw, sh);

        if ((e.getComponent() instanceof Window) && (w < 0 || h < 0))
        {
            e.getComponent().removeComponentListener(this);

            e.getComponent().setSize((w < 0) ? initW : e.getComponent().getWidth(),
                    (h < 0) ? initH : e.getComponent().getHeight());

            e.getComponent().addComponentListener(this);
        }

        e.getComponent().invalidate();
        e.getComponent().validate();
    }

    public void componentShown(ComponentEvent e)
    {
    }
}
