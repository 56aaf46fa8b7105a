/*
 * Measures text for a drawable through one anti-aliased TextPaint and tells a weakly held delegate
 * when size or state may have changed. setTextAppearance pushes a font's measure and draw state
 * into the paint, marks the cached metrics stale and notifies the delegate; a font that loads
 * later does the same through the font callback. getTextWidth and getTextHeight re-measure only
 * while the cache is stale, and one re-measure fills both values. Callers can clear or force
 * staleness through the two dirty setters.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Wraps one TextPaint and caches the width and ascent of the last measured text. textMetricsDirty
 * marks that cache stale; it starts true so the first read always measures.
 */
public class s_2 {

  public interface TextDrawableDelegate {
    void onTextSizeChange();

    int[] getState();

    boolean onStateChange(int[] state);
  }

  private TextAppearance textAppearance;
  private final TextAppearanceFontCallback fontCallback;
  private boolean textMetricsDirty = true;
  /**
   * Held weakly so this helper does not keep the delegate alive; every read checks for a cleared
   * reference before calling it.
   */
  private WeakReference<TextDrawableDelegate> delegate = new WeakReference<>(null);
  private final TextPaint textPaint;
  // Cached text width.
  private float textWidth;
  // Cached ascent.
  private float textHeight;

  public s_2(TextDrawableDelegate delegate) {
    this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // Marks the cached metrics as stale and notifies the delegate when the font changes.
    this.fontCallback =
        new TextAppearanceFontCallback() {
          @Override
          public void onFontRetrievalFailed(int reason) {
            s_2.this.textMetricsDirty = true;
            TextDrawableDelegate currentDelegate = s_2.this.delegate.get();
            if (currentDelegate != null) {
              currentDelegate.onTextSizeChange();
            }
          }

          @Override
          public void onFontRetrieved(Typeface typeface, boolean resolvedSynchronously) {
            // Synchronous results are skipped here; only a font that arrives later marks the
            // metrics stale and notifies the delegate from this callback.
            if (resolvedSynchronously) {
              return;
            }
            s_2.this.textMetricsDirty = true;
            TextDrawableDelegate currentDelegate = s_2.this.delegate.get();
            if (currentDelegate != null) {
              currentDelegate.onTextSizeChange();
            }
          }
        };
    setDelegate(delegate);
  }

  private float calculateTextHeight(String text) {
    if (text == null) {
      return 0.0f;
    }
    // The ascent comes from the font metrics alone, so any non-null string gives the same height
    // for a given paint; the absolute value turns the negative ascent into a positive height.
    return Math.abs(this.textPaint.getFontMetrics().ascent);
  }

  private float calculateTextWidth(CharSequence text) {
    if (text == null) {
      return 0.0f;
    }
    return this.textPaint.measureText(text, 0, text.length());
  }

  private void refreshTextDimens(String text) {
    this.textWidth = calculateTextWidth(text);
    this.textHeight = calculateTextHeight(text);
    this.textMetricsDirty = false;
  }

  public TextAppearance getTextAppearance() {
    return this.textAppearance;
  }

  /**
   * The text argument is only used while the cache is stale; once clean, a different string still
   * returns the height measured for the earlier one.
   */
  public float getTextHeight(String text) {
    if (this.textMetricsDirty) {
      refreshTextDimens(text);
      return this.textHeight;
    }
    return this.textHeight;
  }

  public TextPaint getTextPaint() {
    return this.textPaint;
  }

  public float getTextWidth(String text) {
    if (this.textMetricsDirty) {
      // Refreshing here also refreshes the height, so a following getTextHeight reads the cache
      // without measuring again.
      refreshTextDimens(text);
      return this.textWidth;
    }
    return this.textWidth;
  }

  public void setDelegate(TextDrawableDelegate delegate) {
    this.delegate = new WeakReference<>(delegate);
  }

  public void setTextAppearance(TextAppearance font, Context context) {
    // Passing the same instance again does nothing. Passing null clears the appearance without
    // touching the paint or the dirty flag, yet the delegate is still notified below.
    if (this.textAppearance != font) {
      this.textAppearance = font;
      if (font != null) {
        font.updateMeasureState(context, this.textPaint, this.fontCallback);
        TextDrawableDelegate delegate = this.delegate.get();
        if (delegate != null) {
          // The delegate's drawable state is copied onto the paint before updateDrawState runs on it.
          this.textPaint.drawableState = delegate.getState();
        }
        font.updateDrawState(context, this.textPaint, this.fontCallback);
        this.textMetricsDirty = true;
      }
      TextDrawableDelegate currentDelegate = this.delegate.get();
      if (currentDelegate != null) {
        currentDelegate.onTextSizeChange();
        currentDelegate.onStateChange(currentDelegate.getState());
      }
    }
  }

  public void setTextWidthDirty(boolean needsMeasure) {
    this.textMetricsDirty = needsMeasure;
  }

  /**
   * Sets the same flag as setTextWidthDirty; width and height staleness are never tracked
   * separately.
   */
  public void setTextSizeDirty(boolean needsMeasure) {
    this.textMetricsDirty = needsMeasure;
  }

  /**
   * Requires a font set through setTextAppearance, since textAppearance is used without a null
   * check.
   */
  public void updateTextPaintDrawState(Context context) {
    this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
  }
}
