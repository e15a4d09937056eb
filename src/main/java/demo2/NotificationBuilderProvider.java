/*
 * Defines a single method that supplies a Notification.Builder to callers.
 */
package demo2;

import android.app.Notification;

public interface NotificationBuilderProvider {
   Notification.Builder getBuilder();
}
