/*
 * Recursive static helpers that walk a view tree and act on the holder attached to a view by tag,
 * found through getInsetsHolder. resetTranslation, dispatchAnimation and applyTranslation stop at
 * the first holder on each branch and don't descend below it, while captureInsets visits every
 * descendant. applyTranslation offsets each holder's view by the difference between the screen Y
 * stored by captureInsets and its current Y, so captureInsets must run first for that offset to
 * mean anything.
 */
package ui.compat;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import app.tasks.AnimationCallback;

import com.google.android.gms.internal.ads.io;

import java.util.List;

import app.animation.SharedState;

public final class ViewInsetsAnimator extends InsetsAnimatorBase {
   public static final PathInterpolator overshootInterpolator = new PathInterpolator(0.0F, 1.1F, 0.0F, 1.0F);
   public static final SharedState sharedState = new SharedState();
   public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

   public ViewInsetsAnimator(int typeMask, Interpolator interpolator, long duration) {
      super(typeMask, interpolator, duration);
   }

   /**
    * Sets a holder's view back to zero translation; without a holder, recurses into the children.
    */
   public static void resetTranslation(View view) {
      io insetsHolder = getInsetsHolder(view);
      if (insetsHolder != null) {
         View target = (View)insetsHolder.d;
         target.setTranslationY(0.0F);
      } else if (view instanceof ViewGroup) {
         ViewGroup viewGroup = (ViewGroup)view;
         int i = 0;

         for(int count = viewGroup.getChildCount(); i < count; ++i) {
            View child = viewGroup.getChildAt(i);
            resetTranslation(child);
         }
      }

   }

   /**
    * Every holder below gets the root insets, but once one holder has stored its screen position,
    * verifiedInsets is true for all of its descendants, so theirs are not stored.
    */
   public static void captureInsets(View view, WindowInsets rootWindowInsets, boolean verifiedInsets) {
      io insetsHolder = getInsetsHolder(view);
      if (insetsHolder != null) {
         insetsHolder.c = rootWindowInsets;
         // Only the outermost holder records its position on screen.
         if (!verifiedInsets) {
            View target = (View)insetsHolder.d;
            int[] location = (int[])insetsHolder.e;
            target.getLocationOnScreen(location);
            // Stores the view's screen Y from the holder's reused int[2] buffer; applyTranslation
            // compares against this value.
            insetsHolder.a = location[1];
            verifiedInsets = true;
         }
      }

      if (view instanceof ViewGroup) {
         ViewGroup viewGroup = (ViewGroup)view;
         int i = 0;

         for(int count = viewGroup.getChildCount(); i < count; ++i) {
            View child = viewGroup.getChildAt(i);
            captureInsets(child, rootWindowInsets, verifiedInsets);
         }
      }

   }

   /**
    * Hands the animation to the first holder on each branch; that holder's children aren't visited
    * here.
    */
   public static void dispatchAnimation(View view, InsetsAnimation animation, List overlayView) {
      io insetsHolder = getInsetsHolder(view);
      if (insetsHolder != null) {
         insetsHolder.e(animation, overlayView);
      } else if (view instanceof ViewGroup) {
         ViewGroup viewGroup = (ViewGroup)view;
         int i = 0;

         for(int count = viewGroup.getChildCount(); i < count; ++i) {
            View child = viewGroup.getChildAt(i);
            dispatchAnimation(child, animation, overlayView);
         }
      }

   }

   public static void applyTranslation(View view, AnimationCallback insetsHolder) {
      io holder = getInsetsHolder(view);
      if (holder != null) {
         View target = (View)holder.d;
         int[] location = (int[])holder.e;
         target.getLocationOnScreen(location);
         int currentY = location[1];
         // The translation moves the view back to its captured position and is also kept in
         // holder.b; e.g. captured Y 800 and current Y 500 give a translation of 300.
         target.setTranslationY(holder.b = holder.a - currentY);
      } else if (view instanceof ViewGroup) {
         ViewGroup viewGroup = (ViewGroup)view;
         int i = 0;

         for(int count = viewGroup.getChildCount(); i < count; ++i) {
            View child = viewGroup.getChildAt(i);
            applyTranslation(child, insetsHolder);
         }
      }

   }

   public static WindowInsets applyInsetsUnlessSkipped(View view, WindowInsets insets) {
      // A view that carries any tag under this id gets the insets back unchanged instead of
      // handling them.
      return view.getTag(2131296779) != null ? insets : view.onApplyWindowInsets(insets);
   }

   public static io getInsetsHolder(View view) {
      // Returns null when the tag is missing or isn't an InsetsTag, which sends the walkers above
      // down into the children.
      Object tag = view.getTag(2131296787);
      io holder;
      if (tag instanceof InsetsTag) {
         holder = ((InsetsTag)tag).insetsHolder;
      } else {
         holder = null;
      }

      return holder;
   }
}
