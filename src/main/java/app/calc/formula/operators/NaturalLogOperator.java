/*
 * Adapts a NaturalLog expression to the formula tree as a node with one child, reporting the
 * NATURAL_LOG kind and handing text, label and evaluation to NodeDefaults.
 */
package app.calc.formula.operators;

import app.expr.Expression;
import app.expr.NaturalLog;
import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;

import c.u.x;

import java.util.List;

/**
 * Tree operator for NaturalLog with a single child, the operand. matches and the cast in
 * getOperands must name the same type.
 */
public class NaturalLogOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		// An expression that is not a NaturalLog throws ClassCastException at this cast.
		final NaturalLog naturalLogExpression = (NaturalLog) expression;

		return x.a(new ExpressionNode[]{new ExpressionNode(naturalLogExpression.operand)});
	}

	@Override
	public Operator getKind() {
		return Operator.NATURAL_LOG;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof NaturalLog;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		// Not a leaf: the operand is its single child.
		return false;
	}

	@Override
	public Double evaluate(final Expression expression) {
		return NodeDefaults.defaultEvaluate(this, expression);
	}
}
