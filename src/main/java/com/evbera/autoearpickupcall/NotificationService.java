package com.evbera.autoearpickupcall;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener whose access lets the screen reach the active media sessions.
 */
public class NotificationService extends NotificationListenerService {
}
