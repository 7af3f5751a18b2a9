/*
 * Marker class with no fields; only its type carries meaning.
 */
package com.nd.commplatform.mvp.eventbus;

public class ShowLoginDialogEvent {
}
