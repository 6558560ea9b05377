/*
 * Reacts only to an animator finishing, by calling hide on the FadingVideoLoadingView it was built
 * with, while start, cancel and repeat callbacks do nothing.
 */
package com.lorlaria.video;

import android.animation.Animator;

final class AnimatorEndListener implements Animator.AnimatorListener {
   final FadingVideoLoadingView controller;

   AnimatorEndListener(FadingVideoLoadingView controller) {
      this.controller = controller;
   }

   @Override
   public final void onAnimationStart(Animator animator) {
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
   }

   /**
    * This is the only callback with an effect, so the controller is hidden only once the animation
    * has ended.
    */
   @Override
   public final void onAnimationEnd(Animator animator) {
      this.controller.hide();
   }
}
