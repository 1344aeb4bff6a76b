// Stand-in for com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton
// (the loading-button library), which no registry here serves. While work is under way the button
// is disabled and shows "…" in place of its text.
package com.github.leandroborgesferreira.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {

    private boolean animating;
    private CharSequence textBeforeAnimation;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows that work is under way: disabled, "…" in place of the text. */
    public void startAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        // The library morphs the button into a spinning circle. Here only the text and the enabled
        // state change.
        textBeforeAnimation = getText();
        setEnabled(false);
        setText("\u2026");
    }

    /** Ends startAnimation: the text comes back and the button is enabled; nothing when not started. */
    public void revertAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        setText(textBeforeAnimation);
        setEnabled(true);
    }
}
