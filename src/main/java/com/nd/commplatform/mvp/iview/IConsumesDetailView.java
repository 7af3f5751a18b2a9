/*
 * Adds nothing to IBaseView; it is a separate type for the consumes detail screen.
 */
package com.nd.commplatform.mvp.iview;

public interface IConsumesDetailView extends IBaseView {

}
