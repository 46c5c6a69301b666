/*
 * Declares an empty interface with no constants or methods to implement.
 */
package guitools.windows.lookandfeel;

public interface ICoolInterFrame {
}
