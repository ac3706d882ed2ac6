/*
 * Abstract JavaFX preloader that shows an undecorated splash window with a progress bar until it
 * is told to hide. start creates the bar, asks the subclass for the scene and icon, and keeps the
 * stage and bar in fields for the handlers below, so those handlers rely on start having run.
 * Launcher progress moves the bar. The application can send its own progress, a state change or a
 * ClosePreloadedNotification, and the last two hide the window.
 */
package belrorix.preloader;

import javafx.application.Preloader;
import javafx.scene.Scene;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MainPreloader extends Preloader {
  private static final Logger LOGGER = LoggerFactory.getLogger(MainPreloader.class);
  private ProgressBar progressBar;
  private Stage stage;

  protected abstract Scene createScene(ProgressBar progressBar);

  protected abstract Image getIcon();

  @Override
  public void start(Stage stage) {
    LOGGER.info("Start preloader `MainPreloader`");
    this.stage = stage;
    progressBar = new ProgressBar(0);

    stage.setScene(createScene(progressBar));
    stage.initStyle(StageStyle.UNDECORATED);
    stage.getIcons().add(getIcon());
    stage.show();
  }

  @Override
  public void handleProgressNotification(ProgressNotification pn) {
    // A launcher value of exactly 1.0 is ignored, so a full bar only comes from the application's
    // own notifications.
    if (pn.getProgress() != 1.0) {
      LOGGER.trace("Handle preloader  progress notification: " + pn.getProgress());
      progressBar.setProgress(pn.getProgress());
    }
  }

  /**
   * Launcher state changes are ignored, so only the application's notifications hide the window.
   */
  @Override
  public void handleStateChangeNotification(StateChangeNotification evt) {
  }

  @Override
  public void handleApplicationNotification(PreloaderNotification pn) {
    if (pn instanceof ProgressNotification) {
      LOGGER.trace("Handle preloader application notification: " + ((ProgressNotification) pn).getProgress());
      progressBar.setProgress(((ProgressNotification) pn).getProgress());
    } else if (pn instanceof StateChangeNotification || pn instanceof ClosePreloadedNotification) {
      LOGGER.trace("Hide preloader");
      stage.hide();
    }
  }
}
