package app.cyvoria.adapter.startup;

import android.app.Application;

import app.cyvoria.adapter.component.DaggerCyvoRiaApplication_AppComponent;
import app.di.AppModule;
import app.cyvoria.adapter.module.DataModule;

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
		DataModule dataModule = new DataModule();
		// Built in the constructor so the component exists before any activity casts
		// getApplicationContext() and reads it.
		component = new DaggerCyvoRiaApplication_AppComponent(appModule, dataModule, null);
	}

}
