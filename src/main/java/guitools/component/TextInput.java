/*
 * A popup AWT Window that holds one TextEditor and forwards text access and listener registration
 * to it. It hides itself when it loses focus or is deactivated. On being shown it sizes itself and
 * requests focus, and justShown lets the first focus loss after that pass without hiding the
 * window. It paints its own two-pixel bevel around the editor. When Env.isSolaris is set, every
 * instance is owned by one shared offscreen Frame instead of the given frame.
 */
package guitools.component;

import guitools.UIResource;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;

import jet.Env;

/**
 * The TextInput represents a small window for text input.
 * It's simple and general.
 */
public class TextInput extends Window {
    private static final long serialVersionUID = 4639360559050661814L;

    public final static int MARGIN = 12;
    
    /**
     * Set on COMPONENT_SHOWN and cleared by the next FOCUS_LOST, so that event alone does not hide
     * the window.
     */
    boolean justShown;
    
    TextEditor editor; 
    
    static Frame solarisFrame = null;
    
    static {
        // The shared owner is created and shown once per class load, at -1000,-1000 so it stays
        // off screen.
        if (Env.isSolaris) {
            solarisFrame = new Frame();
            solarisFrame.setLocation(-1000, -1000);
            solarisFrame.pack();
            solarisFrame.setVisible(true);
        }
    }
    
    /**
     * The owner frame is the one UIResource.getFrame finds for c.
     */
    public static TextInput getInput(Component c, String text) {
        Frame f = UIResource.getFrame(c);
        return new TextInput(f, text);
    }
    
    public TextInput(Frame f, String text) {
        super(Env.isSolaris ? solarisFrame : f);
        initialize(text);
    }
    
    void initialize(String text) {
        setBackground(SystemColor.control);

        setLayout(new BorderLayout());
        // Enabling these masks makes AWT call the process methods below even when no listeners are
        // registered.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK
                | AWTEvent.KEY_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
        editor = new TextEditor(text);
        add(editor);
    }

    public Dimension getPreferredSize() {
        int count = getComponentCount();
        int width = 0;
        int height = 0;
        if (count > 0) {
            Component[] comps = getComponents();
            Component c;
            Dimension d;
            // Each visible child is set to its preferred height and keeps its width, while the
            // size returned is a fixed 80 by 23 pixels.
            for (int index=count-1; index>=0; index--) {
                c = comps[index];
                if (c!=null && c.isVisible()) {
                    d = c.getPreferredSize();
                    c.setSize(c.getSize().width, d.height);
                    width = d.width>width ? d.width : width;
                    height += d.height;
                }
            }
        }
        return new Dimension(80, 23);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        if (d.width>0 && d.height>0) {
            // After the decrement, d holds the last pixel indices. The outer ring is shadow at
            // top-left and dark shadow at bottom-right, and the inner ring is light highlight at
            // top-left and shadow at bottom-right.
            d.width--;
            d.height--;
            g.setColor(SystemColor.controlShadow);
            g.drawLine(0, 0, d.width-1, 0);
            g.drawLine(0, 1, 0, d.height-1);
            
            g.setColor(SystemColor.controlLtHighlight);
            g.drawLine(1, 1, d.width-2, 1);
            g.drawLine(1, 2, 1, d.height-2);
            
            g.setColor(SystemColor.controlShadow);
            g.drawLine(1, d.height-1, d.width, d.height-1);
            g.drawLine(d.width-1, 1, d.width-1, d.height-2);

            g.setColor(SystemColor.controlDkShadow);
            g.drawLine(d.width, 0, d.width, d.height-2);
            g.drawLine(0, d.height, d.width, d.height);
        }
        // Children such as the editor are painted after the bevel.
        super.paint(g);
    }
    
    public synchronized void addTextListener(TextListener l) {
        // Listeners are registered on the inner editor, not on this window.
        editor.addTextListener(l);
    }
    
    public synchronized void removeTextListener(TextListener l) {
        editor.removeTextListener(l);
    }

    /**
     * This overload takes KeyAdapter, so only calls whose argument is statically typed KeyAdapter
     * reach the editor. A plain KeyListener argument still resolves to Component.addKeyListener on
     * this window.
     */
    public synchronized void addKeyListener(KeyAdapter a) {
        editor.addKeyListener(a);
    }
    /* (non-Javadoc)
     * @see java.awt.Component#processFocusEvent(java.awt.event.FocusEvent)
     */
    protected void processFocusEvent(FocusEvent arg0) {
        if (arg0.getID()==FocusEvent.FOCUS_LOST) {
            // The first focus loss after showing only clears the flag; any later loss hides the
            // window.
            if (justShown) {
                justShown = false;
            } else {
                setVisible(false);
            }
        }
        super.processFocusEvent(arg0);
    }

    /* (non-Javadoc)
     * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
     */
    protected void processWindowEvent(WindowEvent arg0) {
        super.processWindowEvent(arg0);
        // The superclass handles the event first, so window listeners see the deactivation before
        // the window hides.
        if (arg0.getID()==WindowEvent.WINDOW_DEACTIVATED) {
            setVisible(false);
        }
    }

    /* (non-Javadoc)
     * @see java.awt.Component#processComponentEvent(java.awt.event.ComponentEvent)
     */
    protected void processComponentEvent(ComponentEvent arg0) {
        if (arg0.getID()==ComponentEvent.COMPONENT_SHOWN) {
            justShown = true;
            // Sizing happens on each show, giving 80 by 23, and focus is requested so that a later
            // focus loss can close the window.
            setSize(getPreferredSize());
            requestFocus();
        }
        super.processComponentEvent(arg0);
    }
    /* (non-Javadoc)
     * @see java.awt.Component#processKeyEvent(java.awt.event.KeyEvent)
     */
    protected void processKeyEvent(KeyEvent arg0) {
        if (arg0.getID()==KeyEvent.KEY_PRESSED) {
            switch (arg0.getKeyCode()) {
                default:
            }
        }
        super.processKeyEvent(arg0);
    }
    
    /**
     * Text is stored only in the editor, so setText and getText read and write it there.
     */
    public void setText(String text) {
        editor.setText(text);
    }
    
    public String getText() {
        return editor.getText();
    }
}
