/*
 * Names the node kinds that ExpressionNode stores and switches on. Only FORMULA_OUTPUT,
 * NUMERIC_VARIABLE and NUMERIC_CONSTANT are valid as terminals; every other kind needs operands.
 */
package app.formula.tree;

public enum Operator {
    ADD,
    DIVIDE,
    EXPONENT,
    FORMULA_OUTPUT,
    LOG,
    MODULUS,
    MULTIPLY,
    NATURAL_LOG,
    NUMERIC_CONSTANT,
    NUMERIC_VARIABLE,
    SUBTRACT,
    COSINE,
    SINE,
    TANGENT,
    ARCCOS,
    ARCSIN,
    ARCTAN,
    COSECANT,
    COTANGENT,
    SECANT,
    TO_DEGREES,
    TO_RADIANS,
    ABSOLUTE_VALUE,
    CEILING,
    FLOOR,
    ROUND,
    SQUARE_ROOT,
    IF_GREATER_THAN,
    IF_GREATER_THAN_OR_EQUAL,
    IF_LESS_THAN,
    IF_LESS_THAN_OR_EQUAL,
    IF_EQUAL,
    IF_NOT_EQUAL;

}
