/*
 * Robolectric tests for the app's small view helpers, run in native graphics mode so that drawing
 * really writes pixels. Each test builds one helper directly, or inside a bare activity when it
 * needs a window, and checks its effect: the resolved activity index, the tint per enabled state,
 * panel visibility and animation, item offsets and parent padding, gradient alpha read back from
 * drawn pixels, the menu icon tint, and hiding at animation end.
 */
package com.mivorio.dev699010.app733951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the bounds to the whole bitmap before drawing so the drawable fills it. The x and y
     * must lie inside width by height, or getPixel throws.
     */
    private static int pixel(Drawable drawable, int width, int height, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void activityIndexFollowsTheClassesArray() {
        // The expected 0 and 1 follow the two activities' positions in ActivityNav. A context that
        // is not one of those activities, here the application, gives -1.
        assertEquals(0, ActivityNav.indexOfActivity(Robolectric.buildActivity(Gallery124651.class).create().get()));
        assertEquals(1, ActivityNav.indexOfActivity(Robolectric.buildActivity(Gallery124651_Content.class, new Intent()).create().get()));
        assertEquals(-1, ActivityNav.indexOfActivity(context));
    }

    @Test
    public void tintFollowsTheDrawableState() {
        // Points the tint attribute at a framework colour state list, so the view's filter colour
        // depends on its state.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@android:color/primary_text_light").build();
        TintableImageView view = new TintableImageView(context, attrs);
        ColorStateList list = context.getColorStateList(android.R.color.primary_text_light);
        view.setEnabled(false);
        // This is the colour for the not-enabled state. The asserts that follow show the filter is
        // recomputed on each setEnabled call and becomes the list's default colour once enabled.
        int disabled = list.getColorForState(new int[] {-android.R.attr.state_enabled}, 0);
        assertEquals(disabled, ((PorterDuffColorFilter) view.getColorFilter()).getColor());
        view.setEnabled(true);
        assertNotEquals(disabled, ((PorterDuffColorFilter) view.getColorFilter()).getColor());
        assertEquals(list.getDefaultColor(), ((PorterDuffColorFilter) view.getColorFilter()).getColor());
    }

    @Test
    public void slidingPanelExpandsAndCollapses() {
        // The 120 ms set here is read back later from the panel's animation.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.animationDuration, "120").build();
        SlidingPanel detached = new SlidingPanel(context, attrs);
        // Without a parent or window, expanding only makes the panel visible and attaches no
        // animation. Even an animated collapse hides it at once, since no idle is needed before
        // the GONE check.
        detached.setExpanded(true, false);
        assertEquals(View.VISIBLE, detached.getVisibility());
        assertNull(detached.getAnimation());
        detached.setExpanded(false, true);
        assertEquals(View.GONE, detached.getVisibility());

        // The animated path needs a real window. The panel sits in a RelativeLayout because
        // expanding pins it to the parent's bottom through its layout params.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        SlidingPanel panel = new SlidingPanel(activity, attrs);
        panel.addView(new TextView(activity));
        root.addView(panel);
        activity.setContentView(root);
        panel.setExpanded(true, true);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(120, panel.getAnimation().getDuration());
        // Idles one second, well past the 120 ms animation, so the expand finishes before the
        // collapse starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        panel.setExpanded(false, true);
        // During an animated collapse the panel stays visible; it only becomes GONE after idling
        // lets the animation end.
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        // Expanding and collapsing without animation leaves the panel GONE straight away.
        panel.setExpanded(true, false);
        panel.setExpanded(false, false);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void paddingDecorationGivesTwoDpAround() {
        RecyclerView parent = new RecyclerView(context);
        Rect offsets = new Rect();
        // At xhdpi the density is 2, so 2 dp becomes 4 px of offset on every side. The same call
        // also sets the parent's padding to 4 px and turns clipToPadding off, so items can scroll
        // under that padding.
        new PaddingItemDecoration(context).getItemOffsets(offsets, new View(context), parent, new RecyclerView.State());
        assertEquals(new Rect(4, 4, 4, 4), offsets);
        assertEquals(4, parent.getPaddingLeft());
        assertEquals(4, parent.getPaddingBottom());
        assertFalse(parent.getClipToPadding());
    }

    @Test
    public void placeholderIsOneSharedGradientDarkeningDownwards() {
        // Both calls return the same instance, so one drawable is shared.
        Drawable placeholder = PlaceholderDrawableCache.getPlaceholder();
        assertSame(placeholder, PlaceholderDrawableCache.getPlaceholder());
        // Samples the middle column of a 4 by 100 bitmap. The top row is fully transparent. Row 50
        // is above zero but under 0xE5 / 4 = 57, so alpha rises faster toward the bottom than a
        // straight line. The last row is 0xE5 within 4.
        assertEquals(0, Color.alpha(pixel(placeholder, 4, 100, 2, 0)));
        int middle = Color.alpha(pixel(placeholder, 4, 100, 2, 50));
        assertTrue(middle > 0 && middle < 0xE5 / 4);
        assertEquals(0xE5, Color.alpha(pixel(placeholder, 4, 100, 2, 99)), 4);
    }

    @Test
    public void menuIconTakesTheTint() {
        // A white 1 by 1 icon reads back as pure red after tinting, so the tint replaces the
        // icon's colour.
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        item.setIcon(new ColorDrawable(Color.WHITE));
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        assertEquals(Color.RED, pixel(item.getIcon(), 1, 1, 0, 0));

        // An item without an icon and a null item are both accepted without an exception, and the
        // item stays without an icon.
        RoboMenuItem noIcon = new RoboMenuItem(R.id.share);
        MenuIconTinter.tintMenuIcon(noIcon, Color.RED);
        MenuIconTinter.tintMenuIcon(null, Color.RED);
        assertNull(noIcon.getIcon());
    }

    @Test
    public void viewIsHiddenWhenTheAnimationEnds() {
        View view = new View(context);
        // Called directly with any animation, the listener sets the view to GONE rather than
        // INVISIBLE.
        new HideOnAnimationEnd(view).onAnimationEnd(new AlphaAnimation(1f, 0f));
        assertEquals(View.GONE, view.getVisibility());
    }
}
