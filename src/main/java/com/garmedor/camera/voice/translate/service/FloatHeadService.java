/*
 * Shows a floating image over other apps when text is copied, and lets the user drag it or tap it.
 * onCreate inflates the view, builds its window params and registers a clipboard listener, but
 * puts nothing on screen. Each text copy stores the text in the shared text field, adds the view
 * if it is absent, and restarts a five-second timer that removes it. A single tap on the image
 * opens MainActivity with the stored text and removes the view. Other touches drag it by editing
 * the params object that the listener also uses. onDestroy unregisters the listener and removes
 * the view if it is still shown.
 */
package com.garmedor.camera.voice.translate.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.activity.MainActivity;

public class FloatHeadService extends Service implements View.OnTouchListener {

    private static final String TAG = FloatHeadService.class.getSimpleName();
    private WindowManager mWindowManger;
    private View mChatHeadView;
    private ImageView mFloatHeadIv;
    /**
     * Written only by the clip listener before it adds the view, so whenever the image can be
     * tapped this holds the latest copied text.
     */
    private String text;
    private GestureDetector gestureDetector;
    private WindowManager.LayoutParams params;
    /**
     * Window position and raw finger position captured on ACTION_DOWN; each ACTION_MOVE offsets
     * from these instead of adding up small deltas.
     */
    private int initialX;
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;
    private int lastAction;
    private ClipboardManager mClipBoardManger;
    private ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener;
    private CountDownTimer mHideTimer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate() {
        super.onCreate();
        mChatHeadView = LayoutInflater.from(this).inflate(R.layout.float_head_service, null);
        // WRAP_CONTENT keeps the window as small as the image, and FLAG_NOT_FOCUSABLE leaves key
        // input with whatever app is underneath.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);

        // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner, so the head
        // first appears 100 px below the top edge.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;

        mWindowManger = (WindowManager) getSystemService(WINDOW_SERVICE);


        gestureDetector = new GestureDetector(this, new SingleTapConfirm());

        mFloatHeadIv = mChatHeadView.findViewById(R.id.avatar_iv);
        mFloatHeadIv.setOnTouchListener(this);

        // The view is not added here; it first appears on a text copy.
        clipBoard(mWindowManger, params);
    }

    private void clipBoard(WindowManager windowManger, WindowManager.LayoutParams params) {
        mClipBoardManger = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        onPrimaryClipChangedListener = new PrimaryClipChangeListener(windowManger, params);
        mClipBoardManger.addPrimaryClipChangedListener(onPrimaryClipChangedListener);

    }

    @Override
    public void onDestroy() {
        // The stopped service no longer follows the clipboard, and its head leaves the screen.
        mClipBoardManger.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
        // removeView throws for a view that is not attached, and the hide timer or a tap may
        // already have removed it.
        if (mChatHeadView.isAttachedToWindow()) {
            mWindowManger.removeView(mChatHeadView);
        }
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event, including the ACTION_DOWN that also records the drag
        // anchors below, and returns true only when a single tap lifts.
        if (gestureDetector.onTouchEvent(event)) {
            //Single click
            //Open main activity with the copied text
            Toast.makeText(this, "click on image single tap", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("text", text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The head disappears until the next copy adds it back; the pending hide timer then
            // finds it detached and does nothing.
            mWindowManger.removeView(mChatHeadView);
            return false;
        } else {
            //Drag the floating head
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initialX = params.x;
                    initialY = params.y;

                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();

                    lastAction = event.getAction();

                    Log.i(TAG, "ACTION DOWN");
                    break;
                case MotionEvent.ACTION_UP:
                    lastAction = event.getAction();
                    Log.i(TAG, "ACTION UP");
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because the view moves under the finger;
                    // e.g. head at (0, 100), down at (50, 300), move to (80, 260) gives x = 0 + 30
                    // = 30 and y = 100 - 40 = 60.
                    params.x = initialX + (int) (event.getRawX() - initialTouchX);
                    params.y = initialY + (int) (event.getRawY() - initialTouchY);

                    mWindowManger.updateViewLayout(mChatHeadView, params);
                    lastAction = event.getAction();
                    Log.i(TAG, "ACTION MOVE");
                    break;
                default:
                    return false;
            }

        }
        return true;
    }

    /**
     * Holds the same params object that onTouch edits, so a head re-added after a copy reappears
     * where it was last dragged.
     */
    private class PrimaryClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
        WindowManager windowManager;
        WindowManager.LayoutParams params;

        PrimaryClipChangeListener(WindowManager windowManager, WindowManager.LayoutParams params) {
            this.windowManager = windowManager;
            this.params = params;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onPrimaryClipChanged() {
            ClipData clipData = mClipBoardManger.getPrimaryClip();
            // Only text clips are handled
            if (clipData == null || clipData.getItemCount() == 0) {
                return;
            }
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence clipText = item.getText();
            // getText is null for clips that carry only a URI or an Intent.
            if (clipText == null) {
                return;
            }
            text = clipText.toString();
            Log.i(TAG, "clip_text-->" + text);
            Toast.makeText(FloatHeadService.this, text, Toast.LENGTH_SHORT).show();

            // Hides the head 5 s after each text copy, so the timer of an earlier copy is
            // cancelled. The 1 s ticks only log.
            if (mHideTimer != null) {
                mHideTimer.cancel();
            }
            mHideTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.i(TAG, "seconds reamaing:" + millisUntilFinished / 1000);
                }

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onFinish() {
                    Log.i(TAG, "Timer task finish");
                    if (mChatHeadView.isAttachedToWindow()) {
                        mWindowManger.removeView(mChatHeadView);
                    }
                }
            }.start();
            // Checked after the timer restarts, so a copy made while the head is visible only
            // extends its time; adding an already attached view would throw.
            if (!mChatHeadView.isAttachedToWindow()) {
                windowManager.addView(mChatHeadView, params);
            }
        }
    }


    /**
     * Overrides only onSingleTapUp, so scrolls, flings and long presses keep the default false and
     * reach the drag code.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

}
