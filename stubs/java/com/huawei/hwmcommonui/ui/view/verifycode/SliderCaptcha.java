/*
 * Stand-in for the UI library's SliderCaptcha (com.huawei.hwmcommonui, not served): the picture with its gap,
 * the puzzle piece moved by a seek bar, a refresh button and a result line. Releasing the seek bar reports
 * the piece's x in picture pixels and the time the slide took.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SliderCaptcha extends LinearLayout {
    private final ImageView shadowView;
    private final ImageView sliderView;
    private final SeekBar seekBar;
    private final LinearLayout resultLayout;
    private final ImageView resultImage;
    private final TextView resultText;
    private Listener listener;
    private float scale = 1f;
    private int pointY;
    private long startTime;

    public SliderCaptcha(Context context) {
        this(context, null);
    }

    public SliderCaptcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout picture = new FrameLayout(context);
        shadowView = new ImageView(context);
        shadowView.setAdjustViewBounds(true);
        sliderView = new ImageView(context);
        picture.addView(shadowView);
        picture.addView(sliderView, new FrameLayout.LayoutParams(0, 0));
        TextView refresh = new TextView(context);
        refresh.setText("\u21bb");
        refresh.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickRefreshImage();
            }
        });
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                sliderView.setTranslationX(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onCheckSliderImage((int) (bar.getProgress() / scale),
                        (int) (SystemClock.elapsedRealtime() - startTime));
                }
            }
        });
        resultLayout = new LinearLayout(context);
        resultLayout.setVisibility(GONE);
        resultImage = new ImageView(context);
        resultText = new TextView(context);
        resultLayout.addView(resultImage);
        resultLayout.addView(resultText);
        addView(picture);
        addView(refresh);
        addView(seekBar);
        addView(resultLayout);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setShadowImage(Bitmap bitmap) {
        shadowView.setImageBitmap(bitmap);
        if (bitmap != null) {
            seekBar.setMax(bitmap.getWidth() - sliderView.getLayoutParams().width);
        }
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
        placeSlider();
    }

    public void setSliderImage(Bitmap bitmap, float scale) {
        this.scale = scale > 0 ? scale : 1f;
        sliderView.setImageBitmap(bitmap);
        if (bitmap != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sliderView.getLayoutParams();
            lp.width = (int) (bitmap.getWidth() * this.scale);
            lp.height = (int) (bitmap.getHeight() * this.scale);
            sliderView.setLayoutParams(lp);
            Drawable shadow = shadowView.getDrawable();
            if (shadow != null) {
                seekBar.setMax(shadow.getIntrinsicWidth() - lp.width);
            }
        }
        placeSlider();
    }

    private void placeSlider() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sliderView.getLayoutParams();
        lp.topMargin = (int) (pointY * scale);
        sliderView.setLayoutParams(lp);
    }

    public void resetSeekbar() {
        seekBar.setProgress(0);
        setSeekbarThumbVisibility(VISIBLE);
        resultLayout.setVisibility(GONE);
    }

    public void setSeekbarThumbVisibility(int visibility) {
        seekBar.getThumb().setAlpha(visibility == VISIBLE ? 255 : 0);
        seekBar.setEnabled(visibility == VISIBLE);
    }

    public void setResultVisibility(int visibility) {
        resultLayout.setVisibility(visibility);
    }

    public void setResultImage(Drawable drawable) {
        resultImage.setImageDrawable(drawable);
    }

    public void setResultText(String text) {
        resultText.setText(text);
    }

    public void setResultTextColor(int color) {
        resultText.setTextColor(color);
    }

    public interface Listener {
        void onClickRefreshImage();

        void onCheckSliderImage(int pointX, int slideTime);
    }
}
