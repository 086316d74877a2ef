/*
 * Common base type that the term classes here extend; it declares no members.
 */
package app.expression.terms;

public abstract class Term {
}
