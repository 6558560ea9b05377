/*
 * Button for MessageDialog that takes its corner radii, colours and size scaling from its owner
 * dialog. applyStateBackground gives it a state-dependent rounded background and can make it the
 * focused, selected button.
 */
package com.lorlaria.video;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.Button;

/**
 * 对话框中带状态背景的按钮
 *
 */
final class DialogButton extends Button {
    final MessageDialog owner;

    public DialogButton(MessageDialog owner, Context context) {
        super(context, null, android.R.attr.buttonStyleInset);
        this.owner = owner;
    }

    public final void applyStateBackground(boolean selected) {
        // Focus in touch mode lets the requestFocus below succeed on touch devices, so the focused
        // colour can show.
        this.setFocusableInTouchMode(true);
        ShapeDrawable normalDrawable = new ShapeDrawable(new RoundRectShape(owner.buttonCornerRadii, null, null));
        normalDrawable.getPaint().setColor(owner.normalColor);
        normalDrawable.setPadding(owner.scaleDp(40), 0, owner.scaleDp(40), 0);

        ShapeDrawable selectedDrawable = new ShapeDrawable(new RoundRectShape(owner.buttonCornerRadii, null, null));
        selectedDrawable.getPaint().setColor(owner.pressedColor);
        selectedDrawable.setPadding(owner.scaleDp(40), 0, owner.scaleDp(40), 0);

        StateListDrawable bg = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so order decides the colour. A
        // pressed button keeps the normal colour, an enabled focused one gets pressedColor, and
        // any other enabled one gets the normal colour. The focused and selected entries after
        // ENABLED_STATE_SET are reached only by a disabled button.
        bg.addState(View.PRESSED_ENABLED_STATE_SET, normalDrawable);
        bg.addState(View.ENABLED_FOCUSED_STATE_SET, selectedDrawable);
        bg.addState(View.ENABLED_STATE_SET, normalDrawable);
        bg.addState(View.FOCUSED_STATE_SET, selectedDrawable);
        bg.addState(View.SELECTED_STATE_SET, selectedDrawable);
        bg.addState(View.EMPTY_STATE_SET, normalDrawable);
        try {
            this.setBackgroundDrawable(bg);
        } catch (Exception ex) {
        }
        if (selected) {
            this.requestFocus();
            this.setSelected(true);
        } else {
            this.setSelected(false);
        }

    }

}
