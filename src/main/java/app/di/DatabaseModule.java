package app.di;

/**
 * The database module; it holds nothing, the factories that take it only keep it.
 */
public class DatabaseModule {
}
