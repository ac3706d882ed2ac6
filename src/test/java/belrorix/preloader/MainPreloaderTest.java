/*
 * Tests that the splash stages of the MainPreloader subclasses open as expected and react to
 * progress and closing notifications. The JavaFX runtime is started once for the whole class. Each
 * test opens a fresh stage through open, which sets the preloader and stage fields that bar and
 * hide later read. Every call into the preloader goes through onFx, so it runs on the FX thread
 * and has finished before the assertions read its state.
 */
package belrorix.preloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.application.Preloader.PreloaderNotification;
import javafx.application.Preloader.ProgressNotification;
import javafx.application.Preloader.StateChangeNotification;
import javafx.scene.control.ProgressBar;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainPreloaderTest {
  private MainPreloader preloader;
  private Stage stage;

  @BeforeAll
  static void startPlatform() {
    // Without this, hiding the last stage after the first test would shut the runtime down, and
    // later runLater calls would never run.
    Platform.setImplicitExit(false);
    // The runtime can be started only once per JVM, which is why this is a static BeforeAll
    // method.
    Platform.startup(() -> { });
  }

  private static void onFx(Runnable job) throws Exception {
    FutureTask<Void> task = new FutureTask<>(job, null);
    Platform.runLater(task);
    // This waits for the job, so a slow or hung job fails the test after ten seconds. An exception
    // thrown by the job comes back here wrapped in an ExecutionException.
    task.get(10, TimeUnit.SECONDS);
  }

  private void open(MainPreloader preloader) throws Exception {
    this.preloader = preloader;
    // The Stage is created inside the job because a Stage must be built on the FX thread.
    onFx(() -> preloader.start(stage = new Stage()));
  }

  private ProgressBar bar() {
    return (ProgressBar) stage.getScene().getRoot().lookup(".progress-bar");
  }

  @AfterEach
  void hide() throws Exception {
    onFx(stage::hide);
  }

  private void assertOpens(MainPreloader preloader, String stylesheet) throws Exception {
    open(preloader);
    assertTrue(stage.isShowing());
    assertEquals(StageStyle.UNDECORATED, stage.getStyle());
    // This assumes at least one icon. isError being false means that icon's image loaded.
    assertFalse(stage.getIcons().get(0).isError());
    assertEquals(List.of(stylesheet), stage.getScene().getStylesheets());
  }

  @Test
  void regularSplashOpens() throws Exception {
    assertOpens(new MainRegularPreloader(), "preloader.css");
  }

  @Test
  void incognitoSplashOpens() throws Exception {
    assertOpens(new MainIncognitoPreloader(), "preloader-incognito.css");
  }

  @Test
  void launcherProgressMovesTheBarButItsEndIsIgnored() throws Exception {
    open(new MainRegularPreloader());
    onFx(() -> preloader.handleProgressNotification(new ProgressNotification(0.4)));
    assertEquals(0.4, bar().getProgress());
    // At 0.4 the bar follows the launcher, but 1.0 from the launcher must leave it at 0.4.
    onFx(() -> preloader.handleProgressNotification(new ProgressNotification(1.0)));
    assertEquals(0.4, bar().getProgress());
  }

  @Test
  void applicationProgressMovesTheBarToItsEnd() throws Exception {
    open(new MainRegularPreloader());
    onFx(() -> preloader.handleApplicationNotification(new ProgressNotification(0.5)));
    assertEquals(0.5, bar().getProgress());
    onFx(() -> preloader.handleApplicationNotification(new ProgressNotification(1.0)));
    assertEquals(1.0, bar().getProgress());
  }

  @Test
  void otherApplicationNotificationLeavesTheSplashAsItWas() throws Exception {
    open(new MainRegularPreloader());
    onFx(() -> preloader.handleApplicationNotification(new PreloaderNotification() { }));
    assertTrue(stage.isShowing());
    assertEquals(0.0, bar().getProgress());
  }

  @Test
  void closeAndStateChangeNotificationsHideTheSplash() throws Exception {
    for (PreloaderNotification notification : List.of(new ClosePreloadedNotification(),
        new StateChangeNotification(StateChangeNotification.Type.BEFORE_START))) {
      // Each pass replaces the stage field, so the AfterEach hide reaches only the last stage. The
      // earlier stage is already hidden by then.
      open(new MainIncognitoPreloader());
      onFx(() -> preloader.handleApplicationNotification(notification));
      assertFalse(stage.isShowing(), notification.getClass().getSimpleName());
    }
  }
}
