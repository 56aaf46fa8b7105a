/*
 * Static view helpers: window-inset wiring that hands a listener the view's starting padding,
 * density conversion, background colour and ancestor elevation lookups, layout direction, tint
 * mode parsing and keyboard display. doOnApplyWindowInsets relies on
 * requestApplyInsetsWhenAttached so its listener runs even for a view not yet attached, and
 * requestFocusAndShowKeyboard defers to showKeyboard, which prefers the insets controller and
 * falls back to InputMethodManager.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import com.google.android.material.drawable.DrawableUtils;

public class x_2 {

  public static class RelativePadding {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public RelativePadding(int start, int top, int end, int bottom) {
      this.start = start;
      this.top = top;
      this.end = end;
      this.bottom = bottom;
    }

    /**
     * Copy constructor, used so each inset dispatch gets its own mutable padding object.
     */
    public RelativePadding(RelativePadding other) {
      this.start = other.start;
      this.top = other.top;
      this.end = other.end;
      this.bottom = other.bottom;
    }
  }

  public interface PaddingInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(
        View view, WindowInsetsCompat insets, RelativePadding initialPadding);
  }

  public static void doOnApplyWindowInsets(View view, PaddingInsetsListener listener) {
    // Padding is captured once, at the moment of this call, and never re-read; padding changes the
    // listener makes later do not shift this baseline.
    RelativePadding initialPadding =
        new RelativePadding(
            ViewCompat.getPaddingStart(view),
            view.getPaddingTop(),
            ViewCompat.getPaddingEnd(view),
            view.getPaddingBottom());
    ViewCompat.setOnApplyWindowInsetsListener(
        view,
        new OnApplyWindowInsetsListener() {
          @Override
          public WindowInsetsCompat onApplyWindowInsets(View target, WindowInsetsCompat insets) {
            // A fresh copy per dispatch keeps the captured baseline unchanged even when the
            // listener edits the padding it receives.
            return listener.onApplyWindowInsets(
                target, insets, new RelativePadding(initialPadding));
          }
        });
    requestApplyInsetsWhenAttached(view);
  }

  public static float dpToPx(Context context, int dp) {
    // Example: 8 dp at density 2.0 gives 16 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  public static Integer getBackgroundColor(View view) {
    // Returns null when the background has no colour state list; otherwise its default colour,
    // ignoring any state-specific colours.
    ColorStateList backgroundColors = DrawableUtils.getColorStateListOrNull(view.getBackground());
    if (backgroundColors != null) {
      return Integer.valueOf(backgroundColors.getDefaultColor());
    }
    return null;
  }

  private static InputMethodManager getInputMethodManager(View view) {
    return ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
  }

  public static float getParentAbsoluteElevation(View view) {
    float elevation = 0.0f;
    // Sums the elevation of each View ancestor, not the view's own, stopping at the first parent
    // that is not a View; parents at 2 and 4 give 6.
    for (ViewParent parent = view.getParent();
        parent instanceof View;
        parent = parent.getParent()) {
      elevation += ViewCompat.getElevation((View) parent);
    }
    return elevation;
  }

  public static boolean isLayoutRtl(View view) {
    return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
  }

  public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode mode) {
    // Only the values 3, 5, 9, 14, 15 and 16 map to a mode; for example 14 gives MULTIPLY, while
    // any other value, such as 7, returns the caller's fallback mode unchanged.
    if (value != 3) {
      if (value != 5) {
        if (value != 9) {
          switch (value) {
            case 14:
              return PorterDuff.Mode.MULTIPLY;
            case 15:
              return PorterDuff.Mode.SCREEN;
            case 16:
              return PorterDuff.Mode.ADD;
            default:
              return mode;
          }
        }
        return PorterDuff.Mode.SRC_ATOP;
      }
      return PorterDuff.Mode.SRC_IN;
    }
    return PorterDuff.Mode.SRC_OVER;
  }

  public static void requestApplyInsetsWhenAttached(View view) {
    if (ViewCompat.isAttachedToWindow(view)) {
      ViewCompat.requestApplyInsets(view);
    } else {
      view.addOnAttachStateChangeListener(
          new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View attachedView) {}

            @Override
            public void onViewAttachedToWindow(View attachedView) {
              // The listener removes itself on first attach so the insets request is made once,
              // not again on every later re-attach.
              attachedView.removeOnAttachStateChangeListener(this);
              ViewCompat.requestApplyInsets(attachedView);
            }
          });
    }
  }

  public static void requestFocusAndShowKeyboard(View view, boolean useInsetsController) {
    view.requestFocus();
    // Showing is posted so it runs after the current message, once the focus request has been
    // handled.
    view.post(() -> showKeyboard(view, useInsetsController));
  }

  public static void showKeyboard(View view, boolean useInsetsController) {
    if (useInsetsController) {
      WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
      if (controller != null) {
        controller.show(WindowInsetsCompat.Type.ime());
        return;
      }
    }
    // Reached when the controller was not requested or is unavailable for this view.
    InputMethodManager inputMethodManager = getInputMethodManager(view);
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }
}
