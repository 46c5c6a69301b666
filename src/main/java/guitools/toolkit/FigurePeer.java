package guitools.toolkit;

/**
 * A transparent component that draws a figure (line, box, ...).
 */
public interface FigurePeer extends TransparentPeer {
}
