package guitools;

public class Painter {
}
