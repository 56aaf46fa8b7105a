/*
 * Robolectric tests that call helper classes directly instead of going through a screen. They
 * cover the material text and view helpers, a serial executor that passes tasks to a backing
 * executor, a main-thread executor scope, and a coroutine exception handler whose forwarding
 * depends on the SDK level. Most tests record callbacks in the log list and compare it at the end.
 * pre() is static, so the lambda it returns can only reach static state, which is why its results
 * go to the static caught list.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.s_2;
import com.google.android.material.internal.x_2;
import com.google.android.material.resources.TextAppearance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.concurrent.MainExecutorScope;
import app.exception.PreHandlerUncaughtHandler;
import k1.SerialExecutorImpl;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
  Context ctx = RuntimeEnvironment.getApplication();
  /**
   * JUnit 4 creates a new test instance per method, so each test starts with an empty log.
   */
  List<Object> log = new ArrayList<>();
  /**
   * This list is not cleared between tests, because only the static handler from pre() writes it
   * and only the pre-handler test reads it.
   */
  static List<Integer> caught = new ArrayList<>();
  // The helper holds its delegate weakly, so the test keeps it reachable.
  s_2.TextDrawableDelegate delegate;

  @Test
  public void widthCachedUntilStaleAndFontChangeNotifies() {
    s_2 text = new s_2(delegate = new s_2.TextDrawableDelegate() {
      public void onTextSizeChange() { log.add("a"); }
      public int[] getState() { return new int[0]; }
      public boolean onStateChange(int[] state) { return false; }
    });
    // A second measurement of a longer string must return the same width as the first, until the
    // dirty flag is set.
    float width = text.getTextWidth("ab");
    assertEquals(width, text.getTextWidth("abcd"), 0);
    text.setTextWidthDirty(true);
    assertTrue(text.getTextWidth("abcd") > width);
    // TextAppearance_Large is 22sp, and at the default density of 1 that is 22 px.
    text.setTextAppearance(new TextAppearance(ctx, android.R.style.TextAppearance_Large), ctx);
    assertEquals(22, text.getTextPaint().getTextSize(), 0);
    // There is exactly one entry: the font change notified the delegate once, and the width
    // measurements before it added nothing.
    assertEquals(List.of("a"), log);
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void viewUtils() {
    // xhdpi has a density of 2, so 8 dp is 16 px.
    assertEquals(16, x_2.dpToPx(ctx, 8), 0);
    Mode d = Mode.DARKEN;
    Mode[] modes = {Mode.SRC_OVER, Mode.SRC_IN, Mode.SRC_ATOP, Mode.MULTIPLY, Mode.SCREEN, Mode.ADD, d, d};
    // ids and modes are parallel arrays. 3, 5, 9, 14, 15 and 16 each pair with the mode at the
    // same index. 4 and 17 must return the fallback argument d, which fills the last two slots.
    int[] ids = {3, 5, 9, 14, 15, 16, 4, 17};
    for (int i = 0; i < ids.length; i++) assertEquals(modes[i], x_2.parseTintMode(ids[i], d));
    FrameLayout top = new FrameLayout(ctx), mid = new FrameLayout(ctx);
    View v = new View(ctx);
    top.addView(mid);
    mid.addView(v);
    top.setElevation(2);
    mid.setElevation(3);
    v.setElevation(5);
    assertEquals(5, x_2.getParentAbsoluteElevation(v), 0);
    // With no background there is no color, so the result is null. With a ColorDrawable the result
    // is its color, unboxed below for the int comparison.
    assertNull(x_2.getBackgroundColor(v));
    v.setBackground(new ColorDrawable(0xff123456));
    assertEquals(0xff123456, (int) x_2.getBackgroundColor(v));
    assertFalse(x_2.isLayoutRtl(v));
    // The platform only resolves an RTL layout direction when the application declares RTL
    // support, so the flag goes on the shared ApplicationInfo first.
    ctx.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
    v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    assertTrue(x_2.isLayoutRtl(v));
    // This is the padding in place when the listener is registered. Zeroing it afterwards must not
    // change what the callback receives.
    v.setPadding(1, 2, 3, 4);
    x_2.doOnApplyWindowInsets(v, (view, in, p) -> { log.add(List.of(p.start, p.top, p.end, p.bottom)); p.start = 9; return in; });
    v.setPadding(0, 0, 0, 0);
    WindowInsetsCompat in = new WindowInsetsCompat.Builder().build();
    // Two dispatches are needed to show that the p.start = 9 written in the first call is not seen
    // by the second.
    ViewCompat.dispatchApplyWindowInsets(v, in);
    ViewCompat.dispatchApplyWindowInsets(v, in);
    // Both calls must report 3, 2, 1, 4: start and end are swapped because the view is RTL, and
    // the original padding is seen both times.
    assertEquals(Collections.nCopies(2, List.of(3, 2, 1, 4)), log);
  }

  @Test
  public void insetsOnAttachOnceAndKeyboardAfterFocus() {
    // A fully set-up activity gives the view a window to attach to.
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    int[] n = {0};
    // The override only counts calls, so n[0] is the number of insets requests made.
    View v = new View(a) { public void requestApplyInsets() { n[0]++; } };
    // Without this, requestFocus could not give the view focus in touch mode.
    v.setFocusableInTouchMode(true);
    x_2.requestApplyInsetsWhenAttached(v);
    // The view is not attached yet, so registering makes no request.
    assertEquals(0, n[0]);
    a.setContentView(v);
    a.setContentView(new View(a));
    a.setContentView(v);
    // Attach, detach through a content swap, and re-attach give one request in total.
    assertEquals(1, n[0]);
    x_2.requestApplyInsetsWhenAttached(v);
    // On a view that is already attached, the request happens at once.
    assertEquals(2, n[0]);
    InputMethodManager imm = a.getSystemService(InputMethodManager.class);
    x_2.requestFocusAndShowKeyboard(v, false);
    assertTrue(v.isFocused());
    // The keyboard is not shown during the call itself. It appears only after the main looper runs
    // its queued work.
    assertFalse(shadowOf(imm).isSoftInputVisible());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(imm).isSoftInputVisible());
  }

  @Test
  public void serialExecutorHandsOnNextOnlyAfterPreviousEnds() {
    ArrayDeque<Runnable> q = new ArrayDeque<>();
    // The backing executor only queues into q, so the test decides when each handed-over task
    // runs.
    SerialExecutorImpl s = new SerialExecutorImpl(q::add);
    s.execute(() -> { log.add(1); throw new IllegalStateException(); });
    s.execute(() -> log.add(2));
    // Only one task reaches q while the first is unfinished; the second is held back.
    assertEquals(1, q.size());
    // The first task throws, yet finishing it still hands the second task to q, where the next
    // poll finds it.
    assertThrows(IllegalStateException.class, q.poll()::run);
    q.poll().run();
    assertEquals(List.of(1, 2), log);
    assertTrue(q.isEmpty());
    s.execute(() -> log.add(3));
    // With nothing pending, a new task is handed to q straight away.
    assertEquals(1, q.size());
  }

  @Test
  public void mainExecutorAndSerialScope() {
    ArrayDeque<Runnable> q = new ArrayDeque<>();
    // Scope dispatches go to q. The main executor and postToMain go to the main looper instead,
    // which is why q stays empty after them.
    MainExecutorScope m = new MainExecutorScope(q::add);
    m.getMainExecutor().execute(() -> log.add(0));
    m.postToMain(() -> log.add(0));
    // Robolectric's paused main looper holds both posts until it is idled.
    assertTrue(log.isEmpty() && q.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    // Two dispatches give only one queued task, and running it queues the second, so scope tasks
    // run one after another.
    for (int i : new int[] {1, 2}) m.getScope().dispatch(EmptyCoroutineContext.INSTANCE, () -> log.add(i));
    assertEquals(1, q.size());
    q.poll().run();
    q.poll().run();
    assertEquals(List.of(0, 0, 1, 2), log);
  }

  public static Thread.UncaughtExceptionHandler pre() {
    // Records the SDK level in force at the moment of the call, so caught shows which levels
    // forwarded.
    return (t, e) -> caught.add(Build.VERSION.SDK_INT);
  }

  @Test
  public void preHandlerForwardsOnApi26And27Only() throws Exception {
    PreHandlerUncaughtHandler none = new PreHandlerUncaughtHandler(), h = new PreHandlerUncaughtHandler();
    EmptyCoroutineContext c = EmptyCoroutineContext.INSTANCE;
    // The handler registers under CoroutineExceptionHandler.Key, so adding it to a context makes
    // it retrievable by that key.
    assertSame(h, c.plus(h).get(CoroutineExceptionHandler.Key));
    // Only h is given the Method for pre(). none keeps its default, and the final assertion
    // requires it to add nothing.
    ReflectionHelpers.setField(h, "preHandler", getClass().getMethod("pre"));
    int sdk = Build.VERSION.SDK_INT;
    try {
      for (int v : new int[] {25, 26, 27, 28, 35}) {
        // SDK_INT is static final, so it is set by reflection for each level. The finally block
        // restores it even if a call throws, so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", v);
        none.handleException(c, new Exception());
        h.handleException(c, new Exception());
      }
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
    // Of the five levels, only 26 and 27 forward, once each.
    assertEquals(List.of(26, 27), caught);
  }
}
