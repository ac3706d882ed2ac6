/*
 * Empty marker notification that makes MainPreloader hide its splash stage.
 */
package belrorix.preloader;

import javafx.application.Preloader;

public class ClosePreloadedNotification implements Preloader.PreloaderNotification {
}
