/*
 * Sends four progress steps a second apart during init, so the bar reads 0.25, 0.5, 0.75 and 1.0,
 * then asks the splash to close from start.
 */
package belrorix.preloader;

import javafx.application.Application;
import javafx.application.Preloader.ProgressNotification;
import javafx.stage.Stage;

/*
 * Example only: stands in for the application that the preloader is made for, and does its part
 * and no more. The preloader is chosen with -Djavafx.preloader=...
 */
public class PreloaderExample extends Application {
  private static final int STEPS = 4;

  @Override
  public void init() throws InterruptedException {
    for (int step = 1; step <= STEPS; step++) {
      Thread.sleep(1000);
      // Without the double cast, integer division would give 0 until the final step.
      notifyPreloader(new ProgressNotification((double) step / STEPS));
    }
  }

  @Override
  public void start(Stage stage) {
    // Shows nothing of its own, so the program ends once the splash is hidden.
    notifyPreloader(new ClosePreloadedNotification());
  }

  public static void main(String[] args) {
    launch(args);
  }
}
