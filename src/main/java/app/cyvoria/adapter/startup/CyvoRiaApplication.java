package app.cyvoria.adapter.startup;

import android.app.Application;

import app.cyvoria.android.di.DaggerAppComponent;
import app.di.AppModule;
import app.di.DatabaseModule;

/**
 * Main entry point of the app.  Used to manage DI.
 */
public class CyvoRiaApplication extends Application
{
	public interface AppComponent {}

	public AppComponent component;
	public CyvoRiaApplication()
	{
		AppModule appModule = new AppModule(this);
		DatabaseModule dataModule = new DatabaseModule();
		// Built in the constructor so the component exists before any activity casts
		// getApplicationContext() and reads it.
		component = new DaggerAppComponent(appModule, dataModule);
	}

}
