package guitools.component;

import guitools.UIResource;

public class TextEditor extends TextComp {
    public TextEditor() {
        this("");
    }
    
    public TextEditor(String text) {
        super(text);
        // Passed as the eraser flag to the superclass.
        setEraser(true);
        setBackground(UIResource.getColor("Window Background"));
    }
    
    /**
     * Returning true lets keyboard focus traversal reach this editor.
     */
    public boolean isFocusTraversable() {
        // TextEditor is very different. It canbe tab in.
        return true;
    }
}
