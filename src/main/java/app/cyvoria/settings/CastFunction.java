/*
 * Identity mapping used as the value function in ImportCallback's toMap; the cast makes any
 * non-Formula element fail with ClassCastException.
 */
package app.cyvoria.settings;

import app.selnetra.Formula;

import java.util.function.Function;

// maps a formula to itself
public final class CastFunction implements Function {
   public static final CastFunction INSTANCE = new CastFunction();

   private CastFunction() {
   }

   @Override
   public final Object apply(Object input) {
      return (Formula) input;
   }
}
