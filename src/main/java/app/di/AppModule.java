/*
 * Holds the Context that ContextFactory hands out.
 */
package app.di;

import android.content.Context;

public class AppModule {

    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
