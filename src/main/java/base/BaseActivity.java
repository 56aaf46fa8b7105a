/*
 * Base for screens that set their content from getLayoutId() in onCreate and may add a banner ad.
 * onEnabled, reached directly or through setupOptionalFeature, moves the content into a vertical
 * column with the ad below it. The lifecycle overrides then pause, resume and destroy that ad, and
 * the home button goes back.
 */
package base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of the detail screens: sets the subclass's layout as content and can add a banner ad below it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private AdView adView;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /**
     * Sets up the screen's banner ad under its content. The ad stays hidden until it has loaded.
     */
    public void onEnabled() {
        // Needs the content view to be set, so call it after onCreate. A second call would wrap
        // the column again and replace adView, which leaves the older banner outside the lifecycle
        // calls.
        FrameLayout content = findViewById(android.R.id.content);
        View screen = content.getChildAt(0);
        content.removeView(screen);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the screen take all the space the ad leaves.
        column.addView(screen, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        adView = new AdView(this);
        adView.setVisibility(View.GONE);
        column.addView(adView);
        content.addView(column);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void setupOptionalFeature() {
        onEnabled();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adView stays null until onEnabled runs, hence the null checks here and below.
        if (adView != null) adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.destroy();
    }
}
