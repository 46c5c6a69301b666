package guitools.swing.component.expression;

/**
 * Marks the editors and renderers that lay out the operands of a condition (left operand,
 * operator, right operand) in one row.
 */
public interface IPositionConstants {
}
