package app.media.edit.util.event;

/**
 * An application-wide event handed to MyApplication.onEvent.
 */
public class AppEvent {
}
