/*
 * A custom on-screen keyboard that edits whichever AppCompatEditText has focus in its host
 * Activity, in place of the system soft keyboard. registerEditText wires an EditText so that focus
 * or a click shows this keyboard and hides the system one, touches move the cursor without raising
 * the system keyboard, and key code 55005 reaches Listener.done. onKey applies each key to the
 * focused field's current selection. One shared slideAnimator drives visibility: showing plays it
 * from 400px below up to 0, and hiding reverses it, with hideListener setting GONE once the
 * reverse ends.
 */
package com.priverix.sportlinked.matchform.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.GestureDetectorCompat;

import com.priverix.sportlinked.R;

public class LiveKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    /**
     * Shared by show and hide. Its listener set shows whether a hide is still pending.
     */
    @SuppressLint("NewApi")
    public ObjectAnimator slideAnimator;

    @SuppressLint("NewApi")
    public LiveKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Slides translationY from 400 to 0 pixels over 300 ms, slowing toward the end.
            slideAnimator = ObjectAnimator.ofFloat(
                    this, View.TRANSLATION_Y, 400, 0);
            slideAnimator.setInterpolator(new DecelerateInterpolator());
            slideAnimator.setDuration(300);
        } catch (NoSuchFieldError e) { /* ignore */ }

        // Loads the key layout from R.xml.live_keyboard and registers this view as its own action
        // listener. Key previews are turned off.
        Keyboard keyboard = new Keyboard(context, R.xml.live_keyboard);
        setKeyboard(keyboard);
        setOnKeyboardActionListener(this);
        setPreviewEnabled(false);
    }

    public void swipeRight() {
    }

    public void swipeLeft() {
    }

    public void swipeUp() {
    }

    public void swipeDown() {
    }

    @Override
    public void onPress(int i) {
    }

    @Override
    public void onRelease(int i) {
    }

    public void onKey(int primaryCode, int[] keyCodes) {
        // Requires the view's context to be an Activity. Only a focused view whose class is
        // exactly AppCompatEditText is edited, so subclasses are ignored.
        View v = ((Activity) getContext()).getCurrentFocus();
        if (v == null || v.getClass() != AppCompatEditText.class) return;

        EditText edittext = (EditText) v;
        Editable editable = edittext.getText();
        // A selection index of -1, meaning no selection, is clamped to 0 so the edits below stay
        // in range.
        int start = Math.max(edittext.getSelectionStart(), 0);
        int end = Math.max(edittext.getSelectionEnd(), 0);

        switch (primaryCode) {
            case 0:
                return;

            case Keyboard.KEYCODE_DELETE:
                try {
                    if (editable != null) {
                        // A range selection is deleted whole. Otherwise one character before the
                        // cursor goes: with "12" and the cursor at 2, index 1 is removed and the
                        // cursor moves to 1.
                        if (start != end) {
                            editable.delete(start, end);
                            edittext.setSelection(start);
                        } else if (start > 0) {
                            editable.delete(start - 1, start);
                            edittext.setSelection(start - 1);
                        }
                    }
                } catch (Exception e) {
                    /* ignore */
                }
                break;

            case 55005:
                try {
                    // Hides the keyboard, then sends the same code as an ACTION_UP key event. This
                    // reaches the OnKeyListener set in registerEditText, where handleDoneKey calls
                    // listener.done().
                    hideCustomKeyboard();
                    edittext.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, primaryCode));
                } catch (Exception e) {
                    /* ignore */
                }
                break;

            default:
                try {
                    // The key code is cast to a char. It replaces a selected range or is inserted
                    // at the cursor, so typing at start 0 yields cursor 1.
                    if (start != end) {
                        if (editable != null) {
                            editable.replace(start, end, Character.toString((char) primaryCode));
                        }
                    } else {
                        if (editable != null) {
                            editable.insert(start, Character.toString((char) primaryCode));
                        }
                    }

                    // This only works as-long as the max size of the field is always 2 or less
                    edittext.setSelection(Math.min(2, start + 1));
                } catch (Exception e) {
                    /* ignore */
                }
                break;
        }

    }


    @Override
    public void onText(CharSequence text) {
    }

    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(
            EditText editText,
            @NonNull Listener listener
    ) {
        // Routes key events through handleDoneKey, which consumes only code 55005 and lets other
        // keys through to the EditText.
        editText.setOnKeyListener((v, keyCode, event) -> handleDoneKey(listener, v, keyCode, event));

        // The existing focus listener is captured before it is replaced, so forwardFocusChange can
        // still call it.
        final View.OnFocusChangeListener superListener = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener((v, hasFocus) -> forwardFocusChange(superListener, v, hasFocus));

        // Show keyboard on click
        editText.setOnClickListener(this::showCustomKeyboard);


        // Consume long clicks
        editText.setOnLongClickListener(LiveKeyboardView::consumeLongClick);

        // Disables standard soft keyboard
        GestureDetectorCompat detectTapUpGesture = getGestureDetectorCompat();
        // Each registered field gets its own gesture detector from getGestureDetectorCompat.
        editText.setOnTouchListener(((v, event) -> handleTouch(detectTapUpGesture, v, event)));
    }

    @SuppressLint("NewApi")
    public boolean isCustomKeyboardVisible() {
        // Only VISIBLE counts as shown. INVISIBLE and GONE both read as hidden.
        return this.getVisibility() == VISIBLE;
    }

    @SuppressLint("NewApi")
    public void showCustomKeyboard(View v) {
        // The slide runs when the keyboard becomes visible or a hide is still in flight. Dropping
        // listeners removes a pending hide listener, so that hide won't set GONE after this show.
        boolean wasInvisible = !isCustomKeyboardVisible();
        boolean hiding = slideAnimator.getListeners() != null
                && slideAnimator.getListeners().contains(hideListener);
        this.setVisibility(VISIBLE);
        if (wasInvisible || hiding) {
            slideAnimator.removeAllListeners();
            slideAnimator.start();
        }
        // Re-enables the view, undoing the setEnabled(false) done by hideCustomKeyboard.
        this.setEnabled(true);
        if (v != null) {
            ((InputMethodManager) getContext().getSystemService(
                    Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v
                    .getWindowToken(), 0);
        }
    }

    @SuppressLint("NewApi")
    public void hideCustomKeyboard() {
        // The reverse plays the slide back from 0 to 400. The listener is added after the reverse
        // starts and removes itself on end, so it fires for this hide only.
        slideAnimator.reverse();
        slideAnimator.addListener(hideListener);
        this.setEnabled(false);
    }

    /**
     * One-shot end listener that hides the view once the reverse slide finishes.
     * showCustomKeyboard checks for it to tell whether a hide is still pending.
     */
    public final Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(@NonNull Animator animator) {

        }

        @Override
        public void onAnimationEnd(@NonNull Animator animator) {
            setVisibility(GONE);
            slideAnimator.removeListener(this);
        }

        @Override
        public void onAnimationCancel(@NonNull Animator animator) {

        }

        @Override
        public void onAnimationRepeat(@NonNull Animator animator) {

        }
    };

    /**
     * Returning true marks the long click as handled, so the EditText's own long-click handling
     * does not run.
     */
    public static boolean consumeLongClick(View v) {
        return true;
    }

    @SuppressLint("NewApi")
    public static boolean handleDoneKey(
            @NonNull Listener listener,
            View v,
            int keyCode,
            KeyEvent event
    ) {
        // Checks only the key code, not the event's action, and returns true to consume it.
        if (keyCode == 55005) {
            listener.done();
            return true;
        }
        return false;
    }

    @NonNull
    private GestureDetectorCompat getGestureDetectorCompat() {
        // Every gesture except double taps returns false and falls through to handleTouch's own
        // path. Long-press detection is turned off below.
        GestureDetectorCompat detectTapUpGesture = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {
                // Not interested
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }
        });
        detectTapUpGesture.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                return false;
            }

            // Consuming double taps makes handleTouch return early, so they never reach the
            // EditText.
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                return true;
            }

        });
        detectTapUpGesture.setIsLongpressEnabled(false);
        return detectTapUpGesture;
    }


    public static boolean handleTouch(
            GestureDetectorCompat detectTapUpGesture,
            View view,
            MotionEvent motionEvent
    ) {
       // Double taps stop here, since the detector reports them as handled.
       if (detectTapUpGesture.onTouchEvent(motionEvent)) {
            return true;
       }

       // Always returns true, so the EditText's default touch handling never runs on top of the
       // call below. The input type is restored only after that call.
       final EditText edittext = (EditText) view;
       int inType = edittext.getInputType();  // Backup the input type
       edittext.setInputType(InputType.TYPE_NULL);  // Disable standard keyboard
       edittext.onTouchEvent(motionEvent);  // Call native handler
       edittext.setInputType(inType);  // Restore input type

       return true;
    }

    /**
     * Showing the keyboard on gained focus happens before the earlier listener is told, and losing
     * focus only forwards.
     */
    public final void forwardFocusChange(
            View.OnFocusChangeListener superListener,
            View v,
            boolean hasFocus
    ) {
        // Show keyboard on focus
        if (hasFocus) {
            showCustomKeyboard(v);
        }

        // Forward to a previously set listener
        if (superListener != null) {
            superListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Callback that handleDoneKey invokes when key code 55005 arrives.
     */
    public interface Listener {

        void done();

    }

}
