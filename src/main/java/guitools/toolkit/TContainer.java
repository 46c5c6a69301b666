package guitools.toolkit;

public class TContainer extends java.awt.Container {
}
