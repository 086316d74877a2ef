/*
 * Adapts an IfLessThanOrEqualExpression to the formula tree as a node with four children,
 * reporting the IF_LESS_THAN_OR_EQUAL kind and passing text, label and evaluation to NodeDefaults
 * along with this operator.
 */
package app.calc.formula.operators;

import app.expr.Expression;
import d.a.c.b.comparison.ComparisonExpression;
import d.a.c.b.comparison.IfLessThanOrEqualExpression;
import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;

import c.u.x;

import java.util.List;

/**
 * Tree operator for IfLessThanOrEqualExpression. matches and the cast in getOperands must name the
 * same type, or accepted expressions fail here.
 */
public class LessThanOrEqualOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		// An expression of any other type throws ClassCastException at this cast, before any field
		// is read.
		final ComparisonExpression lessThanOrEqualExpression = (IfLessThanOrEqualExpression) expression;

		// Children are the compared values left and right, then the ifTrue and ifFalse branches,
		// in that order.
		return x.a(new ExpressionNode[]{new ExpressionNode(lessThanOrEqualExpression.left), new ExpressionNode(lessThanOrEqualExpression.right), new ExpressionNode(lessThanOrEqualExpression.ifTrue), new ExpressionNode(lessThanOrEqualExpression.ifFalse)});
	}

	@Override
	public Operator getKind() {
		return Operator.IF_LESS_THAN_OR_EQUAL;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof IfLessThanOrEqualExpression;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		// Not a leaf: the four children come from getOperands.
		return false;
	}

	@Override
	public Double evaluate(final Expression expression) {
		return NodeDefaults.defaultEvaluate(this, expression);
	}
}
