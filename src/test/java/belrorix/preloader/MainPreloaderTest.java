package belrorix.preloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.ProgressBar;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Drives the preloaders on the FX thread, as the JavaFX launcher does. */
class MainPreloaderTest {
  @BeforeAll
  static void startPlatform() {
    Platform.setImplicitExit(false);
    Platform.startup(() -> { });
  }

  private static <T> T onFx(Callable<T> job) throws Exception {
    FutureTask<T> task = new FutureTask<>(job);
    Platform.runLater(task);
    return task.get(10, TimeUnit.SECONDS);
  }

  private static void runFx(Runnable job) throws Exception {
    onFx(() -> { job.run(); return null; });
  }

  private static Stage open(MainPreloader preloader) throws Exception {
    return onFx(() -> { Stage stage = new Stage(); preloader.start(stage); return stage; });
  }

  private static ProgressBar bar(Stage stage) {
    return (ProgressBar) stage.getScene().getRoot().lookup(".progress-bar");
  }

  private static void assertOpens(MainPreloader preloader, String stylesheet) throws Exception {
    Stage stage = open(preloader);
    assertTrue(stage.isShowing());
    assertEquals(StageStyle.UNDECORATED, stage.getStyle());
    assertFalse(stage.getIcons().get(0).isError());
    assertEquals(List.of(stylesheet), stage.getScene().getStylesheets());
    // The stylesheet's padding puts the 360-wide bar 20 pixels from each side.
    assertEquals(20, bar(stage).getLayoutX());
    runFx(stage::hide);
  }

  @Test
  void regularSplashOpens() throws Exception {
    assertOpens(new MainRegularPreloader(), "preloader.css");
  }

  @Test
  void incognitoSplashOpens() throws Exception {
    assertOpens(new MainIncognitoPreloader(), "preloader-incognito.css");
  }
}
