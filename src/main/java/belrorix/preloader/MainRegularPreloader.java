/*
 * Regular splash preloader: puts the progress bar at the bottom of a 400 by 115 scene styled by
 * preloader.css, with the regular window icon.
 */
package belrorix.preloader;

import javafx.scene.Scene;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;

public class MainRegularPreloader extends MainPreloader {
  public static final String ICON = "images/AutoGrav_icon_regular.png";

  @Override
  protected Scene createScene(ProgressBar progressBar) {
    progressBar.setPrefSize(360, 20);
    BorderPane root = new BorderPane();
    root.setBottom(progressBar);

    Scene scene = new Scene(root, 400, 115);
    scene.getStylesheets().add("preloader.css");
    return scene;
  }

  @Override
  protected Image getIcon() {
    // A new Image is built from the ICON path on each call.
    return new Image(ICON);
  }
}
