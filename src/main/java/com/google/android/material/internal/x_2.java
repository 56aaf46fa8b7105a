package com.google.android.material.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public class x_2 {

  public static class d_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    public d_2(int start, int top, int end, int bottom) {
      this.a = start;
      this.b = top;
      this.c = end;
      this.d = bottom;
    }

    public d_2(d_2 other) {
      this.a = other.a;
      this.b = other.b;
      this.c = other.c;
      this.d = other.d;
    }
  }

  public interface c_2 {
    WindowInsetsCompat a(View view, WindowInsetsCompat insets, d_2 initialPadding);
  }

  public static void b(View view, c_2 listener) {
    // Padding is captured once, here, using relative start and end.
    d_2 initialPadding =
        new d_2(
            ViewCompat.getPaddingStart(view),
            view.getPaddingTop(),
            ViewCompat.getPaddingEnd(view),
            view.getPaddingBottom());
    ViewCompat.setOnApplyWindowInsetsListener(
        view,
        new OnApplyWindowInsetsListener() {
          @Override
          public WindowInsetsCompat onApplyWindowInsets(View target, WindowInsetsCompat insets) {
            // Each dispatch gets a fresh copy, so a listener that edits it cannot affect later
            // dispatches.
            return listener.a(target, insets, new d_2(initialPadding));
          }
        });
    // Requests insets now if the view is attached, otherwise on attach.
    j(view);
  }

  public static float c(Context context, int dp) {
    // Unit 1 converts dp to pixels. Example: 8 dp at density 2.0 gives 16 px.
    return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
  }

  public static Integer d(View view) {
    ColorStateList backgroundColors = com.google.android.material.drawable.DrawableUtils.getColorStateListOrNull(view.getBackground());
    if (backgroundColors != null) {
      return Integer.valueOf(backgroundColors.getDefaultColor());
    }
    return null;
  }

  private static InputMethodManager e(View view) {
    return androidx.core.content.ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
  }

  public static float f(View view) {
    float elevation = 0.0f;
    // Sums the elevation of every View ancestor, leaving out the view itself. Stops at the first
    // parent that is not a View.
    for (ViewParent parent = view.getParent();
        parent instanceof View;
        parent = parent.getParent()) {
      elevation += ViewCompat.getElevation((View) parent);
    }
    return elevation;
  }

  public static boolean g(View view) {
    return ViewCompat.getLayoutDirection(view) == 1;
  }

  private static void h(View view, boolean useInsetsController) {
    l(view, useInsetsController);
  }

  public static PorterDuff.Mode i(int value, PorterDuff.Mode mode) {
    // Any value not listed returns the given mode unchanged.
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

  public static void j(View view) {
    // When not yet attached, the work waits for the first attach. The listener removes itself
    // there, so it runs only once.
    if (ViewCompat.isAttachedToWindow(view)) {
      ViewCompat.requestApplyInsets(view);
    } else {
      view.addOnAttachStateChangeListener(
          new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View attachedView) {}

            @Override
            public void onViewAttachedToWindow(View attachedView) {
              attachedView.removeOnAttachStateChangeListener(this);
              ViewCompat.requestApplyInsets(attachedView);
            }
          });
    }
  }

  public static void k(View view, boolean useInsetsController) {
    view.requestFocus();
    // Posted rather than run inline, so the keyboard is shown on a later pass of the queue, after
    // the focus request.
    view.post(() -> h(view, useInsetsController));
  }

  public static void l(View view, boolean useInsetsController) {
    // Falls back to InputMethodManager when the controller is not requested or is unavailable.
    if (useInsetsController) {
      WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
      if (controller != null) {
        controller.show(WindowInsetsCompat.Type.ime());
        return;
      }
    }
    InputMethodManager inputMethodManager = e(view);
    // Flag 1 is SHOW_IMPLICIT.
    inputMethodManager.showSoftInput(view, 1);
  }
}
