package guitools.component;

public class EditablePaintBoard extends guitools.toolkit.TPaintBoard {
}
