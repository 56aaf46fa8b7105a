package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Wraps one TextPaint and caches the width and ascent of the last measured text. Flag e marks that
 * cache stale; it starts true so the first read always measures.
 */
public class s_2 {

  public interface b_2 {
    void a();

    int[] getState();

    boolean onStateChange(int[] state);
  }

  private TextAppearance g;
  private final TextAppearanceFontCallback b;
  private boolean e = true;
  /**
   * The delegate is held weakly, so every use checks for null.
   */
  private WeakReference<b_2> f = new WeakReference<>(null);
  private final TextPaint a;
  // Cached text width.
  private float c;
  // Cached ascent.
  private float d;

  public s_2(b_2 delegate) {
    TextPaint textPaint = new TextPaint(1);
    this.a = textPaint;
    // Marks the cached metrics as stale and notifies the delegate when the font changes.
    this.b =
        new TextAppearanceFontCallback() {
          @Override
          public void onFontRetrievalFailed(int reason) {
            s_2.this.e = true;
            b_2 currentDelegate = s_2.this.f.get();
            if (currentDelegate != null) {
              currentDelegate.a();
            }
          }

          @Override
          public void onFontRetrieved(Typeface typeface, boolean resolvedSynchronously) {
            // A typeface that resolved synchronously neither marks the metrics stale nor notifies
            // the delegate here. Only an asynchronous arrival does both.
            if (resolvedSynchronously) {
              return;
            }
            s_2.this.e = true;
            b_2 currentDelegate = s_2.this.f.get();
            if (currentDelegate != null) {
              currentDelegate.a();
            }
          }
        };
    j(delegate);
  }

  private float c(String text) {
    if (text == null) {
      return 0.0f;
    }
    // Font metrics give ascent as a negative offset above the baseline, so abs turns it into a
    // positive height. The text is used only for the null check.
    return Math.abs(this.a.getFontMetrics().ascent);
  }

  private float d(CharSequence text) {
    if (text == null) {
      return 0.0f;
    }
    return this.a.measureText(text, 0, text.length());
  }

  private void i(String text) {
    this.c = d(text);
    this.d = c(text);
    this.e = false;
  }

  public TextAppearance e() {
    return this.g;
  }

  /**
   * The text is read only when the cache is stale. With a fresh cache, a different string still
   * gets the earlier value.
   */
  public float f(String text) {
    if (this.e) {
      i(text);
      return this.d;
    }
    return this.d;
  }

  public TextPaint g() {
    return this.a;
  }

  public float h(String text) {
    if (this.e) {
      i(text);
      return this.c;
    }
    return this.c;
  }

  public void j(b_2 delegate) {
    this.f = new WeakReference<>(delegate);
  }

  public void k(TextAppearance font, Context context) {
    // Passing the same font reference does nothing. A null font still notifies the delegate but
    // leaves the paint as it was.
    if (this.g != font) {
      this.g = font;
      if (font != null) {
        font.updateMeasureState(context, this.a, this.b);
        b_2 delegate = this.f.get();
        if (delegate != null) {
          // The delegate's drawable state is copied onto the paint before updateDrawState runs on it.
          this.a.drawableState = delegate.getState();
        }
        font.updateDrawState(context, this.a, this.b);
        this.e = true;
      }
      b_2 currentDelegate = this.f.get();
      if (currentDelegate != null) {
        currentDelegate.a();
        currentDelegate.onStateChange(currentDelegate.getState());
      }
    }
  }

  public void l(boolean needsMeasure) {
    this.e = needsMeasure;
  }

  public void m(boolean needsMeasure) {
    this.e = needsMeasure;
  }

  /**
   * Requires a font set through k, since g is used without a null check.
   */
  public void n(Context context) {
    this.g.updateDrawState(context, this.a, this.b);
  }
}
