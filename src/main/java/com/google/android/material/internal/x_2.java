package com.google.android.material.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.c5;
import androidx.core.view.f4_2;
import androidx.core.view.l1_2;
import androidx.core.view.v0_2;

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
    f4_2 a(View view, f4_2 insets, d_2 initialPadding);
  }

  public static void b(View view, c_2 listener) {
    // Padding is captured once, here, using relative start and end.
    d_2 initialPadding =
        new d_2(
            l1_2.E(view),
            view.getPaddingTop(),
            l1_2.D(view),
            view.getPaddingBottom());
    l1_2.A0(
        view,
        new v0_2() {
          @Override
          public f4_2 a(View target, f4_2 insets) {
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
    ColorStateList backgroundColors = com.google.android.material.drawable.b_2.f(view.getBackground());
    if (backgroundColors != null) {
      return Integer.valueOf(backgroundColors.getDefaultColor());
    }
    return null;
  }

  private static InputMethodManager e(View view) {
    return androidx.core.content.a_2.e(view.getContext(), InputMethodManager.class);
  }

  public static float f(View view) {
    float elevation = 0.0f;
    // Sums the elevation of every View ancestor, leaving out the view itself. Stops at the first
    // parent that is not a View.
    for (ViewParent parent = view.getParent();
        parent instanceof View;
        parent = parent.getParent()) {
      elevation += l1_2.u((View) parent);
    }
    return elevation;
  }

  public static boolean g(View view) {
    return l1_2.z(view) == 1;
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
    if (l1_2.Q(view)) {
      l1_2.k0(view);
    } else {
      view.addOnAttachStateChangeListener(
          new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View attachedView) {}

            @Override
            public void onViewAttachedToWindow(View attachedView) {
              attachedView.removeOnAttachStateChangeListener(this);
              l1_2.k0(attachedView);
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
      c5 controller = l1_2.J(view);
      if (controller != null) {
        controller.c(f4_2.m_2.a());
        return;
      }
    }
    InputMethodManager inputMethodManager = e(view);
    // Flag 1 is SHOW_IMPLICIT.
    inputMethodManager.showSoftInput(view, 1);
  }
}
