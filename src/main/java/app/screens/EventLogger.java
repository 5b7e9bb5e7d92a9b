/*
 * Reports a named event with one parameter name and value.
 */
package app.screens;

public interface EventLogger {

    void logEvent(String event, String param, String value);
}
