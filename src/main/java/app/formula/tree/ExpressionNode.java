/*
 * Converts between app.expr Expression trees and a flat node form whose public fields hold an
 * Operator kind, a terminal flag, a numeric value, two name strings and a list of operand nodes.
 * The constructor scans HANDLERS in iteration order, takes the first NodeOperator whose matches
 * accepts the expression, and copies everything that handler reports. toExpression goes the other
 * way. Leaves become a Constant, an app.expr.Variable or a CellRef. Every other kind first
 * converts its operand nodes, left to right, and then wraps them in its own expression class. A
 * missing name, value or operand, or a kind that its branch does not handle, ends the conversion
 * with a ParseException.
 */
package app.formula.tree;

import app.calc.formula.operators.AbsoluteValue;
import app.calc.formula.operators.Add;
import app.calc.formula.operators.ArcCosine;
import app.calc.formula.operators.ArcSine;
import app.calc.formula.operators.ArcTangent;
import app.calc.formula.operators.Ceiling;
import app.calc.formula.operators.Cosecant;
import app.calc.formula.operators.Cosine;
import app.calc.formula.operators.Cotangent;
import app.calc.formula.operators.Divide;
import app.calc.formula.operators.FormulaOutput;
import app.calc.formula.operators.Floor;
import app.calc.formula.operators.GreaterThanOperator;
import app.calc.formula.operators.GreaterThanOrEqualOperator;
import app.calc.formula.operators.IfEqual;
import app.calc.formula.operators.LessThanOperator;
import app.calc.formula.operators.LessThanOrEqualOperator;
import app.calc.formula.operators.LogOperator;
import app.calc.formula.operators.ModulusOperator;
import app.calc.formula.operators.MultiplyOperator;
import app.calc.formula.operators.NaturalLogOperator;
import app.calc.formula.operators.NodeOperator;
import app.calc.formula.operators.NotEqualOperator;
import app.calc.formula.operators.NumericConstantOperator;
import app.calc.formula.operators.Power;
import app.calc.formula.operators.Round;
import app.calc.formula.operators.Secant;
import app.calc.formula.operators.Sine;
import app.calc.formula.operators.SquareRoot;
import app.calc.formula.operators.Subtract;
import app.calc.formula.operators.Tangent;
import app.calc.formula.operators.ToDegrees;
import app.calc.formula.operators.ToRadians;
import app.calc.formula.operators.Variable;
import app.expr.Abs;
import app.expr.CellRef;
import app.expr.Ceil;
import app.expr.Constant;
import app.expr.Expression;
import app.expr.Identifier;
import app.expr.Log10;
import app.expr.Modulo;
import app.expr.Multiply;
import app.expr.NaturalLog;
import app.expr.Sqrt;
import calc.parser.ParseException;
import d.a.c.b.function.ArcCosineExpression;
import d.a.c.b.function.ArcSineExpression;
import d.a.c.b.function.ArcTangentExpression;
import d.a.c.b.function.CosecantExpression;
import d.a.c.b.function.CosineExpression;
import d.a.c.b.function.CotangentExpression;
import d.a.c.b.function.SecantExpression;
import d.a.c.b.function.SineExpression;
import d.a.c.b.function.TangentExpression;
import d.a.c.b.function.ToDegreesExpression;
import d.a.c.b.function.ToRadiansExpression;
import d.a.c.b.comparison.GreaterThanExpression;
import d.a.c.b.comparison.GreaterThanOrEqualExpression;
import d.a.c.b.comparison.IfEqualExpression;
import d.a.c.b.comparison.IfLessThanExpression;
import d.a.c.b.comparison.IfLessThanOrEqualExpression;
import d.a.c.b.comparison.IfNotEqualExpression;
import c.u.x;

import java.util.List;

/**
 * The fields are public and not final, so a node can be built by the constructor or filled in by
 * hand before toExpression is called. toExpression reads only the fields that the current operator
 * needs, so the others may hold anything, including null.
 */
public class ExpressionNode {
    /**
     * Order matters: the constructor stops at the first handler whose matches returns true. A
     * handler placed earlier that accepts a broader set of expressions hides any later handler
     * that would also accept them.
     */
    public static final List<NodeOperator<?>> HANDLERS = x.a(new NodeOperator<?>[]{new Add(), new Divide(), new Power(), new FormulaOutput(), new LogOperator(), new ModulusOperator(), new MultiplyOperator(), new NaturalLogOperator(), new NumericConstantOperator(), new Variable(), new Subtract(), new Cosine(), new Sine(), new Tangent(), new ArcCosine(), new ArcSine(), new ArcTangent(), new Cosecant(), new Secant(), new Cotangent(), new ToDegrees(), new ToRadians(), new AbsoluteValue(), new Ceiling(), new Round(), new Floor(), new SquareRoot(), new GreaterThanOperator(), new GreaterThanOrEqualOperator(), new LessThanOperator(), new LessThanOrEqualOperator(), new IfEqual(), new NotEqualOperator()});
    /**
     * Selects the case taken in toExpression; a null operator makes either switch throw
     * NullPointerException before any case runs.
     */
    public Operator operator;
    /**
     * Decides whether toExpression uses the leaf switch or the operand switch; a kind that lands
     * in the wrong switch ends in a ParseException that names it.
     */
    public boolean isTerminal;
    /**
     * Read only for a terminal NUMERIC_CONSTANT; null here makes that case throw, while any
     * number, including 0.0, is accepted.
     */
    public Double value;
    /**
     * Read only for a terminal FORMULA_OUTPUT, where it becomes the Identifier of the resulting
     * Variable.
     */
    public String formulaReference;
    /**
     * Read only for a terminal NUMERIC_VARIABLE, where it becomes the Identifier of the resulting
     * CellRef.
     */
    public String variableReference;
    /**
     * Operand nodes, read only for non-terminal kinds; the list must be non-null for those kinds,
     * and entries beyond the count an operator needs are ignored.
     */
    public List<ExpressionNode> parameters;

    /**
     * Rebuilds the expression depth first: each case converts its operands by recursion before
     * constructing its own node, so the first failure anywhere below propagates out unchanged.
     * Example: a non-terminal ADD whose parameters are a terminal NUMERIC_CONSTANT with value 2.0
     * and a terminal NUMERIC_VARIABLE named x yields an Add of Constant(2.0) and
     * CellRef(Identifier(x)).
     */
    public Expression toExpression() {
        // Leaf handling: only FORMULA_OUTPUT, NUMERIC_VARIABLE and NUMERIC_CONSTANT are accepted
        // here, and parameters is never read.
        if (this.isTerminal) {
            switch (this.operator) {
                case FORMULA_OUTPUT: {
                    // Checked first, so a missing name is reported as a ParseException instead of
                    // being passed into Identifier.
                    if (this.formulaReference == null) {
                        throw new ParseException("Tried to parse formula reference but couldn't find the formula name");
                    }
                    // A formula reference becomes an app.expr.Variable, while a variable
                    // reference becomes a CellRef; the two are not interchangeable.
                    return new app.expr.Variable(new Identifier(this.formulaReference));
                }
                case NUMERIC_VARIABLE: {
                    if (this.variableReference == null) {
                        throw new ParseException("Tried to parse variable reference but couldn't find the variable name");
                    }
                    return new CellRef(new Identifier(this.variableReference));
                }
                case NUMERIC_CONSTANT: {
                    // Only null is rejected; the value is wrapped as it is, without any range
                    // check.
                    if (this.value != null) return new Constant(this.value);
                    throw new ParseException("Tried to parse a constant but couldn't find the value");
                }
            }
            // Reached by any other kind marked terminal, for example an ADD node whose isTerminal
            // is true.
            throw new ParseException("Unhandled terminal operator " + this.operator);
        }
        // Non-terminal handling: the three leaf kinds have no case here, so a FORMULA_OUTPUT node
        // with isTerminal false falls through to the final throw.
        switch (this.operator) {
            case ADD: {
                // Each binary case needs at least two operands. With three, the third is ignored.
                // With one, the check throws before any operand is converted.
                if (this.parameters.size() < 2) {
                    throw new ParseException("Two parameters are needed for add");
                }
                // The left operand is converted first, so its errors are reported ahead of any in
                // the right operand; the operand order is kept in the constructed node.
                Expression expression = this.parameters.get(0).toExpression();
                app.expr.Add add = new app.expr.Add(expression, this.parameters.get(1).toExpression());
                return add;
            }
            case SUBTRACT: {
                if (this.parameters.size() < 2) {
                    throw new ParseException("Two parameters are needed for subtract");
                }
                Expression expression = this.parameters.get(0).toExpression();
                app.expr.Subtract subtract = new app.expr.Subtract(expression, this.parameters.get(1).toExpression());
                return subtract;
            }
            case MULTIPLY: {
                if (this.parameters.size() < 2) {
                    throw new ParseException("Two parameters are needed for multiply");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Multiply multiply = new Multiply(expression, this.parameters.get(1).toExpression());
                return multiply;
            }
            case DIVIDE: {
                if (this.parameters.size() < 2) {
                    throw new ParseException("Two parameters are needed for divide");
                }
                Expression expression = this.parameters.get(0).toExpression();
                app.expr.Divide divide = new app.expr.Divide(expression, this.parameters.get(1).toExpression());
                return divide;
            }
            // The enum kind and the expression class names differ here (EXPONENT to Power), as
            // they do for MODULUS, LOG and NATURAL_LOG below, so matching by name alone does not
            // find the target class.
            case EXPONENT: {
                if (this.parameters.size() < 2) {
                    throw new ParseException("Two parameters are needed for exponent");
                }
                Expression expression = this.parameters.get(0).toExpression();
                app.expr.Power power = new app.expr.Power(expression, this.parameters.get(1).toExpression());
                return power;
            }
            case MODULUS: {
                if (this.parameters.size() < 2) {
                    throw new ParseException("Two parameters are needed for modulus");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Modulo modulo = new Modulo(expression, this.parameters.get(1).toExpression());
                return modulo;
            }
            // Each unary case needs at least one operand, converts only the first, and ignores any
            // extra.
            case COSINE: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for cosine");
                }
                Expression expression = this.parameters.get(0).toExpression();
                CosineExpression cosineExpression = new CosineExpression(expression);
                return cosineExpression;
            }
            case SINE: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for sine");
                }
                Expression expression = this.parameters.get(0).toExpression();
                SineExpression sineExpression = new SineExpression(expression);
                return sineExpression;
            }
            case TANGENT: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for tangent");
                }
                Expression expression = this.parameters.get(0).toExpression();
                TangentExpression tangentExpression = new TangentExpression(expression);
                return tangentExpression;
            }
            case ARCCOS: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for arccosine");
                }
                Expression expression = this.parameters.get(0).toExpression();
                ArcCosineExpression arcCosineExpression = new ArcCosineExpression(expression);
                return arcCosineExpression;
            }
            case ARCSIN: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for arcsine");
                }
                Expression expression = this.parameters.get(0).toExpression();
                ArcSineExpression arcSineExpression = new ArcSineExpression(expression);
                return arcSineExpression;
            }
            case ARCTAN: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for arctangent");
                }
                Expression expression = this.parameters.get(0).toExpression();
                ArcTangentExpression arcTangentExpression = new ArcTangentExpression(expression);
                return arcTangentExpression;
            }
            case COSECANT: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for cosecant");
                }
                Expression expression = this.parameters.get(0).toExpression();
                CosecantExpression cosecantExpression = new CosecantExpression(expression);
                return cosecantExpression;
            }
            case COTANGENT: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for cotangent");
                }
                Expression expression = this.parameters.get(0).toExpression();
                CotangentExpression cotangentExpression = new CotangentExpression(expression);
                return cotangentExpression;
            }
            case SECANT: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for secant");
                }
                Expression expression = this.parameters.get(0).toExpression();
                SecantExpression secantExpression = new SecantExpression(expression);
                return secantExpression;
            }
            case TO_DEGREES: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for to degrees (deg)");
                }
                Expression expression = this.parameters.get(0).toExpression();
                ToDegreesExpression toDegreesExpression = new ToDegreesExpression(expression);
                return toDegreesExpression;
            }
            case TO_RADIANS: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for to radians (rad)");
                }
                Expression expression = this.parameters.get(0).toExpression();
                ToRadiansExpression toRadiansExpression = new ToRadiansExpression(expression);
                return toRadiansExpression;
            }
            // Delegates to toAbsoluteValue, which applies the same one-operand check as the other
            // unary cases.
            case ABSOLUTE_VALUE: {
                return this.toAbsoluteValue();
            }
            case CEILING: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for ceiling");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Ceil ceil = new Ceil(expression);
                return ceil;
            }
            case FLOOR: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for floor");
                }
                Expression expression = this.parameters.get(0).toExpression();
                app.expr.Floor floor = new app.expr.Floor(expression);
                return floor;
            }
            case ROUND: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for round");
                }
                Expression expression = this.parameters.get(0).toExpression();
                app.expr.Round round = new app.expr.Round(expression);
                return round;
            }
            case SQUARE_ROOT: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for square root");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Sqrt sqrt = new Sqrt(expression);
                return sqrt;
            }
            // LOG and NATURAL_LOG go to two different classes, Log10 and NaturalLog. Both take one
            // operand, so swapping them would not be caught by any check here.
            case LOG: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for log");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Log10 log10 = new Log10(expression);
                return log10;
            }
            case NATURAL_LOG: {
                if (this.parameters.size() < 1) {
                    throw new ParseException("One parameter is needed for natural log");
                }
                Expression expression = this.parameters.get(0).toExpression();
                NaturalLog naturalLog = new NaturalLog(expression);
                return naturalLog;
            }
            // Each comparison case needs four operands. They are converted in order from 0 to 3
            // and passed to the constructor in that same order. What each position means is
            // decided by the expression class, not here.
            case IF_GREATER_THAN: {
                if (this.parameters.size() < 4) {
                    throw new ParseException("Four parameters are needed for if greater than");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Expression expression2 = this.parameters.get(1).toExpression();
                Expression expression3 = this.parameters.get(2).toExpression();
                Expression expression4 = this.parameters.get(3).toExpression();
                GreaterThanExpression greaterThanExpression = new GreaterThanExpression(expression, expression2, expression3, expression4);
                return greaterThanExpression;
            }
            case IF_GREATER_THAN_OR_EQUAL: {
                if (this.parameters.size() < 4) {
                    throw new ParseException("Four parameters are needed for if greater than or equal");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Expression expression5 = this.parameters.get(1).toExpression();
                Expression expression6 = this.parameters.get(2).toExpression();
                Expression expression7 = this.parameters.get(3).toExpression();
                GreaterThanOrEqualExpression greaterThanOrEqualExpression = new GreaterThanOrEqualExpression(expression, expression5, expression6, expression7);
                return greaterThanOrEqualExpression;
            }
            case IF_LESS_THAN: {
                if (this.parameters.size() < 4) {
                    throw new ParseException("Four parameters are needed for if less than");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Expression expression8 = this.parameters.get(1).toExpression();
                Expression expression9 = this.parameters.get(2).toExpression();
                Expression expression10 = this.parameters.get(3).toExpression();
                IfLessThanExpression ifLessThanExpression = new IfLessThanExpression(expression, expression8, expression9, expression10);
                return ifLessThanExpression;
            }
            case IF_LESS_THAN_OR_EQUAL: {
                if (this.parameters.size() < 4) {
                    throw new ParseException("Four parameters are needed for if less than or equal");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Expression expression11 = this.parameters.get(1).toExpression();
                Expression expression12 = this.parameters.get(2).toExpression();
                Expression expression13 = this.parameters.get(3).toExpression();
                IfLessThanOrEqualExpression ifLessThanOrEqualExpression = new IfLessThanOrEqualExpression(expression, expression11, expression12, expression13);
                return ifLessThanOrEqualExpression;
            }
            // IF_EQUAL and IF_NOT_EQUAL map to IfEqualExpression and IfNotEqualExpression and
            // follow the same four-operand rule.
            case IF_EQUAL: {
                if (this.parameters.size() < 4) {
                    throw new ParseException("Four parameters are needed for if equal");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Expression expression14 = this.parameters.get(1).toExpression();
                Expression expression15 = this.parameters.get(2).toExpression();
                Expression expression16 = this.parameters.get(3).toExpression();
                IfEqualExpression ifEqualExpression = new IfEqualExpression(expression, expression14, expression15, expression16);
                return ifEqualExpression;
            }
            case IF_NOT_EQUAL: {
                if (this.parameters.size() < 4) {
                    throw new ParseException("Four parameters are needed for if not equal");
                }
                Expression expression = this.parameters.get(0).toExpression();
                Expression expression17 = this.parameters.get(1).toExpression();
                Expression expression18 = this.parameters.get(2).toExpression();
                Expression expression19 = this.parameters.get(3).toExpression();
                IfNotEqualExpression ifNotEqualExpression = new IfNotEqualExpression(expression, expression17, expression18, expression19);
                return ifNotEqualExpression;
            }
        }
        // Reached by a leaf kind on a non-terminal node; the message includes the operator so the
        // bad node can be found.
        throw new ParseException("Unhandled operator " + this.operator);
    }

    /**
     * Every field is written from one handler, the first that matches. A value that handler
     * reports as null stays null, and toExpression rejects it only if that kind needs it.
     */
    public ExpressionNode(Expression expression) {
        // The first handler that accepts the expression describes this node.
        for (NodeOperator nodeOperator : HANDLERS) {
            // A handler that does not match is skipped without calling any of its other methods.
            if (!nodeOperator.matches(expression)) continue;
            this.operator = nodeOperator.getKind();
            this.isTerminal = nodeOperator.isTerminal();
            // All six fields are filled for every kind, even those that toExpression will not read
            // for that operator.
            this.value = nodeOperator.evaluate(expression);
            this.formulaReference = nodeOperator.toText(expression);
            this.variableReference = nodeOperator.toLabel(expression);
            // The handler's operand list is stored by reference, not copied, so later changes to
            // that list show up in this node.
            this.parameters = nodeOperator.getOperands(expression);
            return;
        }
        // The message uses the expression's toString to show which input had no handler.
        throw new ParseException("Couldn't find a handler for " + expression.toString());
    }

    /**
     * Public, so callers can build an Abs directly; it still requires at least one operand and
     * converts only the first.
     */
    public final Abs toAbsoluteValue() {
        if (this.parameters.size() < 1) {
            throw new ParseException("One parameter is needed for absolute value");
        }
        Expression expression = this.parameters.get(0).toExpression();
        return new Abs(expression);
    }
}
